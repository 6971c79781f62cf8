/*
 * Collects the app's tracking definitions as shared static constants, together with small helpers
 * used around tracking: index checks, comma-list building, a counter kept in preferences,
 * notification-channel flags written into a map, and a gate API request. Page-view trackers,
 * action trackers, screen tags and mapper tags are each built once at class load and never
 * reassigned. Mutable static fields cache member, session and device values plus the page trail,
 * and clearCachedValues resets the three cached values under the class lock. Events go out through
 * sendEvent or sendEventWithBundle, which call the event's track method and swallow any exception
 * it throws.
 */
package app.tracking2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Map;

import app.base.PushNotificationUtils;
import app.http.HttpGetRequest;
import app.karte.KarteVisit;
import app.oauth.AuthCallback;
import app.oauth.AuthResult;
import app.oauth.ResponseResult;
import app.oauth.SuccessResult;
import app.oauth.TokenValidationResult;
import app.prefs.IntPreference;
import app.settings.AppPreferences;
import app.settings.TrackingEvent;
import app.sso.SsoUtils;
import common.outline.support.util.OutlineHelper;
import provider.NotificationSettingsView;
import text.StringConcat;

public abstract class TrackingEvents {

    /**
     * The three cached values start as empty strings, but clearCachedValues sets them to null, so
     * code reading them must handle both empty and null.
     */
    public static String cachedMemberId = "";
    public static String cachedSessionToken = "";
    public static String cachedDeviceId = "";
    /**
     * The page tracked last, the one before it, and the action saved for the next page view
     * (null once reported).
     */
    public static String currentPage;
    public static String previousPage;
    public static String lastAction;
    /**
     * Five mappers share the ap_get_ABtest name and differ only in their number, 0 to 4. Across
     * all EventTagMapper constants here the numbers 0 through 29 each appear exactly once, so
     * reusing a taken number would make two mappers share it.
     */
    public static final EventTagMapper abTestSlot0 = new EventTagMapper("ap_get_ABtest", 0);
    public static final EventTagMapper abTestSlot1 = new EventTagMapper("ap_get_ABtest", 1);
    public static final EventTagMapper abTestSlot2 = new EventTagMapper("ap_get_ABtest", 2);
    public static final EventTagMapper abTestSlot3 = new EventTagMapper("ap_get_ABtest", 3);
    public static final EventTagMapper abTestSlot4 = new EventTagMapper("ap_get_ABtest", 4);
    public static final EventTagMapper ncPsKarteItem = new EventTagMapper("ap_nc_ps_karte", 12);
    public static final EventTagMapper cnsdrRemindPushItem = new EventTagMapper("cnsdr_remind_push", 13);
    public static final EventTagMapper ncPsAlertItem = new EventTagMapper("ap_nc_ps_alert", 23);
    public static final EventTagMapper ncPsItem = new EventTagMapper("ap_nc_ps", 24);
    public static final EventTagMapper ncPsOfferCompanyItem = new EventTagMapper("ap_nc_ps_offer_company", 25);
    public static final EventTagMapper ncPsOfferAgentItem = new EventTagMapper("ap_nc_ps_offer_agent", 26);
    public static final EventTagMapper ncPsNormalItem = new EventTagMapper("ap_nc_ps_normal", 27);
    public static final EventTagMapper ncPsCnsdrItem = new EventTagMapper("ap_nc_ps_cnsdr", 28);
    public static final EventTagMapper ncPsPreferItem = new EventTagMapper("ap_nc_ps_prefer", 29);
    /**
     * Name-first EventTag form, unlike the int-first form in the sibling event classes; among the
     * name-first tags here the numbers are 0, 1, 2, 3 and 8, the last being totalApplyItem.
     */
    public static final EventTag ncPsWelcomeItem = new EventTag("ap_nc_ps_welcome", 0);
    public static final EventTag ncPsWelcomeMessageItem = new EventTag("ap_nc_ps_welcome_message", 1);
    public static final EventTagMapper ncPsPromiseMessageItem = new EventTagMapper("ap_nc_ps_promise_message", 14);
    public static final EventTagMapper ncPsNewJobItem = new EventTagMapper("ap_nc_ps_newjob", 15);
    public static final EventTagMapper ncPsDeadJobItem = new EventTagMapper("ap_nc_ps_deadjob", 16);
    public static final EventTagMapper ncPsDeadAreaItem = new EventTagMapper("ap_nc_ps_deadarea", 17);
    public static final EventTagMapper ncPsNewHopeItem = new EventTagMapper("ap_nc_ps_newhope", 18);
    public static final EventTagMapper ncPsInterviewFixItem = new EventTagMapper("ap_nc_ps_interview_fix", 19);
    public static final EventTagMapper ncPsInterviewTomorrowItem = new EventTagMapper("ap_nc_ps_interview_tomorrow", 20);
    public static final EventTagMapper ncPsInterviewTodayItem = new EventTagMapper("ap_nc_ps_interview_today", 21);
    public static final EventTagMapper ncPsUpdateItem = new EventTagMapper("ap_nc_ps_update", 22);
    public static final EventTag ncPsReproItem = new EventTag("ap_nc_ps_repro", 2);
    public static final EventTag ncPsReproRichItem = new EventTag("ap_nc_ps_repro_rich", 3);
    /**
     * Built with a null name and number 5; the ScreenTagEvent sp000Default is likewise built with
     * a null name.
     */
    public static final EventTagMapper fallbackItem = new EventTagMapper(null, 5);
    public static final EventTagMapper torvanoItem = new EventTagMapper("ap_get_torvano", 6);
    public static final EventTagMapper draftItem = new EventTagMapper("ap_get_draft", 7);
    public static final EventTagMapper getMessageItem = new EventTagMapper("ap_get_message", 8);
    public static final EventTagMapper getMemberItem = new EventTagMapper("ap_get_member", 9);
    public static final EventTagMapper getResumeItem = new EventTagMapper("ap_get_resume", 10);
    public static final EventTagMapper ncFsAdjustItem = new EventTagMapper("ap_nc_fs_adjust", 11);
    /** The action a helper holds until it is given its own: it names no event. */
    public static final TrackActionTracker DEFAULT_ACTION = new TrackActionTracker("", false);
    /**
     * The register, po and login webview dialogs each get the same three actions, view, continue
     * and close, all built with the flag false.
     */
    public static final TrackActionTracker registerWebviewDialogView = new TrackActionTracker("registerwebview_dialog_at_view", false);
    public static final TrackActionTracker registerWebviewDialogContinue = new TrackActionTracker("registerwebview_dialog_at_continue", false);
    public static final TrackActionTracker registerWebviewDialogClose = new TrackActionTracker("registerwebview_dialog_at_close", false);
    public static final TrackActionTracker poWebviewDialogView = new TrackActionTracker("powebview_dialog_at_view", false);
    public static final TrackActionTracker poWebviewDialogContinue = new TrackActionTracker("powebview_dialog_at_continue", false);
    public static final TrackActionTracker poWebviewDialogClose = new TrackActionTracker("powebview_dialog_at_close", false);
    public static final TrackActionTracker loginWebviewDialogView = new TrackActionTracker("loginwebview_dialog_at_view", false);
    public static final TrackActionTracker loginWebviewDialogContinue = new TrackActionTracker("loginwebview_dialog_at_continue", false);
    public static final TrackActionTracker loginWebviewDialogClose = new TrackActionTracker("loginwebview_dialog_at_close", false);
    public static final TrackPageViewTracker careerStatusScreen = new TrackPageViewTracker("ap_career_status");
    public static final EventTag totalApplyItem = new EventTag("total_apply", 8);
    public static final TrackPageViewTracker setupLoginScreen = new TrackPageViewTracker("ap_setuplogin");
    public static final TrackActionTracker setupLoginToSso = new TrackActionTracker("ap_setuplogin_to_ap_901_sso", true);
    public static final TrackActionTracker setupLoginAtRegister = new TrackActionTracker("ap_setuplogin_at_register", true);
    public static final TrackActionTracker setupLoginToTutorial = new TrackActionTracker("ap_setuplogin_to_ap_tutorial", true);
    public static final TrackPageViewTracker helpScreen = new TrackPageViewTracker("ap_help");
    /**
     * ScreenTagEvent numbers in this class are 0, 1, 2, 5, 6 and 7, while
     * ReplyMessageEvents.ap404Screen takes 4.
     */
    public static final ScreenTagEvent sp000Screen = new ScreenTagEvent("sp_000", 0);
    public static final TrackActionTracker messageEvent = new TrackActionTracker("message", true);
    public static final ScreenTagEvent sp000Default = new ScreenTagEvent(null, 1);
    public static final TrackPageViewTracker quarovexScreen = new TrackPageViewTracker("sp_quarovex");
    public static final ScreenTagEvent quarovexContentScreen = new ScreenTagEvent("sp_quarovex_content", 2);
    public static final TrackPageViewTracker selectScheduleScreen = new TrackPageViewTracker("ap_select_schedule");
    public static final TrackActionTracker selectScheduleAtClose = new TrackActionTracker("ap_select_schedule_at_close", true);
    public static final TrackActionTracker selectScheduleToMessageTemp = new TrackActionTracker("ap_select_schedule_to_ap_messagetemp", true);
    public static final TrackActionTracker nabitekiDialogView = new TrackActionTracker("nabiteki_dialog_view", false);
    public static final TrackActionTracker nabitekiDialogToRegister = new TrackActionTracker("nabiteki_dialog_to_sp_nabiteki_register", true);
    public static final TrackActionTracker nabitekiDialogClose = new TrackActionTracker("nabiteki_dialog_at_close", false);
    /**
     * Four sources, sp_702, sp_applied, Homeshiko and sp_history, each have the same four actions:
     * to register, register email send, to ap_901_sso and to oldmember, all built with the flag
     * false.
     */
    public static final TrackActionTracker sp702ToRegister = new TrackActionTracker("sp_702_to_register", false);
    public static final TrackActionTracker sp702EmailSend = new TrackActionTracker("sp_702_at_register_email_send", false);
    public static final TrackActionTracker sp702ToSso = new TrackActionTracker("sp_702_to_ap_901_sso", false);
    public static final TrackActionTracker sp702ToOldMember = new TrackActionTracker("sp_702_to_oldmember", false);
    public static final TrackActionTracker spAppliedToRegister = new TrackActionTracker("sp_applied_to_register", false);
    public static final TrackActionTracker spAppliedEmailSend = new TrackActionTracker("sp_applied_at_register_email_send", false);
    public static final TrackActionTracker spAppliedToSso = new TrackActionTracker("sp_applied_to_ap_901_sso", false);
    public static final TrackActionTracker spAppliedToOldMember = new TrackActionTracker("sp_applied_to_oldmember", false);
    public static final TrackActionTracker homeshikoToRegister = new TrackActionTracker("Homeshiko_to_register", false);
    public static final TrackActionTracker homeshikoEmailSend = new TrackActionTracker("Homeshiko_at_register_email_send", false);
    public static final TrackActionTracker homeshikoToSso = new TrackActionTracker("Homeshiko_to_ap_901_sso", false);
    public static final TrackActionTracker homeshikoToOldMember = new TrackActionTracker("Homeshiko_to_oldmember", false);
    public static final TrackActionTracker spHistoryToRegister = new TrackActionTracker("sp_history_to_register", false);
    public static final TrackActionTracker spHistoryEmailSend = new TrackActionTracker("sp_history_at_register_email_send", false);
    public static final TrackActionTracker spHistoryToSso = new TrackActionTracker("sp_history_to_ap_901_sso", false);
    public static final TrackActionTracker spHistoryToOldMember = new TrackActionTracker("sp_history_to_oldmember", false);
    public static final TrackPageViewTracker sp001Screen = new TrackPageViewTracker("sp_001");
    public static final TrackPageViewTracker sp103Screen = new TrackPageViewTracker("sp_103");
    public static final TrackPageViewTracker sp104Screen = new TrackPageViewTracker("sp_104");
    public static final TrackPageViewTracker sp104RagScreen = new TrackPageViewTracker("sp_104_rag");
    public static final TrackPageViewTracker sp800Screen = new TrackPageViewTracker("sp_800");
    public static final TrackPageViewTracker sp801Screen = new TrackPageViewTracker("sp_801");
    public static final TrackPageViewTracker sp301Screen = new TrackPageViewTracker("sp_301");
    public static final TrackPageViewTracker spHistoryScreen = new TrackPageViewTracker("sp_history");
    public static final TrackPageViewTracker sp702Screen = new TrackPageViewTracker("sp_702");
    public static final TrackPageViewTracker spAppliedRagScreen = new TrackPageViewTracker("sp_applied_rag");
    public static final TrackPageViewTracker sp002Screen = new TrackPageViewTracker("sp_002");
    public static final TrackPageViewTracker sp403RnnScreen = new TrackPageViewTracker("sp_403_rnn");
    public static final TrackPageViewTracker sp403RanScreen = new TrackPageViewTracker("sp_403_ran");
    public static final TrackPageViewTracker sp403RagScreen = new TrackPageViewTracker("sp_403_rag");
    public static final TrackPageViewTracker sp006Screen = new TrackPageViewTracker("sp_006");
    public static final TrackPageViewTracker sp402Screen = new TrackPageViewTracker("sp_402");
    public static final TrackPageViewTracker sp501Screen = new TrackPageViewTracker("sp_501");
    public static final TrackPageViewTracker spReplyMessageScreen = new TrackPageViewTracker("sp_reply_message");
    public static final TrackPageViewTracker msgSp104Screen = new TrackPageViewTracker("msg_sp_104");
    public static final TrackPageViewTracker sp802Screen = new TrackPageViewTracker("sp_802");
    /** cp_s01870.jsp, and the nx1_rq pages opened with view_mode_f=1 (UrlRouter). */
    public static final TrackPageViewTracker spS01870Screen = new TrackPageViewTracker("sp_s01870");
    /** cf_s15010.jsp, the offer list (UrlRouter). */
    public static final TrackPageViewTracker spS15010Screen = new TrackPageViewTracker("sp_s15010");
    /**
     * Built from the same name strings as ReplyMessageEvents.replyMessageFormScreen and
     * replyMessageConfirmScreen, as separate instances.
     */
    public static final TrackPageViewTracker spReplyMessageFormScreen = new TrackPageViewTracker("sp_reply_message_form");
    public static final TrackPageViewTracker spReplyMessageConfirmScreen = new TrackPageViewTracker("sp_replymessage_confirm");
    public static final TrackPageViewTracker sp404Screen = new TrackPageViewTracker("sp_404");
    /**
     * The _nologin trackers below are separate instances from the matching trackers without the
     * suffix, so the two states are built from different names.
     */
    public static final TrackPageViewTracker sp000ShikoScreen = new TrackPageViewTracker("sp_000_shiko");
    public static final TrackPageViewTracker sp000ShikoNoLoginScreen = new TrackPageViewTracker("sp_000_shiko_nologin");
    public static final TrackPageViewTracker spHistoryNoLoginScreen = new TrackPageViewTracker("sp_history_nologin");
    public static final TrackPageViewTracker sp702NoLoginScreen = new TrackPageViewTracker("sp_702_nologin");
    public static final TrackPageViewTracker spAppliedRagNoLoginScreen = new TrackPageViewTracker("sp_applied_rag_nologin");
    public static final TrackPageViewTracker spInterviewListScreen = new TrackPageViewTracker("sp_interviewlist");
    /**
     * The interview list has a direct action from ap_000, a dialog with view, close and a move to
     * the list, and a push dialog with ok and cancel.
     */
    public static final TrackActionTracker ap000ToInterviewList = new TrackActionTracker("ap_000_to_sp_interviewlist", true);
    public static final TrackActionTracker interviewListDialogView = new TrackActionTracker("ap_000_interviewlist_dialog_at_view", false);
    public static final TrackActionTracker interviewListDialogClose = new TrackActionTracker("ap_000_interviewlist_dialog_at_close", false);
    public static final TrackActionTracker interviewListDialogToScreen = new TrackActionTracker("ap_000_interviewlist_dialog_to_sp_interviewlist", true);
    public static final TrackActionTracker interviewPushDialog = new TrackActionTracker("ap_000_interview_push_dialog", false);
    public static final TrackActionTracker interviewPushDialogOk = new TrackActionTracker("ap_000_interview_push_dialog_at_ok", false);
    public static final TrackActionTracker interviewPushDialogCancel = new TrackActionTracker("ap_000_interview_push_dialog_at_cancel", false);
    public static final TrackPageViewTracker apPsWebviewScreen = new TrackPageViewTracker("ap_ps_webview");
    public static final TrackActionTracker draftDialogView = new TrackActionTracker("message_draft_dialog_at_view", true);
    public static final TrackActionTracker draftDialogSave = new TrackActionTracker("message_draft_dialog_at_save", true);
    public static final TrackActionTracker draftDialogBack = new TrackActionTracker("message_draft_dialog_at_back", true);
    public static final TrackActionTracker draftDialogContinue = new TrackActionTracker("message_draft_dialog_at_continue", true);
    public static final TrackPageViewTracker tekishokushindanScreen = new TrackPageViewTracker("sp_tekishokushindan");
    /**
     * Shares the ap_900_rsm name with the page-view tracker ap900RsmScreen; this one is a
     * ScreenTagEvent with number 5, the other a TrackPageViewTracker.
     */
    public static final ScreenTagEvent ap900RsmItem = new ScreenTagEvent("ap_900_rsm", 5);
    public static final TrackPageViewTracker ap901Screen = new TrackPageViewTracker("ap_901");
    public static final TrackPageViewTracker ap900RsmScreen = new TrackPageViewTracker("ap_900_rsm");
    public static final TrackPageViewTracker registerFirstPageScreen = new TrackPageViewTracker("ap_register_firstpage");
    public static final ScreenTagEvent mypageScreen = new ScreenTagEvent("sp_mypage", 6);
    public static final ScreenTagEvent ap903RagScreen = new ScreenTagEvent("ap_903_rag", 7);
    public static final TrackPageViewTracker rsmTransferScreen = new TrackPageViewTracker("sp_rsm_transfer");
    public static final TrackPageViewTracker rsmTransferDetailScreen = new TrackPageViewTracker("sp_rsm_transfer_detail");
    public static final TrackPageViewTracker rsmHeadsupCmpScreen = new TrackPageViewTracker("sp_rsm_headsup_cmp");
    public static final TrackActionTracker cmpOnboardingItem = new TrackActionTracker("cmp_onbo", true);

