/*
 * Lists startup-related preference keys as TrackingEvent instances carrying their key strings.
 * Like GeneralPrefKey, they never pass the tracking gate, so track on one updates visit data but
 * skips onTrack.
 */
package app.settings;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;

import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;

public final class StartupPrefKey extends TrackingEvent {

    public static final StartupPrefKey offlineStartupCount = new StartupPrefKey("KEY_OFFLINE_STARTUP_COUNT");
    public static final StartupPrefKey sendAbTestLog = new StartupPrefKey("KEY_SEND_AB_TEST_LOG");
    public static final StartupPrefKey reservedKeyG = new StartupPrefKey("VISITOR_TYPE");
    /**
     * LoginPrefs reads this as an int defaulting to -1 when type is 3.
     */
    public static final StartupPrefKey lastDisplayedNo = new StartupPrefKey("LAST_DISPLAYED_NO");
    public static final StartupPrefKey keyChangeJobCareer = new StartupPrefKey("key_change_job_career");
    public static final StartupPrefKey keyChangeJobSeason = new StartupPrefKey("key_change_job_season");
    public static final StartupPrefKey focusPoint = new StartupPrefKey("focus_point");
    /**
     * LindaPrefs keeps this as a date when type is 1.
     */
    public static final StartupPrefKey keyQuataToSupportLastShowDate = new StartupPrefKey("key_top_linda_support_last_show_date");
    /**
     * LoginPrefs reads this as a boolean defaulting to false when type is 2.
     */
    public static final StartupPrefKey needNorenWishToSearch = new StartupPrefKey("need_noren_wish_to_search");

    /**
     * コンストラクタ
     *
     * @param key キー
     */
    public StartupPrefKey(final String key) {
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
