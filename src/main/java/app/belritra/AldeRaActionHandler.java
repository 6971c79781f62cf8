/*
 * Maps each alert action to navigation for AldeRaNotificationFragment, reading the state the
 * fragment holds (aldeRa, recentAlert, callbackViewModel) on every call. show, dismiss, reload and
 * stopLoading each need one id list from aldeRa. They pass it, with the matching part of the
 * recent entity, to updateRecentSub and save the entity through HomePrefs before sending a
 * destination. refresh, onNotificationClick, startLoading and openLink send a destination without
 * saving anything. onSpotterClick only tracks a close and posts ParamEntryFragment(false).
 * getRecentEntity is the accessor the saving paths use.
 */
package app.belritra;

import android.content.Context;
import android.os.Bundle;

import app.common.WebUrls;
import app.settings.HomePrefs;
import app.tracking2.AldeRaEvents;
import app.tracking2.TrackingEvents;
import app.util.dispatch.AldeRaPresenter;
import app.util.dispatch.ParamEntryFragment;
import app.util.dispatch.RoMediationViewModel;
import app.util.dispatch.SuccessEntryFragment;

import java.util.ArrayList;

import jp.co.solnevan.rikunabinext.data.entity.sp.AldeRaRecentEntity;
import jp.co.solnevan.rikunabinext.data.entity.ui.home.AldeRaEntity;
import kotlin.jvm.internal.Intrinsics;

/**
 * Handles the alert dialog's actions for AldeRaNotificationFragment. Most actions follow the
 * same steps: stop unless canShowAlert holds and a context exists, post SuccessEntryFragment, then
 * for some actions record and persist seen ids. Next the screen choice goes out as a fragment
 * result, tracking is sent, and ParamEntryFragment(true) is posted. Every early return comes
 * before the first post, so a blocked action posts nothing.
 */
public final class AldeRaActionHandler implements AldeRaPresenter {
    /**
     * Every action rereads its state from this fragment, so values set on it after construction
     * are seen. Its parent fragment manager receives every fragment result.
     */
    public final AldeRaNotificationFragment fragment;

    public AldeRaActionHandler(AldeRaNotificationFragment aldeRaNotificationFragment) {
        this.fragment = aldeRaNotificationFragment;
    }

