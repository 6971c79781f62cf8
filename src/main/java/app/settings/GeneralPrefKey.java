/*
 * Lists preference keys as TrackingEvent instances holding a key string, which the preference
 * classes take as their key argument. Tracking is switched off for them: shouldTrack returns false
 * and onTrack is empty. Calling track on one still records visit data and builds the parameter
 * map, but never reaches onTrack.
 */
package app.settings;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;

import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;

public final class GeneralPrefKey extends TrackingEvent {

    /**
     * LoginPrefs wraps this key in CachedBooleanPreference for any type other than 1, 2 or 3, so
     * each read also clears it.
     */
    public static final GeneralPrefKey didSendStartLog = new GeneralPrefKey("DID_SEND_START_LOG");
    /**
     * ReviewPrefs keeps this as a string defaulting to the empty string and clears it in
     * clearKeys, together with isRestartFlgReset.
     */
    public static final GeneralPrefKey activityStack = new GeneralPrefKey("ACTIVITY_STACK");
    public static final GeneralPrefKey didLoginAlready = new GeneralPrefKey("DID_LOGIN_ALREADY");
    /**
     * ReviewPrefs reads this through an ObjectPreference built with DatePattern.yyyyMMdd.
     */
    public static final GeneralPrefKey halfLoginLastSentDate = new GeneralPrefKey("HALF_LOGIN_LAST_SENT_DATE");
    public static final GeneralPrefKey isExistCrossResume = new GeneralPrefKey("IS_EXIST_CROSS_RESUME");
    /**
     * ReviewPrefs gives this a default of true; among its booleans only registrationPrompt shares
     * that default.
     */
    public static final GeneralPrefKey isForcedLogout = new GeneralPrefKey("IS_FORCED_LOGOUT");
    public static final GeneralPrefKey isRestartFlgReset = new GeneralPrefKey("IS_RESTART_FLG_RESET");
    public static final GeneralPrefKey willWriteReview = new GeneralPrefKey("WILL_WRITE_REVIEW");
    public static final GeneralPrefKey launchedExternally = new GeneralPrefKey("LAUNCHED_EXTERNALLY");
    public static final GeneralPrefKey registrationPrompt = new GeneralPrefKey("REGISTRATION_PROMPT");
    public static final GeneralPrefKey showEldeRaSupportService = new GeneralPrefKey("SHOW_CAREER_CHANGE_SUPPORT_SERVICE");
    /**
     * LoginPrefs uses this key when type is 1.
     */
    public static final GeneralPrefKey keyGarnoBexCompletable = new GeneralPrefKey("key_follow_login_completable");
    /**
     * HomePrefs holds this and schedulePromotion as booleans defaulting to false.
     */
    public static final GeneralPrefKey alreadySchedulePushDialogShown = new GeneralPrefKey("already_schedule_push_dialog_shown");
    public static final GeneralPrefKey aldeRaShownIds = new GeneralPrefKey("home_alert_shown_ids");
    public static final GeneralPrefKey mailOfferPermission = new GeneralPrefKey("mail_offer_permission");
    /**
     * HomePrefs stores galvaNixDialog as a date defaulting to 0, galvaNixShowCounts as an int from
     * 0, and galvaNixTarget as a boolean.
     */
    public static final GeneralPrefKey galvaNixDialog = new GeneralPrefKey("navi_teki_dialog");
    public static final GeneralPrefKey galvaNixRecentTime = new GeneralPrefKey("navi_teki_recent_time");
    public static final GeneralPrefKey galvaNixShowCounts = new GeneralPrefKey("navi_teki_show_counts");
    public static final GeneralPrefKey galvaNixTarget = new GeneralPrefKey("navi_teki_target");
    public static final GeneralPrefKey schedulePromotion = new GeneralPrefKey("schedule_promotion");
    /**
     * PushPrefs stores these two dates, defaulting to 0, when its type is not 1.
     */
    public static final GeneralPrefKey lastActionDateApplication = new GeneralPrefKey("last_action_date_application");
    public static final GeneralPrefKey lastActionDateStart = new GeneralPrefKey("last_action_date_start");
    /**
     * LindaPrefs uses this boolean for any type other than 1.
     */
    public static final GeneralPrefKey templateFlag = new GeneralPrefKey("template_flag");
    /**
     * PushPrefs uses these two booleans only for type 1, putting pushConfigTurnOnForcedly in
     * lastActionDateStart and permitPushOnFirstBoot in lastActionDateApplication.
     */
    public static final GeneralPrefKey permitPushOnFirstBoot = new GeneralPrefKey("PERMIT_PUSH_ON_FIRST_BOOT");
    public static final GeneralPrefKey pushConfigTurnOnForcedly = new GeneralPrefKey("PUSH_CONFIG_TURN_ON_FORCEDLY");
    public static final GeneralPrefKey reservedKeyA = new GeneralPrefKey("FIRST_SESSION_TIME");
    public static final GeneralPrefKey reservedKeyB = new GeneralPrefKey("SESSION_DAYS");
    public static final GeneralPrefKey install = new GeneralPrefKey("install");
    public static final GeneralPrefKey keyLastSentMemberInfoLogDate = new GeneralPrefKey("KEY_LAST_SENT_MEMBER_INFO_LOG_DATE");
    public static final GeneralPrefKey reservedKeyC = new GeneralPrefKey("LAST_VISIT_TIME");
    public static final GeneralPrefKey reservedKeyD = new GeneralPrefKey("LAST_SESSION_TIME");
    public static final GeneralPrefKey reservedKeyE = new GeneralPrefKey("LAST_LAUNCH_TIME");
    public static final GeneralPrefKey reservedKeyF = new GeneralPrefKey("LAUNCH_DAYS");

    /**
     * コンストラクタ
     *
     * @param key キー
     */
    public GeneralPrefKey(final String key) {
        super(key);
    }

    @Override
    public boolean shouldTrack(Context context, HashMap params, MemberDto user, Bundle opaque) {
        return false;
    }

    @Override
    public void onTrack(HashMap params) {
    }
}
