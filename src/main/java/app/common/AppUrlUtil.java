package app.common;

import android.util.Base64;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;

import java.nio.charset.StandardCharsets;

import app.analytics3.AppLogger;
import app.api.PushSettings;
import app.coroutine2.CoroutineContext;
import app.coroutine2.Element;
import app.coroutine2.EmptyContext;
import app.coroutine2.Key;
import kotlin.enums.EnumEntries;
import app.enums.EnumEntriesList;
import app.message.KarteMessage;
import app.notification.PushEventType;
import app.routing.NotificationRouter;
import app.tracking.VisitorIdTrackingFunction;
import kotlin.jvm.internal.Intrinsics;
import app.parser.SetUpNameParser;
import jp.co.solnevan.rikunabinext.data.store.api.ApiResultListener;
import jp.co.solnevan.rikunabinext.data.store.api.AsyncApiCall;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiConstants;
import jp.co.solnevan.rikunabinext.data.store.api.parser.StringResponseParser;
import param.JsonProvider;

/**
 * Static helpers shared across the app: the site's base URL, JSON API calls, base64url text,
 * Adjust conversion events, enum entry lists and the default lookups of a coroutine context
 * element.
 */
public final class AppUrlUtil {

    /**
     * Total applications of the member, kept from the last login until the login log job reads it.
     * Null until a login has completed in this process.
     */
    public static Integer totalApplyCount;

    private AppUrlUtil() {
    }

    /**
     * The site's scheme and host with no trailing slash; callers append paths that start with "/".
     */
    public static String getBaseUrl() {
        return WebApiConstants.getBaseUrl();
    }

    public static String baseUrl() {
        return getBaseUrl();
    }

    public static String getPrefix() {
        return getBaseUrl();
    }

    /**
     * UTF-8 bytes of the text in base64url form, without padding or line breaks (as a JWT part).
     */
    public static String base64UrlEncode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    /**
     * A POST of the body's JSON to url, not yet sent; the caller enqueues it with its listener.
     */
    public static AsyncApiCall request(String url, JsonProvider body, StringResponseParser parser) {
        return new AsyncApiCall(url, parser, body.toJson());
    }

    public static AsyncApiCall createCall(String url, JsonProvider body, StringResponseParser parser) {
        return request(url, body, parser);
    }

    public static AsyncApiCall createRequest(String url, JsonProvider body, StringResponseParser parser) {
        return request(url, body, parser);
    }

    /**
     * Sends the push settings to the notification-config update API; the listener hears the
     * outcome, with the server's push flags on success. The returned call can be cancelled.
     */
    public static AsyncApiCall saveSettings(PushSettings settings, ApiResultListener listener) {
        AsyncApiCall call = request(WebApiConstants.URLS.NOTIFICATION_CONFIG_UPDATE_URL, settings, new SetUpNameParser(10));
        call.enqueue(listener);
        return call;
    }

    public static AsyncApiCall sendPushSettings(PushSettings settings, ApiResultListener listener) {
        return saveSettings(settings, listener);
    }

    /**
     * A dismissed KARTE push notification (KarteMessage type 2): tracks "_message_ignored" with the
     * message's campaign and shorten ids.
     */
    public static void handleMessage(KarteMessage message) {
        NotificationRouter.track(PushEventType.MessageIgnored.getValue(), AppLogger.withParams(null,
                new VisitorIdTrackingFunction(0, message.intent.getStringExtra("krt_campaign_id"),
                        message.intent.getStringExtra("krt_shorten_id"))));
    }

    /**
     * Reports a completed resume registration to Adjust.
     */
    public static void handleCompletion() {
        Adjust.trackEvent(new AdjustEvent("YOUR_ADJUST_EVENT_TOKEN"));
    }

    public static void markResumeRegistered() {
        handleCompletion();
    }

    public static void resetAfterMigration() {
        handleCompletion();
    }

    /**
     * Reports whether the user is a logged-in member ("1") or not ("0") to Adjust.
     */
    public static void setLoggedIn(boolean isLogin) {
        AdjustEvent adjustEvent = new AdjustEvent("ADJUST_EVENT_TOKEN");
        adjustEvent.addCallbackParameter("login", isLogin ? "1" : "0");
        Adjust.trackEvent(adjustEvent);
    }

    /**
     * The entries of an enum in declaration order, as a read-only list.
     */
    public static EnumEntries enumEntries(Enum[] entries) {
        return new EnumEntriesList(entries);
    }

    /**
     * An element holds only itself: it answers for its own key and null for any other.
     */
    public static Element getElement(Element element, Key key) {
        Intrinsics.checkNotNullParameter(key, "key");
        if (Intrinsics.areEqual(element.getKey(), key)) {
            return element;
        }
        return null;
    }

    /**
     * Removing an element's own key leaves the empty context; any other key leaves the element.
     */
    public static CoroutineContext minusElement(Element element, Key key) {
        Intrinsics.checkNotNullParameter(key, "key");
        if (Intrinsics.areEqual(element.getKey(), key)) {
            return EmptyContext.INSTANCE;
        }
        return element;
    }
}
