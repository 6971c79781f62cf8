/*
 * Reads and writes one long in SharedPreferences under the key string of a TrackingEvent, with
 * writes saved through apply.
 */
package app.prefs;

import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;
import app.loader.SharedPrefsFactory;
import app.settings.TrackingEvent;

public final class LongPreference extends SharedPrefsFactory {
	public final long defaultValue;

    public LongPreference(TrackingEvent key, SharedPreferences prefs) {
        super( key, prefs );
        Intrinsics.checkNotNullParameter( prefs, "preferences" );

        // The default is fixed at zero, so getValue returns 0 for a missing key.
        defaultValue = 0L;
    }

    public final Long getValue() {
        return ((SharedPreferences) prefs).getLong(((TrackingEvent) key).key, defaultValue);
    }

    public final void setValue(long value)
    {
        ((SharedPreferences)prefs).edit().putLong(((TrackingEvent) key).key, value).apply();
    }
}
