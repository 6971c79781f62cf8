/*
 * Keeps the process-wide SsoConfig in a static field and answers questions against it. The two URI
 * checks build an expected address from frontUri and a path, then pass the candidate plus that
 * address's scheme, host and path to d_2.E. Every method except openInBrowser calls getConfig, so
 * config must be assigned first.
 */
package app.sso;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.analytics3.AppLogger;
import app.dispatch2.SsoPathConfig;

public abstract class SsoUtils {
    public static SsoConfig config;
    public static final String[] ssoPermissions = {"android.permission.USE_FINGERPRINT", "android.permission.GET_ACCOUNTS"};

    /**
     * A non-empty customPath replaces the default path in both checks, so both checks then build
     * the same expected URI.
     */
    public static boolean isOidcLoginUri(Uri uri) {
        String path;
        Uri.Builder buildUpon = getConfig().frontUri.buildUpon();
        SsoPathConfig ssoPathConfig = getConfig().pathConfig;
        if (TextUtils.isEmpty(ssoPathConfig.customPath)) {
            path = "/member/OIDCLogin/";
        } else {
            path = ssoPathConfig.customPath;
        }
        Uri build = buildUpon.path(path).build();
        return com.bumptech.glide.d_2.E(uri, build.getScheme(), build.getHost(), build.getPath(), null) || isSsoCheckUri(uri);
    }

    public static boolean isSsoCheckUri(Uri uri) {
        String path;
        Uri.Builder buildUpon = getConfig().frontUri.buildUpon();
        SsoPathConfig ssoPathConfig = getConfig().pathConfig;
        if (TextUtils.isEmpty(ssoPathConfig.customPath)) {
            path = "/member/memRegist/pstSsoCheck/";
        } else {
            path = ssoPathConfig.customPath;
        }
        Uri build = buildUpon.path(path).build();
        return com.bumptech.glide.d_2.E(uri, build.getScheme(), build.getHost(), build.getPath(), null);
    }

    public static SsoConfig getConfig() {
        SsoConfig ssoConfig = config;
        if (ssoConfig != null) {
            return ssoConfig;
        }
        // Fails fast instead of returning null when config was never assigned.
        throw new IllegalStateException("SSO config not initialized.");
    }

    public static boolean openInBrowser(Activity activity, String url) {
        Uri parse = Uri.parse(url);
        Intent intent = new Intent("android.intent.action.VIEW", parse);
        // Checking resolveActivity first keeps startActivity from throwing when no app handles the
        // VIEW intent; in that case the method logs a warning and returns false.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
            return true;
        }
        AppLogger.warn("d", "Maybe web browser not installed.");
        return false;
    }
}
