package app.tracking2;

/**
 * Keys of the values that the web screens and the login set on the crash reports, and the type of
 * the login's line in the crash log.
 */
public final class TrackingConstants {
    /** The WebView's Chrome version, read from its user agent. */
    public static final String WEBVIEW_VERSION = "webview_version";
    /** The last URL a web screen loaded. */
    public static final String WEBVIEW_URL = "webview_url";
    /** The hashed member id of the member who logged in. */
    public static final String HASH_MEMBER_ID = "hash_member_id";
    /** Whether a member is logged in. */
    public static final String LOGIN_STATUS = "login_status";
    /** The log line written when the login state changes. */
    public static final String CHANGE_LOGIN = "change_login";
    /** The app start pattern (prop67) that the last tracked page or action carried. */
    public static final String APP_START_PATTERN = "app_start_pattern";

    private TrackingConstants() {
    }
}
