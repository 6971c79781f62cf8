/*
 * Base for loggable events: each instance holds a key string. track builds a map of analytics
 * parameters, updating the visit, session and launch timestamps kept in AppPreferences as it goes.
 * Subclasses decide through shouldTrack whether onTrack receives the finished map. The stored
 * timestamps are written on every call, whether or not onTrack runs, so each call changes what the
 * next one reports.
 */
package app.settings;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;

import app.common.DateFormatCache;
import app.common.DatePattern;
import app.dynamite.LoaderUtils;
import kotlin.jvm.internal.Intrinsics;
import app.prefs.LongPreference;
import app.prefs.ObjectPreference;
import app.prefs.StringPreferenceAccessor;
import app.push2.LocaleConstants;
import member.storage.MemberRepository;

import calvizo.core.util.ApplicationUtil;
import calvizo.pusna.rs.PusnaRsManager;

public abstract class TrackingEvent {

    public String key;

    /**
     * コンストラクタ
     * @param key
     */
    public TrackingEvent(final String key) {
        this.key = key;
    }

    /**
     * ログ送信するか
     *
     * @return true: ログ送信する / false: ログ送信しない
     */
    public abstract boolean shouldTrack(final Context context, final HashMap params, final MemberDto user, final Bundle opaque);

    /**
     * ログ送信する
     *
     * @param params
     */
    public abstract void onTrack(final HashMap params);

