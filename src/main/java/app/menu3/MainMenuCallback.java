/*
 * Handles banner clicks, URL opens and resume-update dialog events for FlatMenuFragment, acting on
 * the fragment's presenters and flags. The isResumeUpdatePending flag is shared with the other
 * menu callbacks: onBannerClick raises it before leaving the menu, while forwardDismiss and
 * openUrl clear it. The error and dismiss paths end like the other callbacks, hiding progress and
 * tracking the view only when FlatMenuFragment.isAnyLoggedIn returns false.
 */
package app.menu3;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.dynamite.LoaderUtils;
import app.analytics3.AppLogger;
import app.ui.banner.BannerListener;
import app.menu.MenuPresenter;
import app.query.ReproPushType;
import app.menu.resume.ResumeDialogCallback;
import app.menu.resume.ResumeTaskCard;
import app.tracking2.MenuEvents;
import app.tracking2.QuataToEvents;
import app.tracking2.TrackingEvents;
import app.common.WebUrls;
import provider.NotificationSettingsView;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity;
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.activity.menu.diagnose.DiagnoseWebViewActivity;
import jp.co.solnevan.rikunabinext.data.entity.api.Error;
import jp.co.solnevan.rikunabinext.data.store.api.ApiConstants;
import jp.co.solnevan.rikunabinext.data.store.api.ApiErrorType;
import jp.co.solnevan.rikunabinext.presentation.presenter.menu.resume.ResumeUpdateDialogPresenter;

public final class MainMenuCallback implements BannerListener, ResumeDialogCallback {
    public final FlatMenuFragment fragment;

    public MainMenuCallback(FlatMenuFragment flatMenuFragment) {
        this.fragment = flatMenuFragment;
    }

    /**
     * Does nothing when isAnyLoggedIn returns true; otherwise rebinds the resume card's person
     * info, hides progress and tracks the menu view.
     */
    @Override
    public void dismiss() {
        FlatMenuFragment flatMenuFragment = this.fragment;
        if (FlatMenuFragment.isAnyLoggedIn(flatMenuFragment)) {
            return;
        }
        ResumeTaskCard resumeTaskCard = flatMenuFragment.menuResumePresenter;
        resumeTaskCard.bindPersonInfo();
        flatMenuFragment.postHideProgress();
        flatMenuFragment.trackMenuView();
    }

    /**
     * Dismisses the dialog held by the presenter and drops the reference, so a second call finds
     * null and dismisses nothing. With a context and no logged-in user, the login presenter's
     * refresh is turned off and its login page shown instead of refreshMenuState. A null context
     * goes straight to refreshMenuState.
     */
    @Override
    public void forwardDismiss() {
        FlatMenuFragment flatMenuFragment = this.fragment;
        ResumeUpdateDialogPresenter resumeUpdateDialogPresenter = flatMenuFragment.resumeUpdateDialogPresenter;
        DialogFragment dialogFragment = resumeUpdateDialogPresenter.listener;
        if (dialogFragment != null) {
            dialogFragment.dismiss();
        }
        resumeUpdateDialogPresenter.listener = null;
        flatMenuFragment.isResumeUpdatePending = false;
        Context context = AppLogger.getAppContext(flatMenuFragment);
        if (context != null && !LoaderUtils.isLoggedIn(context)) {
            MenuPresenter menuPresenter = flatMenuFragment.menuLoginPresenter;
            menuPresenter.shouldRefresh = false;
            menuPresenter.showLoginPage();
            return;
        }
        flatMenuFragment.refreshMenuState();
    }

    /**
     * The child fragment manager ties dialogs shown through this callback to the menu fragment
     * rather than to its activity.
     */
    @Override
    public FragmentManager getFragmentManager() {
        return this.fragment.getChildFragmentManager();
    }

    /**
     * Same gate as the other menu callbacks: an attached CommonFragmentActivity and an open static
     * back-press gate.
     */
    @Override
    public boolean canHandleClick() {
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

    @Override
    public void onError(ApiErrorType apiErrorType, Error error) {
        FlatMenuFragment flatMenuFragment = this.fragment;
        CommonFragmentActivity baseActivity = flatMenuFragment.getBaseActivity();
        if (baseActivity == null) {
            return;
        }
        // Only MAINTENANCE gets sorry_error; every other constant gets the generic
        // noren_error_api.
        switch (apiErrorType) {
            case MAINTENANCE:
                NotificationSettingsView.showMessage(baseActivity, R.string.sorry_error);
                break;
            default:
                NotificationSettingsView.showMessage(baseActivity, R.string.noren_error_api);
                break;
        }
        // Marks the resume card visible whatever the error, then hides its details when
        // isAnyLoggedIn returns false.
        ResumeTaskCard resumeTaskCard = flatMenuFragment.menuResumePresenter;
        resumeTaskCard.isVisible = true;
        if (!FlatMenuFragment.isAnyLoggedIn(flatMenuFragment)) {
            ResumeTaskCard resumeTaskCard2 = flatMenuFragment.menuResumePresenter;
            resumeTaskCard2.hideDetailViews();
            flatMenuFragment.postHideProgress();
            flatMenuFragment.trackMenuView();
        }
    }

    @Override
    public void onCloseClick() {
        FlatMenuFragment flatMenuFragment = this.fragment;
        Context context = flatMenuFragment.getContext();
        if (context == null) {
            return;
        }
        TrackingEvents.sendEvent(context, MenuEvents.apMenuToRds);
        // Login state is read at click time, so a logout earlier in the session leads to the
        // logged-out screen.
        AppLogger.openScreen(flatMenuFragment, LoaderUtils.isLoggedIn(context) ? ApiConstants.LOGGED_IN_SCREEN : ApiConstants.LOGGED_OUT_SCREEN);
    }

    @Override
    public void openUrl(String str) {
        FlatMenuFragment flatMenuFragment = this.fragment;
        CommonFragmentActivity baseActivity = flatMenuFragment.getBaseActivity();
        if (baseActivity == null) {
            return;
        }
        // Cleared here, while onBannerClick sets it before leaving the menu.
        flatMenuFragment.isResumeUpdatePending = false;
        // Home URLs pass through TOP_LINDA.buildUrl and open via refreshAction. Any other URL
        // passes through CAREER_CHANGE_SUPPORT_SERVICE.buildUrl and opens via loginListener, each
        // after its own tracking event.
        if (WebUrls.isHomeUrl(str)) {
            TrackingEvents.sendEvent(baseActivity, QuataToEvents.menuLindaButton);
            str = ReproPushType.TOP_LINDA.buildUrl(str);
            flatMenuFragment.refreshAction.openWebScreen(flatMenuFragment, str);
        } else {
            TrackingEvents.sendEvent(baseActivity, MenuEvents.apMenuToSpNabitekiRegister);
            str = ReproPushType.CAREER_CHANGE_SUPPORT_SERVICE.buildUrl(str);
            flatMenuFragment.loginListener.openWebScreen(flatMenuFragment, str);
        }
    }

    /**
     * Needs an attached activity; otherwise neither the flag nor the launch happens.
     */
    @Override
    public void onBannerClick() {
        FlatMenuFragment flatMenuFragment = this.fragment;
        CommonFragmentActivity baseActivity = flatMenuFragment.getBaseActivity();
        if (baseActivity == null) {
            return;
        }
        flatMenuFragment.isResumeUpdatePending = true;
        FlatMenuFragment.startActivityFromGlonavi(flatMenuFragment, new Intent(baseActivity, DiagnoseWebViewActivity.class));
    }
}
