package app.menu;

import android.text.TextUtils;
import android.widget.TextView;

import app.home.MenuHost;
import app.member.MemberInfo;

import jp.co.solnevan.rikunabinext.data.entity.api.Error;
import jp.co.solnevan.rikunabinext.data.store.api.ApiErrorType;

import app.viewmodel.MemberTokenViewModel;
import app.viewmodel.PendingRequestViewModel;

import app.eventstore.KarteUtilsKt;

import app.prefs.VisitPrefs;

/**
 * Forwards MenuView calls to the host and binds the login and logout rows through holder. holder
 * must be assigned before bindLoginItem or setMenuItemsEnabled, or they throw.
 */
public final class MenuPresenter implements MenuView {
    public final MenuView delegate;
    /**
     * Cleared by MenuStateObserver on every non-null result.
     */
    public boolean loading;
    public VisitPrefs holder;
    public MemberTokenViewModel logoutItem;
    public PendingRequestViewModel loginItem;
    /**
     * Starts true. MenuStateObserver reads it for setRefreshEnabled and then resets it to true.
     */
    public boolean shouldRefresh;

    public MenuPresenter(MenuHost view) {
        this.delegate = view;
        this.shouldRefresh = true;
    }

    @Override
    public final boolean isActive() {
        return this.delegate.isActive();
    }

    @Override
    public final void showLoginPage() {
        this.delegate.showLoginPage();
    }

    @Override
    public final void showLoginError(ApiErrorType errorCode, Error error) {
        KarteUtilsKt.checkParameterNotNull(errorCode, "errorCode");
        this.delegate.showLoginError(errorCode, error);
    }

    @Override
    public final void showLogoutError(ApiErrorType errorCode, Error error) {
        KarteUtilsKt.checkParameterNotNull(errorCode, "errorCode");
        this.delegate.showLogoutError(errorCode, error);
    }

    @Override
    public final void logout() {
        this.delegate.logout();
    }

    @Override
    public final void onUserLoggedIn(MemberInfo memberInfo) {
        this.delegate.onUserLoggedIn(memberInfo);
    }

    @Override
    public final void showNetworkError() {
        this.delegate.showNetworkError();
    }

    @Override
    public final void setRefreshEnabled(boolean enabled) {
        this.delegate.setRefreshEnabled(enabled);
    }

    /**
     * Online: the status view is GONE (8) and the logout button is clickable. Offline: the status
     * view is VISIBLE (0) and the button is not clickable. The labels are then set the same way in
     * both cases.
     */
    public final void bindLoginItem(String statusLabel, String userName, boolean networkConnected, String buttonLabel) {
        if (networkConnected) {
            VisitPrefs visitPrefs = this.holder;
            if (visitPrefs == null) {
                KarteUtilsKt.throwUninitializedProperty("holder");
                throw null;
            }
            ((TextView) visitPrefs.statusView).setVisibility(networkConnected ? 8 : 0);
            VisitPrefs visitPrefs2 = this.holder;
            if (visitPrefs2 == null) {
                KarteUtilsKt.throwUninitializedProperty("holder");
                throw null;
            }
            ((TextView) visitPrefs2.logoutButton).setClickable(true);
        } else {
            VisitPrefs visitPrefs3 = this.holder;
            if (visitPrefs3 == null) {
                KarteUtilsKt.throwUninitializedProperty("holder");
                throw null;
            }
            ((TextView) visitPrefs3.statusView).setVisibility(networkConnected ? 8 : 0);
            VisitPrefs visitPrefs4 = this.holder;
            if (visitPrefs4 == null) {
                KarteUtilsKt.throwUninitializedProperty("holder");
                throw null;
            }
            ((TextView) visitPrefs4.logoutButton).setClickable(false);
        }
        // An empty user name makes the subtitle INVISIBLE (4), keeping its space, rather than
        // GONE. The logout binding passes an empty name.
        VisitPrefs visitPrefs5 = this.holder;
        if (visitPrefs5 == null) {
            KarteUtilsKt.throwUninitializedProperty("holder");
            throw null;
        }
        ((TextView) visitPrefs5.subtitleView).setVisibility(TextUtils.isEmpty(userName) ? 4 : 0);
        VisitPrefs visitPrefs6 = this.holder;
        if (visitPrefs6 == null) {
            KarteUtilsKt.throwUninitializedProperty("holder");
            throw null;
        }
        ((TextView) visitPrefs6.titleView).setText(statusLabel);
        VisitPrefs visitPrefs7 = this.holder;
        if (visitPrefs7 == null) {
            KarteUtilsKt.throwUninitializedProperty("holder");
            throw null;
        }
        ((TextView) visitPrefs7.subtitleText).setText(userName);
        VisitPrefs visitPrefs8 = this.holder;
        if (visitPrefs8 != null) {
            ((TextView) visitPrefs8.logoutButton).setText(buttonLabel);
        } else {
            KarteUtilsKt.throwUninitializedProperty("holder");
            throw null;
        }
    }

    /**
     * The login and logout items are always enabled or disabled together.
     */
    public final void setMenuItemsEnabled(boolean enabled) {
        VisitPrefs visitPrefs = this.holder;
        if (visitPrefs == null) {
            KarteUtilsKt.throwUninitializedProperty("holder");
            throw null;
        }
        ((TextView) visitPrefs.loginItemView).setEnabled(enabled);
        VisitPrefs visitPrefs2 = this.holder;
        if (visitPrefs2 != null) {
            ((TextView) visitPrefs2.logoutItemView).setEnabled(enabled);
        } else {
            KarteUtilsKt.throwUninitializedProperty("holder");
            throw null;
        }
    }
}
