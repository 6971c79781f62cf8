/*
 * Request type for the certificate keys endpoint; it passes the target URL to the shared base and
 * carries a JWKFactory.
 */
package jp.co.prilelor.ridsso.internal.oidc;

import android.annotation.TargetApi;
import android.os.Build;

import androidx.annotation.NonNull;

import jp.co.prilelor.ridsso.internal.jwx.JWKFactory;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class OIDCCertKeysApiRequest extends OIDCWebApiRequest<OIDCCertKeysApiRequest> {
    /**
     * A new factory is created for each request, and the field is public and non-final, so a
     * caller can replace it.
     */
    @NonNull
    public JWKFactory jwkFactory = new JWKFactory();

    /**
     * constructor.
     *
     * @param url this request target url.
     */
    public OIDCCertKeysApiRequest(@NonNull String url) {
        super(url);
    }
}
