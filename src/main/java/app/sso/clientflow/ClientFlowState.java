package app.sso.clientflow;

import android.accounts.Account;

import jp.co.prilelor.ridsso.RSOClientParam;
import matcher.UrlMatcher;

/**
 * Per-flow state. The constructor reads clientParam.scopes, so clientParam must never be null.
 */
public final class ClientFlowState {
    public final UrlMatcher networkClient;
    public boolean addAccountStarted = false;
    public final RSOClientParam clientParam;
    public Account account;
    public String authenticatorPackage;
    public RsoClientFlow owner;
    public String oneTimeToken;

    public ClientFlowState(RSOClientParam clientParam) {
        this.clientParam = clientParam;
        networkClient = new UrlMatcher(clientParam.scopes);
    }
}
