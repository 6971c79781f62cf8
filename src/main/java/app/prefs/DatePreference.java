/*
 * Stores a date in SharedPreferences as epoch milliseconds under a TrackingEvent key, and reports
 * whether the stored value still counts as the default.
 */
package app.prefs;

import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;
import app.settings.TrackingEvent;

import java.util.Date;

public final class DatePreference extends PreferenceBase {

    public final long defaultValue;

    public DatePreference(TrackingEvent key, SharedPreferences prefs, long defaultValue) {
        super( key, prefs );
        Intrinsics.checkNotNullParameter( prefs, "preferences" );
        this.defaultValue = defaultValue;
    }

    public final boolean isDefaultValue() {
        SharedPreferences preferences = (SharedPreferences) prefs;
        String prefKey = ((TrackingEvent) key).key;
        // Counts as default when the key is missing or the stored long equals defaultValue; with a
        // default of 0, a stored 0 also returns true.
        return !preferences.contains( prefKey ) ||
                preferences.getLong( prefKey, defaultValue ) == defaultValue;
    }

    /**
     * Stores value.getTime(); a null date fails the check before anything is written.
     */
    public final void setValue(Date value) {
        Intrinsics.checkNotNullParameter( value, "value" );
        ((SharedPreferences) prefs).edit().putLong( ((TrackingEvent) key).key, value.getTime() ).apply();
    }


}
