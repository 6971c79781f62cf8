/*
 * Typed accessors over the SharedPreferences store that SharedPrefsFactory opens for
 * EntryPoint.scSetting. They cover visit, session and launch times, the install date, an offline
 * startup count and two dated log markers. Each field binds one key from GeneralPrefKey or
 * StartupPrefKey to the shared prefs with its own default.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

import app.common.DatePattern;
import app.loader.SharedPrefsFactory;
import app.prefs.DatePreference;
import app.prefs.IntPreference;
import app.prefs.LongPreference;
import app.prefs.ObjectPreference;
import app.prefs.StringPreferenceAccessor;

public final class AppPreferences extends SharedPrefsFactory {
    /**
     * Field initializers run after the SharedPrefsFactory constructor returns, so they see prefs
     * as that constructor set it.
     */
    public final LongPreference lastVisitTime = new LongPreference(GeneralPrefKey.reservedKeyC, (SharedPreferences) this.prefs);
    /**
     * The trailing empty string is passed as the default, as it is for sessionDays and launchDays.
     */
    public final StringPreferenceAccessor visitorType = new StringPreferenceAccessor(StartupPrefKey.reservedKeyG, (SharedPreferences) this.prefs, "");
    public final LongPreference lastSessionTime = new LongPreference(GeneralPrefKey.reservedKeyD, (SharedPreferences) this.prefs);
    public final LongPreference firstSessionTime = new LongPreference(GeneralPrefKey.reservedKeyA, (SharedPreferences) this.prefs);
    public final StringPreferenceAccessor sessionDays = new StringPreferenceAccessor(GeneralPrefKey.reservedKeyB, (SharedPreferences) this.prefs, "");
    public final LongPreference lastLaunchTime = new LongPreference(GeneralPrefKey.reservedKeyE, (SharedPreferences) this.prefs);
    public final StringPreferenceAccessor launchDays = new StringPreferenceAccessor(GeneralPrefKey.reservedKeyF, (SharedPreferences) this.prefs, "");

    public final ObjectPreference install;
    public final IntPreference offlineStartupCount;
    public final DatePreference sendAbTestLog;
    public final DatePreference lastSentMemberInfoLogDate;

    public AppPreferences(Context context) {
        super(context, EntryPoint.scSetting);
        // install is bound to the hyphenated yyyyMMddHHmmss DatePattern.
        ObjectPreference objectPreference = new ObjectPreference(GeneralPrefKey.install, (SharedPreferences) this.prefs, DatePattern.yyyyMMddHHmmss_Hyphen);
        this.install = objectPreference;
        // 0 is passed for the count, and 0L for both date markers, as their defaults.
        this.offlineStartupCount = new IntPreference(StartupPrefKey.offlineStartupCount, (SharedPreferences) this.prefs, 0);
        this.sendAbTestLog = new DatePreference(StartupPrefKey.sendAbTestLog, (SharedPreferences) this.prefs, 0L);
        this.lastSentMemberInfoLogDate = new DatePreference(GeneralPrefKey.keyLastSentMemberInfoLogDate, (SharedPreferences) this.prefs, 0L);
    }
}
