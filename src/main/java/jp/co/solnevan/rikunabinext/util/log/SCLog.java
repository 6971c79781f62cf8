package jp.co.solnevan.rikunabinext.util.log;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Map;

import app.tracking2.TrackingEvents;

/**
 * Sc-catALyst へのログ送信の入口と、ページ遷移の状態. The page fields are read and written under
 * the SCLog.class monitor by PageViewEventTracker and ActionEventTracker.
 */
public final class SCLog {

    /** The page last tracked; the page before it. */
    public static String currentPage;
    public static String previousPage;

    /** The last action ("page:action") logged on the current page, sent with the next page view. */
    public static String pageDetail;

    /** Sent as prop24 when the app is opened from a deeplink; cleared by f(). */
    public static String a;

    private SCLog() {
    }

    public static synchronized void setLastAction(String action) {
        pageDetail = action;
    }

    /**
     * Tracks the event with an empty Bundle. Any Exception from tracking is discarded, so logging
     * never breaks the caller.
     */
    public static void i(Context context, SCEvent event) {
        if (event instanceof BaseEventTracker) {
            try {
                ((BaseEventTracker) event).track(context, new Bundle());
            } catch (Exception ignored) {
            }
        }
    }

    public static void info(Context context, SCEvent event) {
        i(context, event);
    }

    public static void send(Context context, SCEvent event) {
        i(context, event);
    }

    public static void sendEvent(Context context, SCEvent event) {
        i(context, event);
    }

    public static void track(Context context, SCEvent event) {
        i(context, event);
    }

    public static void trackEvent(Context context, SCEvent event) {
        i(context, event);
    }

    public static void trackPage(Context context, SCEvent event) {
        i(context, event);
    }

    public static void logEvent(Context context, SCEvent event) {
        i(context, event);
    }

    public static void logPage(Context context, SCEvent event) {
        i(context, event);
    }

    /** prop22: the connection counter for the given network type (prop20). */
    public static String b(Context context, String networkType) {
        return TrackingEvents.updateConnectionCounter(context, networkType);
    }

    /** Adds the push notification settings to the attributes. */
    public static void g(Context context, Map<String, Object> attributes) {
        TrackingEvents.putNotificationSettings(context, attributes);
    }

    public static synchronized void f() {
        a = null;
    }

    /**
     * prop56: the "torvano added" flag and the apply welcome category code joined with "_",
     * leaving out an empty one; null when both are empty.
     */
    public static String getEntryCategory(String torvanoAddFlg, String applyWelcomeCategoryCode) {
        if (TextUtils.isEmpty(torvanoAddFlg)) {
            return TextUtils.isEmpty(applyWelcomeCategoryCode) ? null : applyWelcomeCategoryCode;
        }
        return TextUtils.isEmpty(applyWelcomeCategoryCode) ? torvanoAddFlg : torvanoAddFlg + "_" + applyWelcomeCategoryCode;
    }
}
