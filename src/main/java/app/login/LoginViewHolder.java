package app.login;

import android.widget.TextView;

/**
 * The views of the menu's login row, looked up by FlatMenuFragment and bound by MenuPresenter: the
 * login status and user name, the login/logout button, the withdrawal text and button and the
 * mask shown while offline.
 */
public final class LoginViewHolder {
    public TextView statusText;
    public TextView separator;
    public TextView userNameText;
    public TextView logoutButton;
    public TextView withdrawalText;
    public TextView withdrawalButton;
    public TextView offlineErrorMask;
}