    public void track(final Context context, final Bundle opaque) {
        final HashMap params = new HashMap<>();
        params.put("prop3", "D=User-Agent");

        final Calendar currentDate = Calendar.getInstance();
        final String pattern = String.format("", 30 > currentDate.get(Calendar.MINUTE) ? "00" : "30");
        final Date time = currentDate.getTime();
        final Locale locale = LocaleConstants.JAPAN_LOCALE;
        final SimpleDateFormat format = DateFormatCache.getFormatter(pattern);
        // The cached formatter's symbols are swapped for Japanese ones for this single format call
        // and then put back, so the formatter is left as it was found.
        final DateFormatSymbols originalSymbols = format.getDateFormatSymbols();
        format.setDateFormatSymbols(new DateFormatSymbols(locale));
        final String str = format.format(time);
        format.setDateFormatSymbols(originalSymbols);
        params.put("prop9", str);
        params.put("visitorID", PusnaRsManager.getInstance(context).getDeviceId());
        Intrinsics.checkNotNullParameter(context, "context");
        // eVar7 holds LoaderUtils.hashMemberId of the stored member, with "-" as its first
        // argument.
        params.put("eVar7", LoaderUtils.hashMemberId("-", new MemberRepository(context).getMember()));

        final MemberDto user = new MemberRepository(context).getMember();

        // prop16: Visitor Type
        final AppPreferences visitorPrefs = new AppPreferences(context);
        final long visitNow = System.currentTimeMillis();
        final LongPreference lastVisitTime = visitorPrefs.lastVisitTime;
        // All three timing blocks read the old timestamp before writing the new one, so elapsed
        // times are measured against the previous call.
        final long lastVisit = lastVisitTime.getValue();
        String visitorType = "New";
        final StringPreferenceAccessor visitorTypePref = visitorPrefs.visitorType;
        // A last visit of 0 or less keeps "New".
        if (lastVisit > 0L) {
            // 1800000L: 30 minutes, 31536000000L: 365 days
            final long elapsed = visitNow - lastVisit;
            // Worked cases: a gap of 2 hours gives "Repeat"; 10 minutes, exactly 30 minutes or a
            // negative gap reuses the stored type; 365 days or more resets to "New".
            if (elapsed > 1800000L && elapsed < 31536000000L) {
                visitorType = "Repeat";
            } else if (elapsed < 31536000000L) {
                visitorType = visitorTypePref.readString();
            }
        }
        // Both values are written back even when unchanged, so a run of calls within 30 minutes
        // keeps returning the type set by the first call.
        lastVisitTime.setValue(visitNow);
        visitorTypePref.setString(visitorType);
        params.put("prop16", visitorType);

        // prop17: days since the first visit
        final AppPreferences sessionPrefs = new AppPreferences(context);
        final long sessionNow = System.currentTimeMillis();
        final LongPreference lastSessionTime = sessionPrefs.lastSessionTime;
        final long lastSession = lastSessionTime.getValue();
        final StringPreferenceAccessor sessionDays = sessionPrefs.sessionDays;
        final LongPreference firstSessionTime = sessionPrefs.firstSessionTime;
        String daysSinceFirst;
        // prop17 counts from the first session time, which is set only on the branch below where
        // no previous session exists.
        if (lastSession > 0L) {
            // A gap over 30 minutes counts as a new session: 3.5 days after the first session
            // gives "3" by integer division, and anything up to one day gives "Same Day".
            if (sessionNow - lastSession > 1800000L) {
                final long sinceFirst = sessionNow - firstSessionTime.getValue();
                if (sinceFirst > 86400000L) {
                    daysSinceFirst = String.valueOf(sinceFirst / 86400000L);
                } else {
                    daysSinceFirst = "Same Day";
                }
            } else {
                // Within 30 minutes the previous answer is reused, falling back to "First Visit"
                // if none was stored.
                daysSinceFirst = sessionDays.readString();
                if (TextUtils.isEmpty(daysSinceFirst)) {
                    daysSinceFirst = "First Visit";
                }
            }
        } else {
            // Recorded only here, so later sessions measure from this moment.
            firstSessionTime.setValue(sessionNow);
            daysSinceFirst = "First Visit";
        }
        sessionDays.setString(daysSinceFirst);
        lastSessionTime.setValue(sessionNow);
        params.put("prop17", daysSinceFirst);

        // prop18: days since the last launch
        final AppPreferences launchPrefs = new AppPreferences(context);
        final long launchNow = System.currentTimeMillis();
        final LongPreference lastLaunchTime = launchPrefs.lastLaunchTime;
        final long lastLaunch = lastLaunchTime.getValue();
        final StringPreferenceAccessor launchDays = launchPrefs.launchDays;
        // Starts at "Same Day", which stands when the gap is over 30 minutes but not over one day.
        String daysSinceLast = "Same Day";
        if (lastLaunch > 0L) {
            final long elapsed = launchNow - lastLaunch;
            if (elapsed > 1800000L) {
                if (elapsed > 86400000L) {
                    // Counts whole days since the last launch, so 50 hours gives "2"; unlike
                    // prop17, it measures from the previous launch, not the first.
                    daysSinceLast = String.valueOf(elapsed / 86400000L);
                }
            } else {
                daysSinceLast = launchDays.readString();
                if (TextUtils.isEmpty(daysSinceLast)) {
                    daysSinceLast = "First Visit";
                }
            }
        } else {
            daysSinceLast = "First Visit";
        }
        launchDays.setString(daysSinceLast);
        lastLaunchTime.setValue(launchNow);
        params.put("prop18", daysSinceLast);

        // prop20: Network Type
        params.put("prop20", ApplicationUtil.isWifiConnected(context)
                ? "wifi"
                : ApplicationUtil.isNetworkConnected(context) ? "mobile" : "off"
        );

        // prop21: login type
        String loginType = "0";
        // prop21 is "2" for a member with an unexpired token and auto-login, "1" for an unexpired
        // token without auto-login, and "0" when there is no member or the token has expired.
        if (user != null && !user.isTokenExpired() && user.isAutoLogin) {
            loginType = "2";
        } else if (user != null && !user.isTokenExpired() && !user.isAutoLogin) {
            loginType = "1";
        }
        params.put("prop21", loginType);

        final DatePattern datePattern = DatePattern.yyyyMMddHHmmss_Slash;
        final Date date = LoaderUtils.now();
        Intrinsics.checkNotNullParameter(date, "date");
        // prop46 is the current time from LoaderUtils.now, in the slash-separated year-to-second
        // pattern.
        params.put("prop46", DatePattern.format(datePattern, date));

        // eVar13: first recorded date
        ObjectPreference pref = new AppPreferences(context).install;
        // The install date is written only the first time, so eVar13 keeps the earliest recorded
        // date afterwards.
        if (pref.isValueEmpty()) {
            pref.setDate(new Date());
        }
        params.put("eVar13", pref.getString());

        // prop5: deviceID
        params.put("prop5", PusnaRsManager.getInstance(context).getDeviceId());


        // The subclass hook sees the full map, the member and the opaque bundle; onTrack is called
        // only if it returns true.
        if (shouldTrack(context, params, user, opaque)) {
            onTrack(params);
        }
    }
}
