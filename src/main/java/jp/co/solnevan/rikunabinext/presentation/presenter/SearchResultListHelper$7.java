/*
 * Completes a consider-list removal for one job entry. On success it drops entry.jobId from
 * helper.considerJobIds, refreshes the fragment's highlighted keywords, sends a page view and, for
 * the first two list types, a tracking event. On failure it shows a toast chosen from the error.
 * Each path ends by clearing helper.deleteTask. The exception is when helper.destroyed is set:
 * then every method returns at once and leaves the task and the view as they are.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter;

import android.os.Bundle;
import android.view.View;

import java.util.Objects;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0520.TorvanoDeleteBadRequest;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0520.TorvanoDeleteEntity;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0520.TorvanoDeleteRequest;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiBadRequest;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTaskCallback;
import jp.co.solnevan.rikunabinext.fragment.search.OmitNListArguments;
import jp.co.solnevan.rikunabinext.fragment.search.OmitNListFragment;
import jp.co.solnevan.rikunabinext.util.SPUtil;
import jp.co.solnevan.rikunabinext.util.log.ALUtil;
import jp.co.solnevan.rikunabinext.util.log.BaseEventTracker;
import jp.co.solnevan.rikunabinext.util.log.SCEvents;

import calvizo.core.util.ToastUtil;

/**
 * Handles the reply to removing a job from the consider list. view is made clickable again in
 * onCancelled and onError, never in onSuccess.
 */
public class SearchResultListHelper$7 implements WebApiTaskCallback {
    public final SearchResultListHelper helper;
    public final CommonNListJobEntry entry;
    public final TorvanoDeleteEntity entity;
    public final TorvanoDeleteRequest request;

    public final SearchResultListHelper.Sort sort;

    public final View view;

    public SearchResultListHelper$7(SearchResultListHelper helper, View view, CommonNListJobEntry entry, TorvanoDeleteRequest request, TorvanoDeleteEntity entity, SearchResultListHelper.Sort sort) {
        this.helper = helper;
        this.view = view;
        this.entry = entry;
        this.request = request;
        this.entity = entity;
        this.sort = sort;
    }

    @Override
    public void onCancelled() {
        if(this.helper.destroyed) {
            return;
        }

        this.view.setClickable(true);
        this.helper.deleteTask = null;
    }

    @Override
    public void onSuccess(Object o) {
        Void result = (Void) o;
        if(this.helper.destroyed) {
            return;
        }

        // Removal uses the index that indexOf finds, so entry.jobId is expected to be in
        // considerJobIds, and only its first occurrence is removed.
        this.helper.considerJobIds.remove(this.helper.considerJobIds.indexOf(this.entry.jobId));
        if(this.helper.callback != null) {
            ((OmitNListFragment)this.helper.callback).setHighlightKeywords(this.helper.considerJobIds);
        }

        // The activity log parameters come from the request, not from the entry or the entity.
        SPUtil.PushPermission.sendPageViewWithParams(this.helper.context, ALUtil.PAGE.DEL_EXAMINATION_LIST, this.request.toActivityLogFormat(), "ap_103");
        OmitNListFragment fragment = (OmitNListFragment)this.helper.callback;
        // Unlike the highlight update above, this path needs a callback. requireNonNull throws if
        // helper.callback is null, and by then the list has already been changed and the page view
        // sent.
        Objects.requireNonNull(fragment);
        Bundle bundle = new Bundle();
        // Tracking events carry the removed job's id from the entity under the key "id".
        bundle.putString("id", this.entity.jobId);
        OmitNListArguments arguments = fragment.arguments;
        if(arguments != null) {
            // Track the removal under the event of the current list type
            int ordinal = arguments.type.ordinal();
            // Ordinal 0 uses the new-only list tracker and ordinal 1 the deadline-only one; any
            // other list type sends no event.
            if(ordinal == 0) {
                CommonFragmentActivity activity = fragment.getBaseActivity();
                BaseEventTracker tracker = SCEvents.N_LIST.OMIT_NEW_ONLY.newListKentoRemoveAction;
                try {
                    // Exceptions from track are swallowed, so a tracking problem cannot stop
                    // deleteTask from being cleared below.
                    tracker.track(activity, bundle);
                } catch (Exception e) {
                    // tracking failures are ignored
                }
            } else if(ordinal == 1) {
                CommonFragmentActivity activity = fragment.getBaseActivity();
                BaseEventTracker tracker = SCEvents.N_LIST.OMIT_DEADLINE_ONLY.deadlineListKentoRemoveAction;
                try {
                    tracker.track(activity, bundle);
                } catch (Exception e) {
                    // tracking failures are ignored
                }
            }
        }

        this.helper.deleteTask = null;
    }

    @Override
    public void onError(WebApiTask.ErrorCode code, jp.co.solnevan.rikunabinext.data.entity.api.Error error) {
        if(this.helper.destroyed) {
            return;
        }

        this.view.setClickable(true);
        // For a CLIENT error, the server error is matched against the TorvanoDeleteBadRequest
        // values, falling back to SERVER, and that value's message is shown. Every other code
        // shows the generic exam_delete_failure text.
        if(code == WebApiTask.ErrorCode.CLIENT) {
            TorvanoDeleteBadRequest badRequest = WebApiBadRequest.findBadRequestOrDefault(TorvanoDeleteBadRequest.values(), error, TorvanoDeleteBadRequest.SERVER);
            ToastUtil.showToast(this.helper.context, badRequest.getMessageId());
        } else {
            ToastUtil.showToast(this.helper.context, R.string.exam_delete_failure);
        }

        this.helper.deleteTask = null;
    }
}
