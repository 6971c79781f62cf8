package app.oauth;

import app.http.HttpErrorResponse;
import app.http.HttpSuccessResponse;
import parsing.HeaderParser;

/**
 * Headers are parsed at construction, so a null response throws NullPointerException.
 */
public abstract class ProtocolResult extends AuthResult {
    public ProtocolResult(HttpSuccessResponse httpSuccessResponse) {
        super(httpSuccessResponse);
        HeaderParser.parse(httpSuccessResponse.headers);
    }

    public ProtocolResult(HttpErrorResponse httpErrorResponse) {
        super(httpErrorResponse);
        HeaderParser.parse(httpErrorResponse.headers);
    }
}
