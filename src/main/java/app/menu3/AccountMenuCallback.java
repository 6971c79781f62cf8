/*
 * Turns member, login and push-setting outcomes into changes on the FlatMenuFragment it wraps,
 * acting as that fragment's MenuView. Each handler looks up the attached CommonFragmentActivity
 * and returns early when there is none. It then drives the fragment's presenters: the resume card,
 * the login item presenter and the banner presenter. Error handlers pick a message by the
 * ApiErrorType ordinal and, for ordinal 1, resolve the server error code into a more specific
 * type. Several handlers end the same way: when FlatMenuFragment.isAnyLoggedIn returns false, they
 * hide progress and record a menu view.
 */
package app.menu3;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.callbacks.CallbackDispatcher;
import app.ui.banner.BannerPresenter;
import app.fragment.MemberBaseFragment;
import app.menu.MenuPresenter;
import app.menu.MenuView;
import app.member.MemberInfo;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0030.MemberInfoBadRequest;
import member.storage.MemberRepository;
import app.activity.result.ActivityNavigator;
import app.activity.result.ResultCallbackWrapper;
import app.base.PushNotificationUtils;
import app.api.PushSettings;
import app.menu.resume.ResumeTaskCard;
import app.settings.ReviewPrefs;
import app.lifecycle.NotificationConfigTask;
import app.lifecycle.TaskBase;
import app.tracking2.LoginEvents;
import app.tracking2.MenuEvents;
import app.tracking2.TrackingEvents;
import app.viewmodel.SubmitResultCallback;
import app.viewmodel.PendingRequestViewModel;
import provider.NotificationSettingsView;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity;
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.activity.menu.WithdrawalWebViewActivity;
import jp.co.solnevan.rikunabinext.data.entity.api.Error;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;
import jp.co.solnevan.rikunabinext.data.store.api.ApiErrorType;
import jp.co.solnevan.rikunabinext.data.store.api.ErrorCodeResolver;
import jp.co.solnevan.rikunabinext.data.store.api.ErrorCodeSet;

import calvizo.core.util.ApplicationUtil;
import calvizo.pusna.rs.PusnaRsManager;

public final class AccountMenuCallback implements MenuView {
    /**
     * The menu fragment whose views, presenters and flags every method here reads or changes; it
     * is set once in the constructor.
     */
    public final FlatMenuFragment fragment;

    public AccountMenuCallback(FlatMenuFragment flatMenuFragment) {
        this.fragment = flatMenuFragment;
    }

    /**
     * True only when the fragment is attached to a CommonFragmentActivity and the static
     * back-press gate on BaseFragmentActivity allows it. A detached fragment or any other activity
     * type gives false.
     */
    @Override
    public final boolean isActive() {
        CommonFragmentActivity commonFragmentActivity;
        FragmentActivity activity = this.fragment.getActivity();
        if (activity instanceof CommonFragmentActivity) {
            commonFragmentActivity = (CommonFragmentActivity) activity;
        } else {
            commonFragmentActivity = null;
        }
        if (commonFragmentActivity != null && BaseFragmentActivity.backPressGate.isAllowed()) {
            return true;
        }
        return false;
    }

    /**
     * Opens WithdrawalWebViewActivity through the fragment's page launcher. The launch's result
     * callback is a ResultCallbackWrapper built around a CallbackDispatcher for the fragment.
     */
    @Override
    public final void logout() {
        FlatMenuFragment flatMenuFragment = this.fragment;
        // Set before the null check, so the flag is raised even when no activity is attached and
        // nothing is launched.
        flatMenuFragment.isResumeUpdatePending = true;
        ActivityNavigator activityNavigator = flatMenuFragment.pageLauncher;
        CallbackDispatcher callbackDispatcher = new CallbackDispatcher(flatMenuFragment, 17);
        CommonFragmentActivity activity = flatMenuFragment.getBaseActivity();
        if (activity == null) {
            return;
        }
        activityNavigator.launchIntent(new Intent(activity, WithdrawalWebViewActivity.class), new ResultCallbackWrapper(activity, callbackDispatcher, 1));
        // Android applies overridePendingTransition to the transition just started, so this call
        // follows the launch to give it the overlay animations.
        activity.overridePendingTransition(R.anim.overlay_slide_in_up, R.anim.overlay_fade_out);
    }

