/*
 * Updates the menu's login row when login or logout results are delivered, choosing the handling
 * by the action given at construction. A success result rebinds the row through
 * MenuPresenter.bindLoginItem and toggles the withdrawal items. An error result is passed to the
 * presenter's error methods. A null value is ignored without clearing loading.
 */
package app.menu;

import android.content.Context;

import androidx.lifecycle.Observer;

import jp.co.solnevan.rikunabinext.R;

import app.viewmodel.ApiErrorEvent;
import app.viewmodel.ApiErrorSignal;
import app.viewmodel.ApiEvent;
import app.viewmodel.ApiSignal;
import app.viewmodel.ClientErrorResult;
import app.viewmodel.LinkClickListener;

import app.member.MemberInfo;

import kotlin.jvm.internal.Intrinsics;

import calvizo.core.util.ApplicationUtil;

/**
 * Observer shared by two streams. Action 0 expects ApiEvent values for login state; any other
 * action expects ApiSignal values for logout state. Any other type fails the cast.
 */
public final class MenuStateObserver implements Observer {
    public final int action;
    public final MenuPresenter presenter;
    public final Context context;

    public MenuStateObserver(MenuPresenter menuPresenter, Context context, int action) {
        this.action = action;
        this.presenter = menuPresenter;
        this.context = context;
    }

    @Override
    public final void onChanged(Object obj) {
        MenuPresenter menuPresenter;
        Context context;
        switch (this.action) {
            case 0:
                ApiEvent menuFragment = (ApiEvent) obj;
                menuPresenter = this.presenter;
                context = this.context;
                Intrinsics.checkNotNullParameter(menuPresenter, "this$0");
                Intrinsics.checkNotNullParameter(context, "$context");
                // A null value returns before loading is touched, so the presenter keeps its
                // current loading state.
                if (menuFragment == null) {
                    break;
                }
                menuPresenter.loading = false;
                // A ClientErrorResult is treated as a successful login; other ApiEvent subtypes
                // that are not ApiErrorEvent only clear loading.
                if (menuFragment instanceof ClientErrorResult) {
                    boolean networkConnected = ApplicationUtil.isNetworkConnected(context);
                    String string = context.getString(R.string.menu_user_status_login_label);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                    ClientErrorResult clientErrorResult = (ClientErrorResult) menuFragment;
                    // The member shown as logged in is read from the error field of
                    // ClientErrorResult.
                    MemberInfo memberInfo = clientErrorResult.error;
                    // The name arguments go into the menu_user_name format last name first, then
                    // first name.
                    String userName = context.getString(R.string.menu_user_name, memberInfo.lastName, memberInfo.firstName);
                    Intrinsics.checkNotNullExpressionValue(userName, "getString(...)");
                    String logoutLabel = context.getString(R.string.custom_logout_label);
                    Intrinsics.checkNotNullExpressionValue(logoutLabel, "getString(...)");
                    // Binds the logged-in status label, the formatted name and the logout label;
                    // the current network state decides whether the offline mask shows.
                    menuPresenter.bindLoginItem(string, userName, networkConnected, logoutLabel);
                    menuPresenter.setMenuItemsEnabled(true);
                    MenuView menuView = menuPresenter.delegate;
                    MemberInfo memberInfo2 = clientErrorResult.error;
                    // The delegate is told only after the row and the withdrawal items are
                    // updated.
                    menuView.onUserLoggedIn(memberInfo2);
                } else if (menuFragment instanceof ApiErrorEvent) {
                    ApiErrorEvent apiErrorEvent = (ApiErrorEvent) menuFragment;
                    menuPresenter.showLoginError(apiErrorEvent.errorType, apiErrorEvent.error);
                    break;
                }
                break;
            default:
                ApiSignal linkSpan = (ApiSignal) obj;
                menuPresenter = this.presenter;
                context = this.context;
                Intrinsics.checkNotNullParameter(menuPresenter, "this$0");
                Intrinsics.checkNotNullParameter(context, "$context");
                if (linkSpan == null) {
                    break;
                }
                menuPresenter.loading = false;
                // A LinkClickListener value is the successful logout case here; other ApiSignal
                // subtypes that are not ApiErrorSignal only clear loading.
                if (linkSpan instanceof LinkClickListener) {
                    boolean isConnected = ApplicationUtil.isNetworkConnected(context);
                    String statusLabel = context.getString(R.string.menu_user_status_logout_label);
                    Intrinsics.checkNotNullExpressionValue(statusLabel, "getString(...)");
                    String loginLabel = context.getString(R.string.custom_login_label);
                    Intrinsics.checkNotNullExpressionValue(loginLabel, "getString(...)");
                    // The empty user name makes bindLoginItem hide the separator and clear the
                    // name text.
                    menuPresenter.bindLoginItem(statusLabel, "", isConnected, loginLabel);
                    menuPresenter.setMenuItemsEnabled(false);
                    // Passes the current flag and then resets it. A false set before this result
                    // disables refresh once, and the next logout result enables it again unless
                    // the flag is cleared once more.
                    menuPresenter.setRefreshEnabled(menuPresenter.shouldRefresh);
                    menuPresenter.shouldRefresh = true;
                } else if (linkSpan instanceof ApiErrorSignal) {
                    ApiErrorSignal apiErrorSignal = (ApiErrorSignal) linkSpan;
                    menuPresenter.showLogoutError(apiErrorSignal.errorType, apiErrorSignal.error);
                    break;
                }
                break;
        }
    }
}
