/*
 * Base for results built from a completed HTTP response; both constructors store it and run
 * OIDCWebApiResponse.Header.parse on its headers, so a null response throws a NullPointerException
 * here.
 */
package app.oauth;

import app.http.HttpErrorResponse;
import app.http.HttpSuccessResponse;
import jp.co.prilelor.ridsso.internal.oidc.OIDCWebApiResponse;

public abstract class ProtocolResult extends AuthResult {
    public ProtocolResult(HttpSuccessResponse httpSuccessResponse) {
        super(httpSuccessResponse);
        OIDCWebApiResponse.Header.parse(httpSuccessResponse.headers);
    }

    public ProtocolResult(HttpErrorResponse httpErrorResponse) {
        super(httpErrorResponse);
        OIDCWebApiResponse.Header.parse(httpErrorResponse.headers);
    }
}
