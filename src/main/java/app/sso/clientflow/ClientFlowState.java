/*
 * Holds the data for one client login flow: the client parameters, a matcher built from their
 * scopes, and the chosen account, authenticator package, owning RsoClientFlow and one-time token.
 * It also records whether adding an account has started, which RsoClientFlow.requestAddAccount
 * sets.
 */
package app.sso.clientflow;

import android.accounts.Account;

import jp.co.prilelor.ridsso.RSOClientParam;
import jp.co.prilelor.ridsso.utils.OpenExternalBrowserTargetUrlTextMatcher;

public final class ClientFlowState {
    public final OpenExternalBrowserTargetUrlTextMatcher networkClient;
    public boolean addAccountStarted = false;
    public final RSOClientParam clientParam;
    public Account account;
    public String authenticatorPackage;
    public RsoClientFlow owner;
    public String oneTimeToken;

    public ClientFlowState(RSOClientParam clientParam) {
        this.clientParam = clientParam;
        networkClient = new OpenExternalBrowserTargetUrlTextMatcher(clientParam.scopes);
    }
}
