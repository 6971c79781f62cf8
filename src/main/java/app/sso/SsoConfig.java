package app.sso;

import android.net.Uri;

import app.dispatch2.SsoPathConfig;

/**
 * Mutable holder assigned to SsoUtils.config; the URI checks read frontUri and pathConfig from it.
 */
public final class SsoConfig {
    public Uri apiGateUri;
    /**
     * Sent as "authorization_device" with each ID token request; 0 unless the app sets one.
     */
    public int authorizationDevice;
    public int connectTimeout;
    /** Lets the SSO WebViews be debugged from a desktop browser; off unless set. */
    public boolean debug;
    public Uri frontUri;
    public SsoPathConfig pathConfig;
    /** Skips the caller app's availability check (CheckAvailabilityAppApi); off unless the app sets it. */
    public boolean skipAvailabilityCheck;
    public Uri pointUri;
    public int readTimeout;
    public String ssoClientId;
    public boolean ssoEnabled;
    public int writeTimeout;
}
