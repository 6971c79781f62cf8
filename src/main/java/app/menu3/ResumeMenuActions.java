/*
 * Connects resume menu callbacks to a FlatMenuFragment, turning presenter results into tracking
 * events, resume web view launches and error messages. Task callbacks send a tracking event first
 * and then start the matching resume transition, each with its own query string. The UI callbacks
 * that show messages or navigate return early when the fragment has no base activity, so nothing
 * is shown once it is detached. The error and reset callbacks finish a load only when no user is
 * logged in: they hide the progress and record the menu view.
 */
package app.menu3;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import app.menu.resume.MenuItemType;
import app.menu.resume.ResumeMenuView;
import app.tracking2.MenuEvents;
import app.tracking2.TrackingEvents;
import provider.NotificationSettingsView;
import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity;
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.activity.menu.resume.ResumeMyPageWebViewActivity;
import jp.co.solnevan.rikunabinext.data.store.api.ApiConstants;
import jp.co.solnevan.rikunabinext.data.store.api.ApiErrorType;

/**
 * ResumeMenuView interface implementation bridging to FlatMenuFragment.
 */
public final class ResumeMenuActions implements ResumeMenuView {

    /**
     * The presenter state, progress handling and launch helpers all come from this fragment, and
     * every callback reaches the UI through it.
     */
    public final FlatMenuFragment fragment;

