/*
 * Callbacks through which MenuPresenter reaches the screen: an activity check, network and API
 * error display, login navigation, logout, the logged-in member and the refresh toggle.
 */
package app.menu;

import app.member.MemberInfo;

import jp.co.solnevan.rikunabinext.data.entity.api.Error;
import jp.co.solnevan.rikunabinext.data.store.api.ApiErrorType;

public interface MenuView {
    boolean isActive();

    void showNetworkError();

    void showLoginError(ApiErrorType apiErrorType, Error error);

    void showLogoutError(ApiErrorType apiErrorType, Error error);

    void logout();

    void onUserLoggedIn(MemberInfo memberInfo);

    void showLoginPage();

    void setRefreshEnabled(boolean enabled);
}
