/*
 * Protocol result wrapping an HTTP error response; AuthorizeTask reports it through onFailure.
 */
package app.oauth;

import app.http.HttpErrorResponse;

public final class ResponseResult extends ProtocolResult {
    public ResponseResult(HttpErrorResponse httpErrorResponse) {
        super(httpErrorResponse);
    }
}
