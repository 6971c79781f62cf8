/*
 * Static helpers that map small integer codes to names, resource ids and flags, parse names back
 * to codes, and handle the push-notification category settings. For the settings,
 * isPushEnabledForCategory calls isChannelMismatch, which compares isCategoryChecked with
 * isChannelEnabled. The first reads the logged-in member's permit flags when
 * LoaderUtils.isSessionValid accepts the member, and otherwise reads a SharedPreferences file
 * whose values default to true. The second reads the system NotificationChannel whose id comes
 * from getChannelId. Many mappings end in throw null, which raises a NullPointerException for a
 * code outside their table, while others return the string "null".
 */
package app.base;

import app.analytics3.AppLogger;
import app.common.AppUrlUtil;
import app.coroutine.LinkSpan;
import app.crash.CrashHandlerImpl;
import app.crash.PreHandlerCrashHandler;
import app.dispatch.Options;
import app.dynamite.LoaderUtils;
import app.eventstore.KarteUtilsKt;
import app.jobs.CoreService;
import app.plugin.Settings2;
import app.tracking2.TrackingEvents;
import app.util.CollectionUtils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.proto.AtProtobuf;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;

import member.storage.MemberRepository;

public abstract class PushNotificationUtils {
    /**
     * Codes 4 and 5 give true and 1 to 3 give false. Any other code reaches throw null, so 0 or 6
     * raises a NullPointerException.
     */
    public static boolean isChannelDisabled(int type) {
        if (type != 1) {
            if (type != 2) {
                if (type == 3) {
                    return false;
                }
                if (type == 4) {
                    return true;
                }
                if (type != 5) {
                    throw null;
                }
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Uses the same table as isChannelDisabled: true only for 4 and 5, false for 1 to 3, and a
     * NullPointerException otherwise.
     */
    public static boolean isGroupDisabled(int type) {
        if (type != 1) {
            if (type != 2) {
                if (type == 3) {
                    return false;
                }
                if (type == 4) {
                    return true;
                }
                if (type != 5) {
                    throw null;
                }
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * True only for 1 and 2, while 3 to 5 give false. Other codes raise a NullPointerException, so
     * it accepts the same range as isChannelDisabled.
     */
    public static boolean isTypeEnabledByDefault(int type) {
        if (type != 1) {
            if (type == 2) {
                return true;
            }
            if (type == 3 || type == 4) {
                return false;
            }
            if (type != 5) {
                throw null;
            }
            return false;
        }
        return true;
    }

    /**
     * Code 1 maps to "STARTED_FROM_NOTIFICATION" and 2 maps to "from_appindexing".
     * getLaunchSourceFlag returns 1 and 0 for the same codes, so passing one code to both gives a
     * matching key and flag.
     */
    public static String getLaunchSourceKey(int type) {
        if (type != 1) {
            if (type != 2) {
                throw null;
            }
            return "from_appindexing";
        }
        return "STARTED_FROM_NOTIFICATION";
    }

    /**
     * Any code other than 1 or 2 raises a NullPointerException, as in getLaunchSourceKey.
     */
    public static int getLaunchSourceFlag(int type) {
        if (type != 1) {
            if (type != 2) {
                throw null;
            }
            return 0;
        }
        return 1;
    }

    /**
     * Codes 1 to 6 line up with the channel ids from getChannelId, so code 4 gives both
     * custom_push_message and "message". Code 7 returns 0, which isChannelEnabled takes as having
     * no channel to read. Codes outside 1 to 7 raise a NullPointerException.
     */
    public static int getCustomPushTitleRes(int type) {
        switch (type) {
            case 1:
                return R.string.custom_push_new_jobs;
            case 2:
                return R.string.custom_push_limit_jobs;
            case 3:
                return R.string.custom_push_examination_list;
            case 4:
                return R.string.custom_push_message;
            case 5:
                return R.string.custom_push_schedule;
            case 6:
                return R.string.custom_push_etc;
            case 7:
                return 0;
            default:
                throw null;
        }
    }

    /**
     * Code 1 gives "message_click" and 2 gives "message_ignore". getMessageActionConstant returns
     * the upper-case forms for the same codes, but it answers "null" instead of throwing for other
     * codes.
     */
    public static String getMessageActionName(int type) {
        if (type != 1) {
            if (type != 2) {
                throw null;
            }
            return "message_ignore";
        }
        return "message_click";
    }

    /**
     * Gives "close" for 1 and "unknown" for 2; any other code raises a NullPointerException.
     */
    public static String getCloseReason(int type) {
        if (type != 1) {
            if (type != 2) {
                throw null;
            }
            return "unknown";
        }
        return "close";
    }

    /**
     * Returns 96, 512 or -1 for codes 1, 2 and 3. getNotificationFlagsCompat differs only for code
     * 2, where it returns 384.
     */
    public static int getNotificationFlags(int type) {
        if (type != 1) {
            if (type != 2) {
                if (type != 3) {
                    throw null;
                }
                return -1;
            }
            return 512;
        }
        return 96;
    }

    /**
     * Builds an AtProtobuf property with the given tag number, attaches it to the caller's builder
     * and returns the finished FieldDescriptor.
     */
    public static FieldDescriptor applyProtoTag(int tag, FieldDescriptor.Builder builder) {
        return builder.withProperty(AtProtobuf.builder().tag(tag).build()).build();
    }

    /**
     * Stores TrackingEvents.appendCommaSeparated(base, addition) under putKey, then reads getKey
     * from the same map. When the keys are equal it returns the value just stored; otherwise it
     * returns whatever the map already held for getKey, or null if there was none.
     */
    public static Object putAndGetParam(String base, String addition, HashMap hashMap, String putKey, String getKey) {
        hashMap.put(putKey, TrackingEvents.appendCommaSeparated(base, addition));
        return hashMap.get(getKey);
    }

    /**
     * The prefix and suffix are appended to the caller's builder, which keeps them. A builder
     * already holding "x" yields "x" followed by the prefix and suffix, and reusing the builder
     * keeps lengthening the text.
     */
    public static String buildPrefixedString(StringBuilder builder, String suffix) {
        builder.append(AppUrlUtil.getPrefix());
        builder.append(suffix);
        return builder.toString();
    }

    // Lists the service implementations directly instead of looking them up.
    public static Iterator loadExtraServices() {
        try {
            // Any Throwable raised while building the list, including one from the
            // CrashHandlerImpl constructor, is rethrown as a ServiceConfigurationError with the
            // original as its cause.
            return Arrays.asList(new LinkSpan[]{new CrashHandlerImpl()}).iterator();
        } catch (Throwable error) {
            throw new ServiceConfigurationError(error.getMessage(), error);
        }
    }

    public static MemberDto getLoggedInMember(Context context) {
        // A new MemberRepository is created on each call, and each category reader below calls
        // this once per check.
        return new MemberRepository(context).getMember();
    }

    public static void requireNonNull(int type) {
        // Only 0 fails. The exception is passed to KarteUtilsKt.trimStackTrace with that class's
        // name before it is thrown, and every nonzero code returns normally.
        if (type == 0) {
            NullPointerException nullPointerException = new NullPointerException();
            KarteUtilsKt.trimStackTrace(KarteUtilsKt.class.getName(), nullPointerException);
            throw nullPointerException;
        }
    }

    public static void requireNonNullWithMessage(int type, String name) {
        // Works like requireNonNull but adds a message from
        // KarteUtilsKt.buildNullParamMessage(name). PushMessageEvent.checkArguments calls this
        // with "type", so a type of 0 fails before any event name lookup.
        if (type == 0) {
            NullPointerException nullPointerException = new NullPointerException(KarteUtilsKt.buildNullParamMessage(name));
            KarteUtilsKt.trimStackTrace(KarteUtilsKt.class.getName(), nullPointerException);
            throw nullPointerException;
        }
    }

    public static void putParamsWithDeviceInfo(HashMap paramsMap, String key, String value, Context context, String deviceKey) {
        // Makes two puts into the caller's map. If deviceKey equals key, the device info from
        // AppLogger.getDeviceInfo replaces value.
        paramsMap.put(key, value);
        paramsMap.put(deviceKey, AppLogger.getDeviceInfo(context));
    }

    // Only null is accepted; any instance fails as an invalid cast.
    public static void ensureNullOptions(Options options) {
        if (options != null) {
            throw new ClassCastException();
        }
    }

    // Only null is accepted; any instance fails as an invalid cast.
    public static void ensureNullHandler(Settings2 settings) {
        if (settings != null) {
            throw new ClassCastException();
        }
    }

    // Lists the service implementations directly instead of looking them up.
    public static Iterator loadCoreServices() {
        try {
            // Errors from constructing PreHandlerCrashHandler are wrapped in a
            // ServiceConfigurationError, as in loadExtraServices.
            return Arrays.asList(new CoreService[]{new PreHandlerCrashHandler()}).iterator();
        } catch (Throwable error) {
            throw new ServiceConfigurationError(error.getMessage(), error);
        }
    }

    public static void requireNotNullNamed(int type, String name) {
        // The message is the name followed by " must not be null", joined by
        // CollectionUtils.concat. For example, a name of "token" gives "token must not be null".
        if (type == 0) {
            NullPointerException nullPointerException = new NullPointerException(CollectionUtils.concat(name, " must not be null"));
            KarteUtilsKt.trimStackTrace(KarteUtilsKt.class.getName(), nullPointerException);
            throw nullPointerException;
        }
    }

    public static int parseAuthState(String name) {
        // Reverses getAuthStateName: "YET", "PROCESSING" and "COMPLETE" give 1, 2 and 3 by exact,
        // case-sensitive match. So "yet" throws an IllegalArgumentException with the name appended
        // to the message, and null throws a NullPointerException.
        if (name == null) {
            throw new NullPointerException("Name is null");
        }
        if (name.equals("YET")) {
            return 1;
        }
        if (name.equals("PROCESSING")) {
            return 2;
        }
        if (name.equals("COMPLETE")) {
            return 3;
        }
        throw new IllegalArgumentException("No enum constant jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity.AuthFirstState.".concat(name));
    }

    public static int parseHttpMethod(String name) {
        // Reverses getHttpMethodName under the same rules: "GET" is 1 and "POST" is 2. Inputs such
        // as "get" or "PUT" throw an IllegalArgumentException, and null throws a
        // NullPointerException.
        if (name == null) {
            throw new NullPointerException("Name is null");
        }
        if (name.equals("GET")) {
            return 1;
        }
        if (name.equals("POST")) {
            return 2;
        }
        throw new IllegalArgumentException("No enum constant com.adobe.marketing.mobile.services.HttpConnectionHandler.Command.".concat(name));
    }

    public static boolean isPushEnabledForCategory(int type, Context context) {
        // Code 6 returns false without reading any setting. Every other code returns
        // isChannelMismatch, which is true when the in-app setting and the system channel
        // disagree.
        if (type != 6) {
            return isChannelMismatch(type, context);
        }
        return false;
    }

    public static boolean isChannelMismatch(int type, Context context) {
        // isCategoryChecked runs first. For example, a member with permitLimitJobsAlert true whose
        // "deadline" channel has importance 0 gives true != false, so code 2 reports a mismatch.
        // For codes outside 1 to 7, isCategoryChecked returns false, and then isChannelEnabled
        // raises a NullPointerException from getCustomPushTitleRes.
        return isCategoryChecked(type, context) != isChannelEnabled(type, context);
    }

    public static boolean isCategoryChecked(int type, Context context) {
        // Each code from 1 to 6 goes to its own category reader. Code 7 and any other code return
        // false without reading member data or preferences.
        switch (type) {
            case 1:
                return isNewJobsPushEnabled(type, context);
            case 2:
                return isLimitJobsPushEnabled(type, context);
            case 3:
                return isExaminationPushEnabled(type, context);
            case 4:
                return isMessagePushEnabled(type, context);
            case 5:
                return isSchedulePushEnabled(type, context);
            case 6:
                return isEtcPushEnabled(type, context);
            default:
                return false;
        }
    }

    public static final boolean isChannelEnabled(int type, Context context) {
        boolean enabled;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
        // A channel is read only when the code has a title resource (1 to 6) and the manager was
        // obtained. Otherwise the method returns isCategoryChecked, so code 7 or a missing manager
        // makes isChannelMismatch false. getCustomPushTitleRes throws for codes outside 1 to 7
        // before the manager is checked.
        if (getCustomPushTitleRes(type) != 0 && notificationManager != null) {
            NotificationChannel notificationChannel = notificationManager.getNotificationChannel(getChannelId(type));
            enabled = false;
            // A missing channel counts as disabled, as does importance 0, which is
            // NotificationManager.IMPORTANCE_NONE; any other importance counts as enabled.
            if (notificationChannel != null && notificationChannel.getImportance() != 0) {
                enabled = true;
            }
        } else {
            enabled = isCategoryChecked(type, context);
        }
        return enabled;
    }

    public static final boolean isEtcPushEnabled(int type, Context context) {
        // When LoaderUtils.isSessionValid accepts the member, permitRecommendedListAlert decides
        // the result. Otherwise the stored "pref_key_etc_checked" value is used, which is true if
        // it was never written. The type argument is not read.
        MemberDto loggedInMember = getLoggedInMember(context);
        if (LoaderUtils.isSessionValid(loggedInMember)) {
            return loggedInMember.permitRecommendedListAlert;
        }
        return context.getSharedPreferences("pref_name_push_setting_info", 0).getBoolean("pref_key_etc_checked", true);
    }

    public static final boolean isExaminationPushEnabled(int type, Context context) {
        MemberDto loggedInMember = getLoggedInMember(context);
        if (LoaderUtils.isSessionValid(loggedInMember)) {
            // Any one of the five examination-related permit flags is enough to count the category
            // as on.
            return loggedInMember.permitExaminationExpireAlert || loggedInMember.permitNewPubmtAlert || loggedInMember.permitApplyWelcome || loggedInMember.permitApplyWelcomeMessage || loggedInMember.permitApplyWelcomeInterview;
        }
        return context.getSharedPreferences("pref_name_push_setting_info", 0).getBoolean("pref_key_examination_checked", true);
    }

    public static final boolean isLimitJobsPushEnabled(int type, Context context) {
        MemberDto loggedInMember = getLoggedInMember(context);
        // Uses the same member-first, preference-second order as isEtcPushEnabled, with
        // permitLimitJobsAlert and "pref_key_limit_jobs_checked".
        if (LoaderUtils.isSessionValid(loggedInMember)) {
            return loggedInMember.permitLimitJobsAlert;
        }
        return context.getSharedPreferences("pref_name_push_setting_info", 0).getBoolean("pref_key_limit_jobs_checked", true);
    }

    public static final boolean isMessagePushEnabled(int type, Context context) {
        MemberDto loggedInMember = getLoggedInMember(context);
        if (LoaderUtils.isSessionValid(loggedInMember)) {
            // True when any of the three alert flags is set. A valid member with all three false
            // reads as off even if the stored preference is true.
            return loggedInMember.permitNewAlert || loggedInMember.permitDetailedAlert || loggedInMember.permitExpireAlert;
        }
        return context.getSharedPreferences("pref_name_push_setting_info", 0).getBoolean("pref_key_message_checked", true);
    }

    public static final boolean isNewJobsPushEnabled(int type, Context context) {
        MemberDto loggedInMember = getLoggedInMember(context);
        if (LoaderUtils.isSessionValid(loggedInMember)) {
            // permitNewArrivalJobsAlert alone returns true; otherwise permitVisitPromotionAlert
            // decides, so either flag turns the category on.
            if (loggedInMember.permitNewArrivalJobsAlert) {
                return true;
            }
            return loggedInMember.permitVisitPromotionAlert;
        }
        return context.getSharedPreferences("pref_name_push_setting_info", 0).getBoolean("pref_key_new_jobs_checked", true);
    }

    public static final boolean isSchedulePushEnabled(int type, Context context) {
        MemberDto loggedInMember = getLoggedInMember(context);
        if (LoaderUtils.isSessionValid(loggedInMember)) {
            // Any of the decision, previous-day or interview-day flags counts as on.
            return loggedInMember.permitDecisionAlert || loggedInMember.permitPrevDayAlert || loggedInMember.permitInterviewDayAlert;
        }
        return context.getSharedPreferences("pref_name_push_setting_info", 0).getBoolean("pref_key_schedule_checked", true);
    }

    public static final void openChannelSettings(int type, Context context) {
        // Opens the system settings screen for this app's channel, using the id from getChannelId.
        // Code 7 passes an empty channel id, and codes outside 1 to 7 raise a NullPointerException
        // before startActivity runs.
        context.startActivity(new Intent("android.settings.CHANNEL_NOTIFICATION_SETTINGS").putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName()).putExtra("android.provider.extra.CHANNEL_ID", getChannelId(type)));
    }

    public static final void setEtcPushEnabled(int type, Context context, boolean enabled) {
        // The setters write only the preferences file, using apply, which updates the in-memory
        // value at once and saves to disk in the background. While isSessionValid accepts the
        // logged-in member, the readers use member flags instead, so these writes do not change
        // what the readers return.
        context.getSharedPreferences("pref_name_push_setting_info", 0).edit().putBoolean("pref_key_etc_checked", enabled).apply();
    }

    public static final void setExaminationPushEnabled(int type, Context context, boolean enabled) {
        // The written value is read by isExaminationPushEnabled only when there is no valid member
        // session.
        context.getSharedPreferences("pref_name_push_setting_info", 0).edit().putBoolean("pref_key_examination_checked", enabled).apply();
    }

    public static final void setLimitJobsPushEnabled(int type, Context context, boolean enabled) {
        context.getSharedPreferences("pref_name_push_setting_info", 0).edit().putBoolean("pref_key_limit_jobs_checked", enabled).apply();
    }

    public static final void setMessagePushEnabled(int type, Context context, boolean enabled) {
        // The written value is read by isMessagePushEnabled only when there is no valid member
        // session.
        context.getSharedPreferences("pref_name_push_setting_info", 0).edit().putBoolean("pref_key_message_checked", enabled).apply();
    }

    public static final void setNewJobsPushEnabled(int type, Context context, boolean enabled) {
        // The written value is read by isNewJobsPushEnabled only when there is no valid member
        // session.
        context.getSharedPreferences("pref_name_push_setting_info", 0).edit().putBoolean("pref_key_new_jobs_checked", enabled).apply();
    }

    public static final void setSchedulePushEnabled(int type, Context context, boolean enabled) {
        context.getSharedPreferences("pref_name_push_setting_info", 0).edit().putBoolean("pref_key_schedule_checked", enabled).apply();
    }

    public static String getJsonTokenName(int type) {
        // Codes 1 to 10 give the token names. Any other code returns the four-letter string
        // "null", not a null reference, so code 0 gives "null" while code 9 gives "NULL".
        switch (type) {
            case 1:
                return "BEGIN_ARRAY";
            case 2:
                return "END_ARRAY";
            case 3:
                return "BEGIN_OBJECT";
            case 4:
                return "END_OBJECT";
            case 5:
                return "NAME";
            case 6:
                return "STRING";
            case 7:
                return "NUMBER";
            case 8:
                return "BOOLEAN";
            case 9:
                return "NULL";
            case 10:
                return "END_DOCUMENT";
            default:
                return "null";
        }
    }

    public static String getAuthStateName(int type) {
        // Code 1 gives "YET", 2 gives "PROCESSING" and 3 gives "COMPLETE", the exact names
        // parseAuthState accepts. Other codes raise a NullPointerException.
        if (type != 1) {
            if (type != 2) {
                if (type != 3) {
                    throw null;
                }
                return "COMPLETE";
            }
            return "PROCESSING";
        }
        return "YET";
    }

    public static String getExtractionErrorName(int type) {
        // Codes 1 to 7 map to the names; other codes return the string "null" instead of throwing.
        switch (type) {
            case 1:
                return "INVALID_SOURCE";
            case 2:
                return "ZIP_EXTRACTION_FAILED";
            case 3:
                return "CANNOT_CREATE_TEMP_DIR";
            case 4:
                return "CANNOT_STORE_IN_TEMP_DIR";
            case 5:
                return "NOT_MODIFIED";
            case 6:
                return "NO_DATA";
            case 7:
                return "SUCCESS";
            default:
                return "null";
        }
    }

    public static String getHttpMethodName(int type) {
        // Reverses parseHttpMethod: 1 is "GET" and 2 is "POST", and other codes raise a
        // NullPointerException.
        if (type != 1) {
            if (type != 2) {
                throw null;
            }
            return "POST";
        }
        return "GET";
    }

    public static boolean isFlagOneUnset(int flags) {
        // Tests mask 1. For flags 5 this returns false, while isFlagTwoUnset(5) and isBit2Set(5)
        // both return true. Masks 1 and 2 are the same ones PushMessageEvent uses to drop oldId
        // and newId.
        return (flags & 1) == 0;
    }

    public static boolean isFlagTwoUnset(int flags) {
        return (flags & 2) == 0;
    }

    public static boolean isBit2Set(int flags) {
        // Tests mask 4 and returns true when the bit is set, unlike the two methods above, which
        // return true when their bit is clear.
        return (flags & 4) != 0;
    }

    public static int getChannelImportanceLevel(int type) {
        // Code 1 gives 3, 2 gives 1 and 3 gives 2, so the results do not follow the order of the
        // codes. Other codes raise a NullPointerException.
        if (type != 1) {
            if (type != 2) {
                if (type == 3) {
                    return 2;
                }
                throw null;
            }
            return 1;
        }
        return 3;
    }

    public static boolean isSilentFlag(int type) {
        // Only 1 and 2 are accepted: 2 gives true and 1 gives false. Anything else raises a
        // NullPointerException.
        if (type != 1) {
            if (type == 2) {
                return true;
            }
            throw null;
        }
        return false;
    }

    public static String getParseErrorName(int type) {
        // Codes 1, 2 and 3 give "MAX_DEPTH_REACHED", "UNSUPPORTED_TYPE" and "UNKNOWN"; other codes
        // raise a NullPointerException.
        if (type != 1) {
            if (type != 2) {
                if (type != 3) {
                    throw null;
                }
                return "UNKNOWN";
            }
            return "UNSUPPORTED_TYPE";
        }
        return "MAX_DEPTH_REACHED";
    }

    public static String getDataOriginName(int type) {
        // Unlike getParseErrorName, an unknown code returns the string "null" instead of throwing.
        if (type != 1) {
            if (type != 2) {
                if (type != 3) {
                    return "null";
                }
                return "NONE";
            }
            return "TRANSFORMED";
        }
        return "SOURCE";
    }

    public static String getScreenEventName(int type) {
        // Codes 24 and 25 both give "ap_kn_detail_", which ends in an underscore. Any code outside
        // 1 to 37, including 0, falls to the default "ap_903_rag" instead of throwing.
        switch (type) {
            case 1:
                return "start";
            case 2:
                return "sp_000";
            case 3:
                return "home_historymatch";
            case 4:
                return "home_intention";
            case 5:
                return "oubo";
            case 6:
                return "kento_add";
            case 7:
                return "kento_rmv";
            case 8:
                return "ap_501";
            case 9:
                return "ap_003";
            case 10:
                return "ap_901_1";
            case 11:
                return "ap_901_sso";
            case 12:
                return "ap_901_3";
            case 13:
                return "ap_901_4";
            case 14:
                return "ap_902_1";
            case 15:
                return "ap_902_2";
            case 16:
                return "ap_902_3";
            case 17:
                return "sp_reply_message_form";
            case 18:
                return "ap_404";
            case 19:
                return "ap_menu";
            case 20:
                return "ap_help";
            case 21:
                return "ap_004";
            case 22:
                return "ap_setuplogin";
            case 23:
                return "ap_str_kn";
            case 24:
            case 25:
                return "ap_kn_detail_";
            case 26:
                return "ap_end_kn";
            case 27:
                return "ap_end_kn_ph";
            case 28:
                return "ap_end_kn_po";
            case 29:
                return "ap_end_kn_md";
            case 30:
                return "ap_end_kn_md_ph";
            case 31:
                return "ap_end_kn_md_po";
            case 32:
                return "ap_str_kn_more";
            case 33:
                return "ap_2apply_comp";
            case 34:
                return "ap_903";
            case 35:
                return "sp_060";
            case 36:
                return "ap_900_rsm";
            case 37:
                return "sp_mypage";
            default:
                return "ap_903_rag";
        }
    }

    public static int getNotificationFlagsCompat(int type) {
        // Same as getNotificationFlags except that code 2 returns 384 instead of 512.
        if (type != 1) {
            if (type != 2) {
                if (type == 3) {
                    return -1;
                }
                throw null;
            }
            return 384;
        }
        return 96;
    }

    public static String getChannelId(int type) {
        // The ids for 1 to 6 are the channel ids that isChannelEnabled reads and
        // openChannelSettings opens. Code 7 returns an empty id, and other codes raise a
        // NullPointerException.
        switch (type) {
            case 1:
                return "newArrival";
            case 2:
                return "deadline";
            case 3:
                return "examination";
            case 4:
                return "message";
            case 5:
                return "schedule";
            case 6:
                return "otherContents";
            case 7:
                return "";
            default:
                throw null;
        }
    }

    public static String getMessageEventName(int type) {
        // Codes 1 to 5 give "_message_ready", "message_open", "message_close", "message_click" and
        // "_message_suppressed". PushMessageEvent passes its checked type here, so type 4 gives a
        // "message_click" event name and type 6 raises a NullPointerException.
        if (type != 1) {
            if (type != 2) {
                if (type != 3) {
                    if (type != 4) {
                        if (type == 5) {
                            return "_message_suppressed";
                        }
                        throw null;
                    }
                    return "message_click";
                }
                return "message_close";
            }
            return "message_open";
        }
        return "_message_ready";
    }

    public static String getMessageActionConstant(int type) {
        // Upper-case counterpart of getMessageActionName for codes 1 and 2; any other code returns
        // the string "null".
        if (type != 1) {
            if (type != 2) {
                return "null";
            }
            return "MESSAGE_IGNORE";
        }
        return "MESSAGE_CLICK";
    }
}
