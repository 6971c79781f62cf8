/*
 * Forwards every MenuView call to the wrapped view, and binds the login and withdrawal menu items
 * through a LoginViewHolder. MenuClickListener and MenuStateObserver both hold a presenter. The
 * listener checks delegate.isActive() before it acts. The observer clears loading, reads and
 * resets shouldRefresh, and calls bindLoginItem and setMenuItemsEnabled when a login or logout
 * result arrives. The holder field must be assigned before either binding method runs, because
 * each access throws an uninitialized-property exception while it is null.
 */
package app.menu;

import android.text.TextUtils;
import android.widget.TextView;

import app.member.MemberInfo;

import jp.co.solnevan.rikunabinext.data.entity.api.Error;
import jp.co.solnevan.rikunabinext.data.store.api.ApiErrorType;

import app.viewmodel.MemberTokenViewModel;
import app.viewmodel.PendingRequestViewModel;

import kotlin.jvm.internal.Intrinsics;

import app.login.LoginViewHolder;

public final class MenuPresenter implements MenuView {
    public final MenuView delegate;
    /**
     * Cleared to false by MenuStateObserver on each non-null result it receives; the shown code
     * never sets it to true.
     */
    public boolean loading;
    /**
     * Has no default, so it must be assigned before bindLoginItem or setMenuItemsEnabled is
     * called.
     */
    public LoginViewHolder holder;
    public MemberTokenViewModel memberInfoUseCase;
    public PendingRequestViewModel loginItem;
    /**
     * One-shot flag read by MenuStateObserver after a logout result: its value is passed to
     * setRefreshEnabled and then put back to true, so setting it false suppresses enabling refresh
     * for only the next logout result.
     */
    public boolean shouldRefresh;

    public MenuPresenter(MenuView view) {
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
        Intrinsics.checkNotNullParameter(errorCode, "errorCode");
        this.delegate.showLoginError(errorCode, error);
    }

    @Override
    public final void showLogoutError(ApiErrorType errorCode, Error error) {
        Intrinsics.checkNotNullParameter(errorCode, "errorCode");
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

    public final void bindLoginItem(String statusLabel, String userName, boolean networkConnected, String buttonLabel) {
        // Both branches compute the mask visibility the same way. Connected gives 8 (GONE) and a
        // clickable button; offline gives 0 (VISIBLE) with the button unclickable, so the mask
        // covers the row while taps on the button do nothing.
        if (networkConnected) {
            LoginViewHolder loginViewHolder = this.holder;
            if (loginViewHolder == null) {
                Intrinsics.throwUninitializedPropertyAccessException("holder");
                throw null;
            }
            loginViewHolder.offlineErrorMask.setVisibility(networkConnected ? 8 : 0);
            LoginViewHolder loginViewHolder2 = this.holder;
            if (loginViewHolder2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("holder");
                throw null;
            }
            loginViewHolder2.logoutButton.setClickable(true);
        } else {
            LoginViewHolder loginViewHolder3 = this.holder;
            if (loginViewHolder3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("holder");
                throw null;
            }
            loginViewHolder3.offlineErrorMask.setVisibility(networkConnected ? 8 : 0);
            LoginViewHolder loginViewHolder4 = this.holder;
            if (loginViewHolder4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("holder");
                throw null;
            }
            loginViewHolder4.logoutButton.setClickable(false);
        }
        LoginViewHolder loginViewHolder5 = this.holder;
        if (loginViewHolder5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("holder");
            throw null;
        }
        // 4 is INVISIBLE, which keeps the separator's space in the layout. A logout result passes
        // an empty userName, so a logged-out row hides the separator, while a logged-in row with a
        // formatted name shows it.
        loginViewHolder5.separator.setVisibility(TextUtils.isEmpty(userName) ? 4 : 0);
        LoginViewHolder loginViewHolder6 = this.holder;
        if (loginViewHolder6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("holder");
            throw null;
        }
        loginViewHolder6.statusText.setText(statusLabel);
        LoginViewHolder loginViewHolder7 = this.holder;
        if (loginViewHolder7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("holder");
            throw null;
        }
        loginViewHolder7.userNameText.setText(userName);
        LoginViewHolder loginViewHolder8 = this.holder;
        if (loginViewHolder8 != null) {
            loginViewHolder8.logoutButton.setText(buttonLabel);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("holder");
            throw null;
        }
    }

    /**
     * The withdrawal text and button are always enabled or disabled together.
     */
    public final void setMenuItemsEnabled(boolean enabled) {
        // Called with true on a login result, with false on a logout result, and with false from
        // MenuClickListener when the device is offline.
        LoginViewHolder loginViewHolder = this.holder;
        if (loginViewHolder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("holder");
            throw null;
        }
        loginViewHolder.withdrawalText.setEnabled(enabled);
        LoginViewHolder loginViewHolder2 = this.holder;
        if (loginViewHolder2 != null) {
            loginViewHolder2.withdrawalButton.setEnabled(enabled);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("holder");
            throw null;
        }
    }
}
