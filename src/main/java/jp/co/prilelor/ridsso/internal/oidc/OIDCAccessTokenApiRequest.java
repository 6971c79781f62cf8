/*
 * Request type for the token endpoint; it only passes the target URL to the shared base, and
 * OIDCAccessTokenApiRequestAsyncTask runs the HTTP exchange.
 */
package jp.co.prilelor.ridsso.internal.oidc;

import android.annotation.TargetApi;
import android.os.Build;

import androidx.annotation.NonNull;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class OIDCAccessTokenApiRequest extends OIDCWebApiRequest<OIDCAccessTokenApiRequest> {
    /**
     * constructor.
     *
     * @param url this request target url.
     */
    public OIDCAccessTokenApiRequest(@NonNull String url) {
        super(url);
    }
}