    /**
     * Stores the member on the resume card first, so it is kept even when the refresh below is
     * skipped. Only when isAnyLoggedIn returns false does the card rebind person info, progress
     * get hidden and the menu view get tracked.
     */
    @Override
    public final void onUserLoggedIn(MemberInfo memberInfo) {
        FlatMenuFragment flatMenuFragment = this.fragment;
        ResumeTaskCard resumeTaskCard = flatMenuFragment.menuResumePresenter;
        resumeTaskCard.person = memberInfo;
        if (!FlatMenuFragment.isAnyLoggedIn(flatMenuFragment)) {
            ResumeTaskCard resumeTaskCard2 = flatMenuFragment.menuResumePresenter;
            resumeTaskCard2.bindPersonInfo();
            flatMenuFragment.postHideProgress();
            flatMenuFragment.trackMenuView();
        }
    }

    /**
     * Clears the stored member and resets the saved activity stack, then updates the banner and
     * resume card and reloads member data and badge counts. The argument only decides whether a
     * logout tracking event is sent.
     */
    @Override
    public final void setRefreshEnabled(boolean z) {
        FlatMenuFragment flatMenuFragment = this.fragment;
        CommonFragmentActivity commonFragmentActivity = flatMenuFragment.getBaseActivity();
        if (commonFragmentActivity == null) {
            return;
        }
        // Runs before loadMember at the end, so that reload happens after the stored member is
        // cleared.
        new MemberRepository(commonFragmentActivity).logout();
        // The activity stack restarts from the current activity's simple class name.
        new ReviewPrefs(commonFragmentActivity).activityStack.setString(commonFragmentActivity.getClass().getSimpleName());
        BannerPresenter bannerPresenter = flatMenuFragment.menuCareerSupportPresenter;
        bannerPresenter.showGalvaNixLink();
        ResumeTaskCard resumeTaskCard = flatMenuFragment.menuResumePresenter;
        resumeTaskCard.hideDetailViews();
        // With false the same reset runs without any tracking event.
        if (z) {
            TrackingEvents.sendEvent(commonFragmentActivity, LoginEvents.logoutEvent);
        }
        flatMenuFragment.loadMember();
        flatMenuFragment.updateBadgeCounts();
        flatMenuFragment.postHideProgress();
    }