    public ResumeMenuActions(FlatMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean isTaskAvailable() {
        // A detached fragment returns null here, and null fails the instanceof check, so the
        // result is false.
        FragmentActivity activity = fragment.getActivity();
        if (!(activity instanceof CommonFragmentActivity)) return false;
        // Even with the right host activity, tasks are available only while the shared back-press
        // gate is open.
        return BaseFragmentActivity.backPressGate.isOpen();
    }

    @Override
    public void showTaskSheet() {
        CommonFragmentActivity activity = fragment.getBaseActivity();
        if (activity == null) return;
        // A resume status of exactly "1" opens the resume my-page top. Any other value, including
        // null, opens onboarding. Calling equals on the literal keeps a null status from throwing.
        String resumeFlag = fragment.menuResumePresenter.resumeStatus;
        if ("1".equals(resumeFlag)) {
            TrackingEvents.sendEvent(activity, MenuEvents.apMenuToRsmMypage);
            String editPageUrl = ApiConstants.RESUME_EDIT_PAGE;
            FlatMenuFragment.launchResumeTransition(fragment,
                    new ResumeMyPageWebViewActivity.TransitionSource.MypageTop(editPageUrl,
                            "?media_key=rnn&sc_media=rnn&sc_lead=ap_menu_to_mypage"));
        } else {
            TrackingEvents.sendEvent(activity, MenuEvents.apMenuToResumeOnb);
            FlatMenuFragment.launchOnBoardingWebView(fragment);
        }
    }

    @Override
    public void onApiError(ApiErrorType errorCode, jp.co.solnevan.rikunabinext.data.entity.api.Error error) {
        CommonFragmentActivity activity = fragment.getBaseActivity();
        if (activity == null) return;
        // Only MAINTENANCE gets the apology message. Every other error type shows the generic API
        // error.
        switch (errorCode) {
            case MAINTENANCE:
                NotificationSettingsView.showMessage(activity, R.string.sorry_error);
                break;
            default:
                NotificationSettingsView.showMessage(activity, R.string.noren_error_api);
                break;
        }
        // When isAnyLoggedIn is true, these steps are skipped here, and the progress indicator is
        // left as it is.
        if (!FlatMenuFragment.isAnyLoggedIn(fragment)) {
            fragment.postHideProgress();
            fragment.trackMenuView();
        }
    }

    @Override
    public void dismissDialog() {
        CommonFragmentActivity activity = fragment.getBaseActivity();
        if (activity == null) return;
        // The message is always the generic API error, the same as the default branch of
        // onApiError.
        NotificationSettingsView.showMessage(activity, R.string.noren_error_api);
        if (!FlatMenuFragment.isAnyLoggedIn(fragment)) {
            fragment.postHideProgress();
            fragment.trackMenuView();
        }
    }

    @Override
    public void startTask(MenuItemType itemType, String url) {
        // Each handled type sends its tracking event and then launches its page. Types not listed
        // fall through to default and do nothing.
        switch (itemType) {
            case TASK_PO_REGISTRATION:
                TrackingEvents.sendEvent(fragment.getContext(), MenuEvents.apMenuTaskToResumeOnb);
                FlatMenuFragment.launchOnBoardingWebView(fragment);
                break;
            case TASK_WORK_HISTORY_ADD:
                // The add and edit cases for work history share one tracking event but open
                // different transition sources.
                TrackingEvents.sendEvent(fragment.getContext(), MenuEvents.apMenuTaskToRsmWorkHistory);
                {
                    String addPageUrl = ApiConstants.RESUME_EDIT_WORK_HISTORY_ADD_PAGE;
                    FlatMenuFragment.launchResumeTransition(fragment,
                            new ResumeMyPageWebViewActivity.TransitionSource.WorkHistoryAdding(addPageUrl,
                                    "?media_key=rnn&sc_media=rnn&sc_lead=ap_menu_to_workhistory"));
                }
                break;
            case TASK_WORK_HISTORY_EDIT:
                // For this type, url holds the work history id. If it is null, both the tracking
                // event and the launch are skipped.
                if (url == null) break;
                TrackingEvents.sendEvent(fragment.getContext(), MenuEvents.apMenuTaskToRsmWorkHistory);
                {
                    // url carries the work history id here
                    String editPageUrl = "https://careers.example/my_page/work_histories/" + url + "/edit";
                    // The id becomes the path segment before /edit. For example, id 42 gives a
                    // path ending in work_histories/42/edit.
                    FlatMenuFragment.launchResumeTransition(fragment,
                            new ResumeMyPageWebViewActivity.TransitionSource.WorkHistoryEditing(editPageUrl,
                                    "?media_key=rnn&sc_media=rnn&sc_lead=ap_menu_to_workhistory"));
                }
                break;
            case TASK_DESIRED_CONDITION_ADD:
                TrackingEvents.sendEvent(fragment.getContext(), MenuEvents.apMenuTaskToRsmDesired);
                {
                    String addPageUrl = ApiConstants.RESUME_EDIT_DESIRED_CONDITION_ADD_PAGE;
                    FlatMenuFragment.launchResumeTransition(fragment,
                            new ResumeMyPageWebViewActivity.TransitionSource.DesiredConditionAdding(addPageUrl,
                                    "?media_key=rnn&sc_media=rnn&sc_lead=ap_menu_to_desired"));
                }
                break;
            case TASK_DESIRED_CONDITION_EDIT:
                TrackingEvents.sendEvent(fragment.getContext(), MenuEvents.apMenuTaskToRsmDesired);
                {
                    // Editing desired conditions opens the general resume edit page, not a page
                    // built from url, so url is ignored here.
                    String editPageUrl = ApiConstants.RESUME_EDIT_PAGE;
                    FlatMenuFragment.launchResumeTransition(fragment,
                            new ResumeMyPageWebViewActivity.TransitionSource.DesiredConditionEditing(editPageUrl,
                                    "?media_key=rnn&sc_media=rnn&sc_lead=ap_menu_to_desired"));
                }
                break;
            case TASK_EDUCATIONAL_BACKGROUND:
                TrackingEvents.sendEvent(fragment.getContext(), MenuEvents.apMenuTaskToRsmEducation);
                {
                    // Educational background has no edit variant and always opens the add page.
                    String addPageUrl = ApiConstants.RESUME_EDIT_EDUCATION_ADD_PAGE;
                    FlatMenuFragment.launchResumeTransition(fragment,
                            new ResumeMyPageWebViewActivity.TransitionSource.EducationAdding(addPageUrl,
                                    "?media_key=rnn&sc_media=rnn&sc_lead=ap_menu_to_education"));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void loadTask(MenuItemType displayThumb) {
        // Only stores the item type on the fragment for a later log action. Nothing is sent at
        // this point.
        fragment.pendingLogAction = displayThumb;
    }

    @Override
    public Context getContext() {
        return fragment.getContext();
    }

    @Override
    public void resetView() {
        // For a logged-in user the reset does nothing here.
        if (FlatMenuFragment.isAnyLoggedIn(fragment)) {
            return;
        }
        // Person info is bound first. After that, the progress is hidden and the menu view is
        // recorded.
        fragment.menuResumePresenter.bindPersonInfo();
        fragment.postHideProgress();
        fragment.trackMenuView();
    }
}
