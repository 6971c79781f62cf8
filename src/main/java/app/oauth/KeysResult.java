/*
 * Protocol result holding parsed keys: it takes the success response from the helper's delegate
 * and copies the helper's holder list into its own keys.
 */
package app.oauth;

import java.util.ArrayList;
import java.util.List;

import app.account.AccountHelper;
import app.http.HttpSuccessResponse;

public final class KeysResult extends ProtocolResult {
    public final ArrayList keys = new ArrayList();

    public KeysResult(AccountHelper accountHelper) {
        super((HttpSuccessResponse) accountHelper.delegate);
        this.keys.addAll((List) accountHelper.holder);
    }
}