    @Override
    public final void showLoginError(ApiErrorType apiErrorType, Error error) {
        FlatMenuFragment flatMenuFragment = this.fragment;
        CommonFragmentActivity baseActivity = flatMenuFragment.getBaseActivity();
        if (baseActivity == null) {
            return;
        }
        Context context = flatMenuFragment.getContext();
        if (context == null) {
            return;
        }
        // Branches on declaration position, so reordering ApiErrorType's constants changes which
        // message appears. Example: ordinal 2 falls through to the generic noren_error_api
        // message.
        int i = apiErrorType.ordinal();
        if (i == 0) {
            NotificationSettingsView.showMessage(baseActivity, R.string.sorry_error);
        } else if (i != 1) {
            NotificationSettingsView.showMessage(baseActivity, R.string.noren_error_api);
        } else {
            MemberRepository memberRepository = new MemberRepository(baseActivity);
            ErrorCodeSet[] values = MemberInfoBadRequest.values();
            MemberInfoBadRequest sessionErrorType = MemberInfoBadRequest.SERVER;
            // Maps the error onto a MemberInfoBadRequest constant, with SERVER passed as the
            // fallback.
            MemberInfoBadRequest sessionErrorType2 = (MemberInfoBadRequest) ErrorCodeResolver.resolveError(values, error, sessionErrorType);
            // A resolved type that requests logout clears the stored member. The login item is
            // then rebound as logged out, with an empty second text and the current network state,
            // and menu items are disabled.
            if (sessionErrorType2.isRequestLogout()) {
                memberRepository.logout();
                MenuPresenter menuPresenter = flatMenuFragment.menuLoginPresenter;
                boolean isNetworkConnected = ApplicationUtil.isNetworkConnected(context);
                String string = context.getString(R.string.menu_user_status_logout_label);
                String string2 = context.getString(R.string.custom_login_label);
                menuPresenter.bindLoginItem(string, "", isNetworkConnected, string2);
                menuPresenter.setMenuItemsEnabled(false);
            }
            // ACCESS_TOKEN shows no message, whether or not a logout just happened; any other
            // resolved type shows its own message id.
            if (sessionErrorType2 != MemberInfoBadRequest.ACCESS_TOKEN) {
                NotificationSettingsView.showMessage(baseActivity, sessionErrorType2.getMessageId());
            }
        }
        // Reached after every branch that does not return: the resume card becomes visible, and
        // when isAnyLoggedIn returns false its details are hidden before progress is hidden and
        // the view tracked.
        ResumeTaskCard resumeTaskCard = flatMenuFragment.menuResumePresenter;
        resumeTaskCard.isVisible = true;
        if (!FlatMenuFragment.isAnyLoggedIn(flatMenuFragment)) {
            ResumeTaskCard resumeTaskCard2 = flatMenuFragment.menuResumePresenter;
            resumeTaskCard2.hideDetailViews();
            flatMenuFragment.postHideProgress();
            flatMenuFragment.trackMenuView();
        }
    }

    /**
     * Proceeds only when an application context and a logged-in member exist. Without a member it
     * returns right after updateErrorVisibility, skipping the progress overlay and banner steps.
     */
    @Override
    public final void showLoginPage() {
        FlatMenuFragment flatMenuFragment = this.fragment;
        CommonFragmentActivity baseActivity = flatMenuFragment.getBaseActivity();
        if (baseActivity == null) {
            return;
        }
        baseActivity.updateErrorVisibility();
        Context applicationContext = baseActivity.getApplicationContext();
        if (applicationContext == null) {
            return;
        }
        MemberDto loggedInMember = PushNotificationUtils.getLoggedInMember(applicationContext);
        if (loggedInMember == null) {
            return;
        }
        // Writes the isChannelEnabled result for each id from 1 to 6 into the matching push
        // setter.
        PushNotificationUtils.setNewJobsPushEnabled(1, baseActivity, PushNotificationUtils.isChannelEnabled(1, baseActivity));
        PushNotificationUtils.setLimitJobsPushEnabled(2, baseActivity, PushNotificationUtils.isChannelEnabled(2, baseActivity));
        PushNotificationUtils.setExaminationPushEnabled(3, baseActivity, PushNotificationUtils.isChannelEnabled(3, baseActivity));
        PushNotificationUtils.setMessagePushEnabled(4, baseActivity, PushNotificationUtils.isChannelEnabled(4, baseActivity));
        PushNotificationUtils.setSchedulePushEnabled(5, baseActivity, PushNotificationUtils.isChannelEnabled(5, baseActivity));
        PushNotificationUtils.setEtcPushEnabled(6, baseActivity, PushNotificationUtils.isChannelEnabled(6, baseActivity));
        // Push settings for this device with every notification turned off
        PushSettings pushSettings = new PushSettings();
        pushSettings.accessToken = loggedInMember.token;
        pushSettings.deviceId = PusnaRsManager.Companion.getInstance(baseActivity).getDeviceId();
        pushSettings.setNewJobNotification(false);
        pushSettings.setPublishmentEndNotification(false);
        pushSettings.setTorvanoNotification(false);
        pushSettings.setMessageNotification(false);
        pushSettings.setScheduleNotification(false);
        MenuPresenter menuPresenter = flatMenuFragment.menuLoginPresenter;
        // Sent at most once per presenter; a task already running is not replaced
        if (!menuPresenter.loading) {
            menuPresenter.loading = true;
            PendingRequestViewModel notificationConfigUseCase = menuPresenter.loginItem;
            if (notificationConfigUseCase.pendingRequest == null) {
                NotificationConfigTask notificationConfigTask = new NotificationConfigTask(pushSettings);
                // The two SubmitResultCallback instances share the use case and task and differ
                // only in their last argument. The task is stored as pendingRequest only after it
                // has been started.
                TaskBase.start(notificationConfigTask, new SubmitResultCallback(notificationConfigUseCase, notificationConfigTask, 0), new SubmitResultCallback(notificationConfigUseCase, notificationConfigTask, 1));
                notificationConfigUseCase.pendingRequest = notificationConfigTask;
            }
        }
        View view = flatMenuFragment.progressView;
        if (view != null) {
            // 0 is View.VISIBLE: the progress overlay and its background are shown before
            // postHideProgress is called at the end.
            view.setVisibility(0);
        }
        View view2 = flatMenuFragment.progressBackgroundView;
        if (view2 != null) {
            view2.setVisibility(0);
        }
        BannerPresenter bannerPresenter = flatMenuFragment.menuCareerSupportPresenter;
        bannerPresenter.showGalvaNixLink();
        flatMenuFragment.postHideProgress();
    }

