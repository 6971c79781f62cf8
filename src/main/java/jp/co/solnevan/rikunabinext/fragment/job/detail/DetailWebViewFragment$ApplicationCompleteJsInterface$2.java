/*
 * Receives the choice made in the application-complete dialog; showApplyCompleteDialog subscribes
 * it through EntryCompleteDialogCallbackPresenter. Each navigation type logs an action_name with
 * the dialogActionName tracker, then calls finishWithResult, which clears the key handler, sets
 * the activity result and finishes. Close only logs, using the separate dialogClose tracker.
 * HomeSubscription finishes without logging. Unless the activity is null, the dialog fragment is
 * dismissed at the end, even after finish has been requested.
 */
package jp.co.solnevan.rikunabinext.fragment.job.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import jp.co.solnevan.rikunabinext.activity.home.HomeActivity;
import jp.co.solnevan.rikunabinext.activity.torvano.ExaminationListActivity;
import jp.co.solnevan.rikunabinext.presentation.presenter.job.detail.EntryCompleteDialogCallbackType;
import jp.co.solnevan.rikunabinext.util.ImitationFunction1;
import jp.co.solnevan.rikunabinext.util.log.BaseEventTracker;
import jp.co.solnevan.rikunabinext.util.log.SCEvents;

/**
 * Handles the completion dialog choice. It logs an action name, then finishes the activity with a
 * result code that tells the caller where to go, for example SearchResultList 4001, MessageList
 * 4002, Home and HomeSubscription 4003, TorvanoList 4004. At most one type branch applies.
 */
public class DetailWebViewFragment$ApplicationCompleteJsInterface$2 implements ImitationFunction1 {

	/**
	 * Gives access to the fragment and to finishWithResult, which every navigation branch calls.
	 */
	public final DetailWebViewFragment.ApplicationCompleteJsInterface jsInterface;
	/**
	 * The dialog that produced the choice; it is dismissed at the end of invoke.
	 */
	public final ApplicationCompleteDialogFragment dialogFragment;


	public DetailWebViewFragment$ApplicationCompleteJsInterface$2( DetailWebViewFragment.ApplicationCompleteJsInterface jsInterface, ApplicationCompleteDialogFragment dialogFragment ) {

		this.jsInterface = jsInterface;
		this.dialogFragment = dialogFragment;
	}