    // Appends the item to a comma-separated list, or returns the item alone when the list is empty.
    public static String appendCommaSeparated(String item, String list) {
        // TextUtils.isEmpty treats null and "" alike, so either gives back the item unchanged;
        // otherwise, for list "a,b" and item "c", the result is "a,b,c". The item itself is not
        // checked.
        return !TextUtils.isEmpty(list) ? OutlineHelper.concat(list, ",", item) : item;
    }

    /**
     * Accepts an index that names an existing element, 0 through size minus one, and throws
     * IndexOutOfBoundsException otherwise. With size 3, index 2 passes and index 3 throws with the
     * message "index: 3, size: 3"; with size 0 every index throws.
     */
    public static void checkElementIndex(int index, int size) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException(StringConcat.concatWithNumbers("index: ", index, ", size: ", size));
        }
    }

    /**
     * Unlike checkElementIndex this also accepts an index equal to size, the position just past
     * the last element. With size 3, indexes 0 to 3 pass while 4 or -1 throw; with size 0 only
     * index 0 passes.
     */
    public static void checkPositionIndex(int index, int size) {
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(StringConcat.concatWithNumbers("index: ", index, ", size: ", size));
        }
    }

    /**
     * Builds a GET request to the regularAppChkReq path of the configured gate URI, runs it with
     * execute on the calling thread, and passes the result to one callback method chosen by its
     * type. The param becomes the pvId of the KarteVisit used as request headers.
     */
    public static void requestRegularAppCheck(String param, AuthCallback callback) {
        // Uri.Builder.path replaces whatever path apiGateUri already has, while its scheme,
        // authority, query and fragment are kept.
        String url = SsoUtils.getConfig().apiGateUri.buildUpon().path("/api/gate/member/regularAppChkReq/").build().toString();
        NotificationSettingsView parser = new NotificationSettingsView();
        KarteVisit builder = new KarteVisit();
        builder.pvId = param;
        // The KarteVisit built from builder with 0, not builder itself, is what goes into the
        // request headers.
        KarteVisit params = new KarteVisit(builder, 0);
        HttpGetRequest request = new HttpGetRequest(url);
        request.headers = params;
        request.params = parser;
        // A negative configured timeout is skipped, leaving the request's own default in place,
        // while zero and positive values are copied. The connect timeout below follows the same
        // rule.
        int readTimeout = SsoUtils.getConfig().readTimeout;
        if (readTimeout >= 0) {
            request.readTimeout = readTimeout;
        }
        int connectTimeout = SsoUtils.getConfig().connectTimeout;
        if (connectTimeout >= 0) {
            request.connectTimeout = connectTimeout;
        }
        // At most one callback method runs: SuccessResult goes to onRedirect, ResponseResult to
        // onFailure, TokenValidationResult to onTokenSuccess. A result of any other type, or null,
        // matches no instanceof test and the callback is never called. The checks run in this
        // order, so a result matching more than one type goes to the first match.
        AuthResult result = request.execute();
        if (result instanceof SuccessResult) {
            callback.onRedirect((SuccessResult) result);
            return;
        }
        if (result instanceof ResponseResult) {
            callback.onFailure((ResponseResult) result);
            return;
        }
        if (result instanceof TokenValidationResult) {
            callback.onTokenSuccess((TokenValidationResult) result);
        }
    }

    // Resets the stored counter for "wifi" or "mobile", otherwise increases it by two.
    public static String updateConnectionCounter(Context context, String networkType) {
        // Read and written through a fresh AppPreferences for the given context on each call.
        IntPreference counter = new AppPreferences(context).offlineStartupCount;
        int intValue = counter.getValue();
        // Only the exact strings "wifi" and "mobile" reset the counter; null, another letter case
        // or any other type adds two. With 4 stored, "none" stores and returns "6", while "wifi"
        // stores and returns "0".
        if (!"wifi".equals(networkType) && !"mobile".equals(networkType)) {
            intValue += 2;
        } else {
            intValue = 0;
        }
        counter.setValue(intValue);
        return String.valueOf(intValue);
    }

    /**
     * The method is static synchronized and so already holds the TrackingEvents.class monitor. The
     * inner blocks lock that same monitor again, which Java allows because monitors are reentrant,
     * so all three writes happen under one lock held for the whole method.
     */
    public static synchronized void clearCachedValues() {
        synchronized (TrackingEvents.class) {
            cachedDeviceId = null;
        }
        synchronized (TrackingEvents.class) {
            cachedMemberId = null;
        }
        synchronized (TrackingEvents.class) {
            cachedSessionToken = null;
        }
    }

    /**
     * Writes one entry per notification channel, "1" when PushNotificationUtils reports the
     * channel enabled and "0" otherwise. The prop keys do not follow the channel numbers in order:
     * channels 1, 3, 4 and 6 go to prop26 to prop29, channel 2 to prop48 and channel 5 to prop60.
     * Existing entries under these keys are overwritten, and the raw Map takes any key and value
     * types.
     */
    public static void putNotificationSettings(Context context, Map map) {
        map.put("prop26", PushNotificationUtils.isChannelEnabled(1, context) ? "1" : "0");
        map.put("prop27", PushNotificationUtils.isChannelEnabled(3, context) ? "1" : "0");
        map.put("prop28", PushNotificationUtils.isChannelEnabled(4, context) ? "1" : "0");
        map.put("prop29", PushNotificationUtils.isChannelEnabled(6, context) ? "1" : "0");
        map.put("prop48", PushNotificationUtils.isChannelEnabled(2, context) ? "1" : "0");
        map.put("prop60", PushNotificationUtils.isChannelEnabled(5, context) ? "1" : "0");
    }

    public static void sendEvent(Context context, TrackingEvent event) {
        // A new empty Bundle is passed, so track receives no extra values from this path.
        sendEventWithBundle(context, event, new Bundle());
    }

    public static void sendEventWithBundle(Context context, TrackingEvent event, Bundle bundle) {
        // Any Exception thrown by track, checked or runtime, is caught and dropped, so a tracking
        // failure never reaches the caller and leaves no trace; an Error still propagates.
        try {
            event.track(context, bundle);
        } catch (Exception e) {}
    }
}