    /**
     * Deadline-torvano action. It needs aldeRa.deadlineTorvanoList to be non-null and hands that
     * list, with getRecentEntity().getDeadlineTorvano(), to updateRecentSub. It then saves the
     * entity and sends DEADLINE_TORVANO with action_name AldeRa_dead_favorite.
     */
    @Override
    public final void show() {
        ArrayList<String> deadlineTorvanoList;
        AldeRaNotificationFragment aldeRaNotificationFragment = this.fragment;
        if (!AldeRaNotificationFragment.isActionAllowed(aldeRaNotificationFragment)) {
            return;
        }
        Context context2 = aldeRaNotificationFragment.getActivity();
        // The application context, not the activity, is passed on to HomePrefs and tracking. A
        // null activity ends the action silently.
        Context applicationContext = context2 != null ? context2.getApplicationContext() : null;
        if (applicationContext == null) {
            return;
        }
        AldeRaEntity aldeRaEntity = aldeRaNotificationFragment.aldeRa;
        // A null aldeRa or a null list ends the action before anything is posted. An empty list is
        // not rejected here and still goes on to updateRecentSub.
        if (aldeRaEntity == null || (deadlineTorvanoList = aldeRaEntity.deadlineTorvanoList) == null) {
            return;
        }
        RoMediationViewModel roMediationViewModel = aldeRaNotificationFragment.callbackViewModel;
        // callbackViewModel is a late-init field. Reading it while unset throws
        // UninitializedPropertyAccessException named callbackPresenter, because that Intrinsics
        // call always throws. The following throw null is never reached.
        if (roMediationViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("callbackPresenter");
            throw null;
        }
        SuccessEntryFragment successEntryFragment = SuccessEntryFragment.INSTANCE;
        // LiveData.setValue must run on the main thread, so every action in this class has to be
        // called there. Observers are notified synchronously, so this arrives before the fragment
        // result below.
        roMediationViewModel.resultLiveData.setValue(successEntryFragment);
        // getRecentEntity() throws if recentAlert is unset, so a missing recent entity fails here,
        // after SuccessEntryFragment has already been posted.
        AldeRaNotificationFragment.updateRecentSub(aldeRaNotificationFragment, getRecentEntity().getDeadlineTorvano(), deadlineTorvanoList);
        HomePrefs homePrefs = new HomePrefs(applicationContext);
        // getRecentEntity rereads fragment.recentAlert. Whatever updateRecentSub left there,
        // whether changed in place or replaced, is what gets saved.
        homePrefs.aldeRaRecent.setEntity(getRecentEntity());
        Bundle bundle = new Bundle();
        bundle.putSerializable("nextScreen@AldeRaNotificationDialogFragment", AldeRaDestination.DEADLINE_TORVANO);
        // FragmentManager keeps the last result per request key until a listener for that key is
        // registered. A second result with the same key replaces an undelivered one. The
        // destination enum must be read back with getSerializable.
        aldeRaNotificationFragment.getParentFragmentManager().setFragmentResult("requestKey@AldeRaNotificationDialogFragment", bundle);
        Bundle bundle2 = new Bundle();
        bundle2.putString("action_name", "AldeRa_dead_favorite");
        // The list actions and the schedule actions share the aldeRaSecond event and differ only
        // by action_name.
        TrackingEvents.sendEventWithBundle(applicationContext, AldeRaEvents.aldeRaSecond, bundle2);
        RoMediationViewModel roMediationViewModel2 = aldeRaNotificationFragment.callbackViewModel;
        if (roMediationViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("callbackPresenter");
            throw null;
        }
        // ParamEntryFragment(true) is the last post of every navigating action. Only
        // onSpotterClick posts false.
        ParamEntryFragment paramEntryFragment = new ParamEntryFragment(true);
        roMediationViewModel2.resultLiveData.setValue(paramEntryFragment);
    }

    /**
     * Same steps as show, but for interviewCommitmentList and getInterviewCommitment(). It sends
     * INTERVIEW_COMMITMENT with action_name alert_promise_to_kento_welcome.
     */
    @Override
    public final void dismiss() {
        ArrayList<String> interviewCommitmentList;
        AldeRaNotificationFragment aldeRaNotificationFragment = this.fragment;
        if (!AldeRaNotificationFragment.isActionAllowed(aldeRaNotificationFragment)) {
            return;
        }
        Context context2 = aldeRaNotificationFragment.getActivity();
        Context applicationContext = context2 != null ? context2.getApplicationContext() : null;
        if (applicationContext == null) {
            return;
        }
        AldeRaEntity aldeRaEntity = aldeRaNotificationFragment.aldeRa;
        if (aldeRaEntity == null || (interviewCommitmentList = aldeRaEntity.interviewCommitmentList) == null) {
            return;
        }
        RoMediationViewModel roMediationViewModel = aldeRaNotificationFragment.callbackViewModel;
        if (roMediationViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("callbackPresenter");
            throw null;
        }
        SuccessEntryFragment successEntryFragment = SuccessEntryFragment.INSTANCE;
        roMediationViewModel.resultLiveData.setValue(successEntryFragment);
        AldeRaNotificationFragment.updateRecentSub(aldeRaNotificationFragment, getRecentEntity().getInterviewCommitment(), interviewCommitmentList);
        HomePrefs homePrefs = new HomePrefs(applicationContext);
        homePrefs.aldeRaRecent.setEntity(getRecentEntity());
        Bundle bundle = new Bundle();
        bundle.putSerializable("nextScreen@AldeRaNotificationDialogFragment", AldeRaDestination.INTERVIEW_COMMITMENT);
        aldeRaNotificationFragment.getParentFragmentManager().setFragmentResult("requestKey@AldeRaNotificationDialogFragment", bundle);
        Bundle bundle2 = new Bundle();
        bundle2.putString("action_name", "alert_promise_to_kento_welcome");
        TrackingEvents.sendEventWithBundle(applicationContext, AldeRaEvents.aldeRaSecond, bundle2);
        RoMediationViewModel roMediationViewModel2 = aldeRaNotificationFragment.callbackViewModel;
        if (roMediationViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("callbackPresenter");
            throw null;
        }
        ParamEntryFragment paramEntryFragment = new ParamEntryFragment(true);
        roMediationViewModel2.resultLiveData.setValue(paramEntryFragment);
    }