	@Override
	public void invoke( Object param ) {
		// Any other object type makes this cast throw ClassCastException. A null param passes the
		// cast but matches no instanceof branch, so only the dismissal runs.
		EntryCompleteDialogCallbackType type = ( EntryCompleteDialogCallbackType )param;

		BaseEventTracker sp_801_dialog_at = SCEvents.ENTRY_COMPLETE.dialogActionName;
		Activity activity = jsInterface.fragment.getCommonActivity();
		// With no activity nothing is logged or finished, and the dialog stays open because the
		// dismissal below is skipped as well.
		if(activity == null) {
			return;
		}
		// One Bundle serves every branch; each branch sets only action_name before tracking.
		Bundle params = new Bundle();
		if (type instanceof EntryCompleteDialogCallbackType.TorvanoList) {
			params.putString("action_name", "sp_801_dialog_to_ap_301");
			// Tracking failures are caught and dropped, so a logging error does not stop the
			// navigation that follows.
			try {
				sp_801_dialog_at.track(activity, params);
			}catch (Exception ex){
			}
			// Only TorvanoList and Home start an activity themselves before finishing.
			Intent intent = new Intent(activity, ExaminationListActivity.class);
			activity.startActivity(intent);
			// Example: choosing TorvanoList logs sp_801_dialog_to_ap_301, starts
			// ExaminationListActivity, then finishes with 4004.
			jsInterface.finishWithResult(4004);
		}
		if (type instanceof EntryCompleteDialogCallbackType.Home) {
			params.putString("action_name", "sp_801_dialog_to_ap_000");
			try {
				sp_801_dialog_at.track(activity, params);
			}catch (Exception ex){
			}
			Intent intent = new Intent(activity, HomeActivity.class);
			activity.startActivity(intent);
			jsInterface.finishWithResult(4003);
		}
		// HomeSubscription reports 4003 like Home but neither logs nor starts HomeActivity.
		if (type instanceof EntryCompleteDialogCallbackType.HomeSubscription) {
			jsInterface.finishWithResult(4003);
		}
		if (type instanceof EntryCompleteDialogCallbackType.SearchResultList) {
			params.putString("action_name", "sp_801_dialog_to_ap_103");
			try {
				sp_801_dialog_at.track(activity, params);
			}catch (Exception ex){
			}
			jsInterface.finishWithResult(4001);
		}
		if (type instanceof EntryCompleteDialogCallbackType.MessageList) {
			params.putString("action_name", "sp_801_dialog_to_ap_006");
			try {
				sp_801_dialog_at.track(activity, params);
			}catch (Exception ex){
			}
			jsInterface.finishWithResult(4002);
		}
		// The remaining list types share the same log-then-finish shape, each with its own code:
		// OfferList 4008, ViewedList 4005, DeadlineTorvanoList 4006, DeadlineDraftList 4007,
		// NewOnlyList 4009, DeadlineOnlyList 4010.
		if (type instanceof EntryCompleteDialogCallbackType.OfferList) {
			params.putString("action_name", "sp_801_dialog_to_ap_002");
			try {
				sp_801_dialog_at.track(activity, params);
			}catch (Exception ex){
			}
			jsInterface.finishWithResult(4008);
		}
		if (type instanceof EntryCompleteDialogCallbackType.ViewedList) {
			params.putString("action_name", "sp_801_dialog_to_ap_history");
			try {
				sp_801_dialog_at.track(activity, params);
			}catch (Exception ex){
			}
			jsInterface.finishWithResult(4005);
		}
		if (type instanceof EntryCompleteDialogCallbackType.DeadlineTorvanoList) {
			params.putString("action_name", "sp_801_dialog_to_ap_dead_favorite");
			try {
				sp_801_dialog_at.track(activity, params);
			}catch (Exception ex){
			}
			jsInterface.finishWithResult(4006);
		}
		if (type instanceof EntryCompleteDialogCallbackType.DeadlineDraftList) {
			params.putString("action_name", "sp_801_dialog_to_ap_dead_draft");
			try {
				sp_801_dialog_at.track(activity, params);
			}catch (Exception ex){
			}
			jsInterface.finishWithResult(4007);
		}
		if (type instanceof EntryCompleteDialogCallbackType.NewOnlyList) {
			params.putString("action_name", "sp_801_dialog_to_ap_newlist");
			try {
				sp_801_dialog_at.track(activity, params);
			}catch (Exception ex){
			}
			jsInterface.finishWithResult(4009);
		}
		if (type instanceof EntryCompleteDialogCallbackType.DeadlineOnlyList) {
			params.putString("action_name", "sp_801_dialog_to_ap_deadlinelist");
			try {
				sp_801_dialog_at.track(activity, params);
			}catch (Exception ex){
			}
			jsInterface.finishWithResult(4010);
		}
		// Close finishes nothing, so the user stays on the completion page once the dialog is
		// dismissed below.
		if (type instanceof EntryCompleteDialogCallbackType.Close) {
			params.putString("action_name", "sp_801_dialog_at_close");
			BaseEventTracker sp_801_dialog_close = SCEvents.ENTRY_COMPLETE.dialogClose;
			try {
				sp_801_dialog_close.track(activity, params);
			}catch (Exception ex){
			}
		}
		// Reached by every type that passed the activity check, including Close and unmatched
		// values. The state-loss variant does not throw if the host state was already saved.
		dialogFragment.dismissAllowingStateLoss();
	}
}
