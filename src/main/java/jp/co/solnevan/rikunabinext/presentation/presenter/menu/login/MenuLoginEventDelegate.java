/*
 * Login menu callbacks: two web API error paths, each carrying a code and an error body, notices
 * of loaded member info and updated notification settings, the login and logout clicks, and an
 * enabled check.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.menu.login;

import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask;

public interface MenuLoginEventDelegate {
    void onAuthError(WebApiTask.ErrorCode errorCode, jp.co.solnevan.rikunabinext.data.entity.api.Error error);

    void onAuthFailure(WebApiTask.ErrorCode errorCode, jp.co.solnevan.rikunabinext.data.entity.api.Error error);

    void onMemberInfoLoaded();

    void onNotificationConfigUpdated();

    void onLogoutClicked();

    void onLoginClicked();

    boolean isEnabled();
}