    /**
     * Same steps as show, but for welcomeApplyList and getAllWelcomeApply(). It sends
     * WELCOME_APPLY with action_name alert_welcome_to_kento_welcome.
     */
    @Override
    public final void reload() {
        ArrayList<String> welcomeApplyList;
        AldeRaNotificationFragment aldeRaNotificationFragment = this.fragment;
        if (!AldeRaNotificationFragment.isActionAllowed(aldeRaNotificationFragment)) {
            return;
        }
        Context context2 = aldeRaNotificationFragment.getActivity();
        Context applicationContext = context2 != null ? context2.getApplicationContext() : null;
        if (applicationContext == null) {
            return;
        }
        AldeRaEntity aldeRaEntity = aldeRaNotificationFragment.aldeRa;
        if (aldeRaEntity == null || (welcomeApplyList = aldeRaEntity.welcomeApplyList) == null) {
            return;
        }
        RoMediationViewModel roMediationViewModel = aldeRaNotificationFragment.callbackViewModel;
        if (roMediationViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("callbackPresenter");
            throw null;
        }
        SuccessEntryFragment successEntryFragment = SuccessEntryFragment.INSTANCE;
        roMediationViewModel.resultLiveData.setValue(successEntryFragment);
        AldeRaNotificationFragment.updateRecentSub(aldeRaNotificationFragment, getRecentEntity().getAllWelcomeApply(), welcomeApplyList);
        HomePrefs homePrefs = new HomePrefs(applicationContext);
        homePrefs.aldeRaRecent.setEntity(getRecentEntity());
        Bundle bundle = new Bundle();
        bundle.putSerializable("nextScreen@AldeRaNotificationDialogFragment", AldeRaDestination.WELCOME_APPLY);
        aldeRaNotificationFragment.getParentFragmentManager().setFragmentResult("requestKey@AldeRaNotificationDialogFragment", bundle);
        Bundle bundle2 = new Bundle();
        bundle2.putString("action_name", "alert_welcome_to_kento_welcome");
        TrackingEvents.sendEventWithBundle(applicationContext, AldeRaEvents.aldeRaSecond, bundle2);
        RoMediationViewModel roMediationViewModel2 = aldeRaNotificationFragment.callbackViewModel;
        if (roMediationViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("callbackPresenter");
            throw null;
        }
        ParamEntryFragment paramEntryFragment = new ParamEntryFragment(true);
        roMediationViewModel2.resultLiveData.setValue(paramEntryFragment);
    }

    /**
     * Sends NAVI_TEKI with no list check and no save. Tracking goes through sendEvent with no
     * bundle, not sendEventWithBundle.
     */
    @Override
    public final void refresh() {
        Context context;
        AldeRaNotificationFragment aldeRaNotificationFragment = this.fragment;
        if (!AldeRaNotificationFragment.isActionAllowed(aldeRaNotificationFragment)) {
            return;
        }
        Context context2 = aldeRaNotificationFragment.getActivity();
        if (context2 != null) {
            context = context2.getApplicationContext();
        } else {
            context = null;
        }
        // No aldeRa check follows, so this action runs even when aldeRa is null, and recentAlert
        // is never read.
        if (context == null) {
            return;
        }
        RoMediationViewModel roMediationViewModel = aldeRaNotificationFragment.callbackViewModel;
        if (roMediationViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("callbackPresenter");
            throw null;
        }
        SuccessEntryFragment successEntryFragment = SuccessEntryFragment.INSTANCE;
        roMediationViewModel.resultLiveData.setValue(successEntryFragment);
        Bundle bundle = new Bundle();
        bundle.putSerializable("nextScreen@AldeRaNotificationDialogFragment", AldeRaDestination.NAVI_TEKI);
        aldeRaNotificationFragment.getParentFragmentManager().setFragmentResult("requestKey@AldeRaNotificationDialogFragment", bundle);
        TrackingEvents.sendEvent(context, AldeRaEvents.aldeRaToSpRegister);
        RoMediationViewModel roMediationViewModel2 = aldeRaNotificationFragment.callbackViewModel;
        if (roMediationViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("callbackPresenter");
            throw null;
        }
        ParamEntryFragment paramEntryFragment = new ParamEntryFragment(true);
        roMediationViewModel2.resultLiveData.setValue(paramEntryFragment);
    }