    /**
     * Unlike showLoginError, this needs no context and does not clear the member. It reports the
     * error and, when isAnyLoggedIn returns false, hides progress and tracks the view.
     */
    @Override
    public final void showLogoutError(ApiErrorType apiErrorType, Error error) {
        FlatMenuFragment flatMenuFragment = this.fragment;
        CommonFragmentActivity baseActivity = flatMenuFragment.getBaseActivity();
        if (baseActivity == null) {
            return;
        }
        int i = apiErrorType.ordinal();
        if (i == 0) {
            NotificationSettingsView.showMessage(baseActivity, R.string.sorry_error);
        } else if (i != 1) {
            int i2 = R.string.noren_error_api;
            // Example: ordinal 3 also reveals the login item's offline error mask before showing
            // the same generic noren_error_api message.
            if (i == 3) {
                MenuPresenter menuPresenter = flatMenuFragment.menuLoginPresenter;
                menuPresenter.holder.offlineErrorMask.setVisibility(0);
            }
            NotificationSettingsView.showMessage(baseActivity, i2);
        } else {
            // This is app.api.ApiErrorType, a different enum from the parameter's type, which is
            // why it is fully qualified; SERVER is passed as the fallback.
            ErrorCodeSet[] values = app.api.ApiErrorType.values();
            app.api.ApiErrorType pushSettingsErrorType = app.api.ApiErrorType.SERVER;
            NotificationSettingsView.showMessage(baseActivity, ((app.api.ApiErrorType) ErrorCodeResolver.resolveError(values, error, pushSettingsErrorType)).getMessageId());
        }
        if (!FlatMenuFragment.isAnyLoggedIn(flatMenuFragment)) {
            flatMenuFragment.postHideProgress();
            flatMenuFragment.trackMenuView();
        }
    }

    /**
     * Sends MenuEvents.apMenuAtLogin and then hands this fragment to the activity through
     * setPendingFragment with false. Nothing happens when no activity is attached.
     */
    @Override
    public final void showNetworkError() {
        MemberBaseFragment memberBaseFragment = this.fragment;
        CommonFragmentActivity baseActivity = memberBaseFragment.getBaseActivity();
        if (baseActivity == null) {
            return;
        }
        TrackingEvents.sendEvent(memberBaseFragment.getBaseActivity(), MenuEvents.apMenuAtLogin);
        baseActivity.setPendingFragment(memberBaseFragment, false);
    }
}
