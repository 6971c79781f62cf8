/*
 * Protocol result carrying a state string; unlike KeysResult, it reads the response from the
 * helper's holder and the string from its delegate.
 */
package app.oauth;

import app.account.AccountHelper;
import app.http.HttpSuccessResponse;

public final class StateResult extends ProtocolResult {
    public final String state;

    public StateResult(AccountHelper accountHelper) {
        super((HttpSuccessResponse) accountHelper.holder);
        this.state = (String) accountHelper.delegate;
    }
}
