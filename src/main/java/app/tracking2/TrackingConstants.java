package app.tracking2;

/**
 * Keys of the values that the web screens set on the crash reports.
 */
public final class TrackingConstants {
    /** The WebView's Chrome version, read from its user agent. */
    public static final String WEBVIEW_VERSION = "webview_version";
    /** The last URL a web screen loaded. */
    public static final String WEBVIEW_URL = "webview_url";

    private TrackingConstants() {
    }
}
