package jp.co.prilelor.ridsso;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;

import jp.co.prilelor.ridsso.internal.RSOConfigDebug;
import jp.co.prilelor.ridsso.utils.UriUtils;

/**
 * The SSO library: its config and the URIs, timeouts and paths that the flows read from it.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public final class RIDSSO {

    private static RIDSSO instance;

    @NonNull
    public final RSOConfig config;

    /**
     * The web front, base of the authorization and app-check URIs.
     */
    @NonNull
    public final Uri baseUri;

    /**
     * The API gate, base of the certificate keys URI.
     */
    @NonNull
    public final Uri apiBaseUri;

    /**
     * The web front that the authorization response is posted to.
     */
    @NonNull
    public final Uri webBaseUri;

    public final int connectTimeout;

    public final int readTimeout;

    @NonNull
    public final RSOConfigDebug pathConfig;

    private RIDSSO(@NonNull RSOConfig config) {
        this.config = config;
        this.baseUri = config.frontUri;
        this.apiBaseUri = config.apiGateUri;
        this.webBaseUri = config.frontUri;
        this.connectTimeout = config.connectTimeoutMillis;
        this.readTimeout = config.readTimeoutMillis;
        this.pathConfig = config.debug;
    }

    /**
     * The library, set up with the default config (RSOConfigProperties) on first use.
     */
    @NonNull
    public static synchronized RIDSSO getInstance() {
        if (instance == null) {
            instance = new RIDSSO(new RSOConfig(new RSOConfig.Builder()));
        }
        return instance;
    }

    @NonNull
    public static RSOConfig getConfig() {
        return getInstance().config;
    }

    /**
     * True for the SSO check page of the web front, which a login from an added account replaces with the
     * OIDC login path.
     */
    public static boolean isSsoLoginUri(@NonNull Uri uri) {
        Uri ssoLoginUri = getInstance().baseUri.buildUpon().path("/member/memRegist/pstSsoCheck/").build();
        return UriUtils.matchesUri(uri, ssoLoginUri.getScheme(), ssoLoginUri.getHost(), ssoLoginUri.getPath(),
                null, null);
    }
}
