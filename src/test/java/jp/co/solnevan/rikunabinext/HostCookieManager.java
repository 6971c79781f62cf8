package jp.co.solnevan.rikunabinext;

import android.webkit.CookieManager;
import android.webkit.RoboCookieManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * The host's cookie store: Robolectric's fails on a null cookie, which WebView's CookieManager takes as nothing to
 * set (WebUrls.clearTermsCookies, run by SplashActivity, puts back cookies that may be absent). robolectric.properties
 * names this shadow.
 */
@Implements(CookieManager.class)
public class HostCookieManager {
    private static CookieManager cookieManager;

    @Implementation
    protected static CookieManager getInstance() {
        if (cookieManager == null) {
            cookieManager = new RoboCookieManager() {
                @Override
                public void setCookie(String url, String value) {
                    if (value != null) {
                        super.setCookie(url, value);
                    }
                }
            };
        }
        return cookieManager;
    }

    @Resetter
    public static void reset() {
        cookieManager = null;
    }
}