    /**
     * A url that WebUrls.sitePattern finds a match in, or that matchesHelpPath accepts, goes to
     * BROWSER with only the url. Any other url goes to HOME_NOTIFICATION with both the url and the
     * id. For all three routes the id is then tracked as home_alert_sp_id under aldeRaPermission.
     */
    @Override
    public final void openLink(String url, String id) {
        Context context;
        // A null url or id throws here, before isActionAllowed is consulted.
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(id, "id");
        AldeRaNotificationFragment aldeRaNotificationFragment = this.fragment;
        if (!AldeRaNotificationFragment.isActionAllowed(aldeRaNotificationFragment)) {
            return;
        }
        Context context2 = aldeRaNotificationFragment.getActivity();
        if (context2 != null) {
            context = context2.getApplicationContext();
        } else {
            context = null;
        }
        if (context == null) {
            return;
        }
        RoMediationViewModel roMediationViewModel = aldeRaNotificationFragment.callbackViewModel;
        if (roMediationViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("callbackPresenter");
            throw null;
        }
        SuccessEntryFragment successEntryFragment = SuccessEntryFragment.INSTANCE;
        roMediationViewModel.resultLiveData.setValue(successEntryFragment);
        // find() succeeds on a match anywhere in the url, not only on the whole string.
        // sitePattern is tested before matchesHelpPath, and both lead to an identical BROWSER
        // bundle.
        if (WebUrls.sitePattern.matcher(url).find()) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("nextScreen@AldeRaNotificationDialogFragment", AldeRaDestination.BROWSER);
            bundle.putString("url@AldeRaNotificationDialogFragment", url);
            aldeRaNotificationFragment.getParentFragmentManager().setFragmentResult("requestKey@AldeRaNotificationDialogFragment", bundle);
        } else if (WebUrls.matchesHelpPath(url)) {
            Bundle bundle2 = new Bundle();
            bundle2.putSerializable("nextScreen@AldeRaNotificationDialogFragment", AldeRaDestination.BROWSER);
            bundle2.putString("url@AldeRaNotificationDialogFragment", url);
            aldeRaNotificationFragment.getParentFragmentManager().setFragmentResult("requestKey@AldeRaNotificationDialogFragment", bundle2);
        } else {
            Bundle bundle3 = new Bundle();
            bundle3.putSerializable("nextScreen@AldeRaNotificationDialogFragment", AldeRaDestination.HOME_NOTIFICATION);
            bundle3.putString("url@AldeRaNotificationDialogFragment", url);
            bundle3.putString("notificationId@AldeRaNotificationDialogFragment", id);
            aldeRaNotificationFragment.getParentFragmentManager().setFragmentResult("requestKey@AldeRaNotificationDialogFragment", bundle3);
        }
        Bundle bundle4 = new Bundle();
        bundle4.putString("home_alert_sp_id", id);
        TrackingEvents.sendEventWithBundle(context, AldeRaEvents.aldeRaPermission, bundle4);
        RoMediationViewModel roMediationViewModel2 = aldeRaNotificationFragment.callbackViewModel;
        if (roMediationViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("callbackPresenter");
            throw null;
        }
        ParamEntryFragment paramEntryFragment = new ParamEntryFragment(true);
        roMediationViewModel2.resultLiveData.setValue(paramEntryFragment);
    }

    /**
     * Never returns null: when fragment.recentAlert is still null it throws
     * UninitializedPropertyAccessException named aldeRaRecentEntity. Each call rereads the field.
     */
    @Override
    public final AldeRaRecentEntity getRecentEntity() {
        AldeRaRecentEntity aldeRaRecentEntity = this.fragment.recentAlert;
        if (aldeRaRecentEntity != null) {
            return aldeRaRecentEntity;
        }
        Intrinsics.throwUninitializedPropertyAccessException("aldeRaRecentEntity");
        throw null;
    }

    /**
     * Close action: it sends aldeRaClose and posts ParamEntryFragment(false). No
     * SuccessEntryFragment is posted and no fragment result is set, so the parent gets no
     * destination.
     */
    @Override
    public final void onSpotterClick() {
        Context context;
        AldeRaNotificationFragment aldeRaNotificationFragment = this.fragment;
        if (!AldeRaNotificationFragment.isActionAllowed(aldeRaNotificationFragment)) {
            return;
        }
        // Unlike the other actions, this passes the fragment's own getContext() to tracking rather
        // than the application context. A detached fragment yields null and ends the action.
        context = aldeRaNotificationFragment.getContext();
        if (context == null) {
            return;
        }
        TrackingEvents.sendEvent(context, AldeRaEvents.aldeRaClose);
        RoMediationViewModel roMediationViewModel = aldeRaNotificationFragment.callbackViewModel;
        if (roMediationViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("callbackPresenter");
            throw null;
        }
        ParamEntryFragment paramEntryFragment = new ParamEntryFragment(false);
        roMediationViewModel.resultLiveData.setValue(paramEntryFragment);
    }

    /**
     * Sends SCHEDULE with action_name AldeRa_tomorrow_to_sp_interviewlist. It needs no aldeRa data
     * and saves nothing.
     */
    @Override
    public final void onNotificationClick() {
        Context context;
        AldeRaNotificationFragment aldeRaNotificationFragment = this.fragment;
        if (!AldeRaNotificationFragment.isActionAllowed(aldeRaNotificationFragment)) {
            return;
        }
        Context context2 = aldeRaNotificationFragment.getActivity();
        if (context2 != null) {
            context = context2.getApplicationContext();
        } else {
            context = null;
        }
        if (context == null) {
            return;
        }
        RoMediationViewModel roMediationViewModel = aldeRaNotificationFragment.callbackViewModel;
        if (roMediationViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("callbackPresenter");
            throw null;
        }
        SuccessEntryFragment successEntryFragment = SuccessEntryFragment.INSTANCE;
        roMediationViewModel.resultLiveData.setValue(successEntryFragment);
        Bundle bundle = new Bundle();
        bundle.putSerializable("nextScreen@AldeRaNotificationDialogFragment", AldeRaDestination.SCHEDULE);
        aldeRaNotificationFragment.getParentFragmentManager().setFragmentResult("requestKey@AldeRaNotificationDialogFragment", bundle);
        Bundle bundle2 = new Bundle();
        bundle2.putString("action_name", "AldeRa_tomorrow_to_sp_interviewlist");
        TrackingEvents.sendEventWithBundle(context, AldeRaEvents.aldeRaSecond, bundle2);
        RoMediationViewModel roMediationViewModel2 = aldeRaNotificationFragment.callbackViewModel;
        if (roMediationViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("callbackPresenter");
            throw null;
        }
        ParamEntryFragment paramEntryFragment = new ParamEntryFragment(true);
        roMediationViewModel2.resultLiveData.setValue(paramEntryFragment);
    }

    /**
     * Same route as onNotificationClick, SCHEDULE. Only the action_name
     * AldeRa_today_to_sp_interviewlist tells the two apart in tracking.
     */
    @Override
    public final void startLoading() {
        Context context;
        AldeRaNotificationFragment aldeRaNotificationFragment = this.fragment;
        if (!AldeRaNotificationFragment.isActionAllowed(aldeRaNotificationFragment)) {
            return;
        }
        Context context2 = aldeRaNotificationFragment.getActivity();
        if (context2 != null) {
            context = context2.getApplicationContext();
        } else {
            context = null;
        }
        if (context == null) {
            return;
        }
        RoMediationViewModel roMediationViewModel = aldeRaNotificationFragment.callbackViewModel;
        if (roMediationViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("callbackPresenter");
            throw null;
        }
        SuccessEntryFragment successEntryFragment = SuccessEntryFragment.INSTANCE;
        roMediationViewModel.resultLiveData.setValue(successEntryFragment);
        Bundle bundle = new Bundle();
        bundle.putSerializable("nextScreen@AldeRaNotificationDialogFragment", AldeRaDestination.SCHEDULE);
        aldeRaNotificationFragment.getParentFragmentManager().setFragmentResult("requestKey@AldeRaNotificationDialogFragment", bundle);
        Bundle bundle2 = new Bundle();
        bundle2.putString("action_name", "AldeRa_today_to_sp_interviewlist");
        TrackingEvents.sendEventWithBundle(context, AldeRaEvents.aldeRaSecond, bundle2);
        RoMediationViewModel roMediationViewModel2 = aldeRaNotificationFragment.callbackViewModel;
        if (roMediationViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("callbackPresenter");
            throw null;
        }
        ParamEntryFragment paramEntryFragment = new ParamEntryFragment(true);
        roMediationViewModel2.resultLiveData.setValue(paramEntryFragment);
    }

    /**
     * Same steps as show, but for deadlineDraftList and getDeadlineDraft(). It sends
     * DEADLINE_DRAFT with action_name AldeRa_dead_draft.
     */
    @Override
    public final void stopLoading() {
        ArrayList<String> deadlineDraftList;
        AldeRaNotificationFragment aldeRaNotificationFragment = this.fragment;
        if (!AldeRaNotificationFragment.isActionAllowed(aldeRaNotificationFragment)) {
            return;
        }
        Context context2 = aldeRaNotificationFragment.getActivity();
        Context applicationContext = context2 != null ? context2.getApplicationContext() : null;
        if (applicationContext == null) {
            return;
        }
        AldeRaEntity aldeRaEntity = aldeRaNotificationFragment.aldeRa;
        if (aldeRaEntity == null || (deadlineDraftList = aldeRaEntity.deadlineDraftList) == null) {
            return;
        }
        RoMediationViewModel roMediationViewModel = aldeRaNotificationFragment.callbackViewModel;
        if (roMediationViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("callbackPresenter");
            throw null;
        }
        SuccessEntryFragment successEntryFragment = SuccessEntryFragment.INSTANCE;
        roMediationViewModel.resultLiveData.setValue(successEntryFragment);
        AldeRaNotificationFragment.updateRecentSub(aldeRaNotificationFragment, getRecentEntity().getDeadlineDraft(), deadlineDraftList);
        HomePrefs homePrefs = new HomePrefs(applicationContext);
        homePrefs.aldeRaRecent.setEntity(getRecentEntity());
        Bundle bundle = new Bundle();
        bundle.putSerializable("nextScreen@AldeRaNotificationDialogFragment", AldeRaDestination.DEADLINE_DRAFT);
        aldeRaNotificationFragment.getParentFragmentManager().setFragmentResult("requestKey@AldeRaNotificationDialogFragment", bundle);
        Bundle bundle2 = new Bundle();
        bundle2.putString("action_name", "AldeRa_dead_draft");
        TrackingEvents.sendEventWithBundle(applicationContext, AldeRaEvents.aldeRaSecond, bundle2);
        RoMediationViewModel roMediationViewModel2 = aldeRaNotificationFragment.callbackViewModel;
        if (roMediationViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("callbackPresenter");
            throw null;
        }
        ParamEntryFragment paramEntryFragment = new ParamEntryFragment(true);
        roMediationViewModel2.resultLiveData.setValue(paramEntryFragment);
    }
}
