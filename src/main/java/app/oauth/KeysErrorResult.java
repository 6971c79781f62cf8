/*
 * HTTP request settings for the key fetch, plus the parser FetchKeysTask applies to each key
 * entry.
 */
package app.oauth;

import app.account.ResultCallback;
import app.http.HttpRequest;

public final class KeysErrorResult extends HttpRequest {
    public ResultCallback parser;

    public KeysErrorResult(String str) {
        super(str);
    }
}
