/*
 * Reads and writes one int in SharedPreferences under the key string of a TrackingEvent, returning
 * defaultValue for a missing key.
 */
package app.prefs;

import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;
import app.loader.SharedPrefsFactory;
import app.settings.TrackingEvent;

public final class IntPreference extends SharedPrefsFactory {
	public final int defaultValue;
	
	public IntPreference(TrackingEvent key, SharedPreferences prefs, int defaultValue) {
		super(key, prefs);
		Intrinsics.checkNotNullParameter(prefs, "preferences");
		this.defaultValue = defaultValue;
	}
	
	public final Integer getValue() {
        return ((SharedPreferences) prefs).getInt(((TrackingEvent) key).key, defaultValue);
	}
	
	/**
	 * apply saves in the background, so a following getValue already sees the new value.
	 */
	public final void setValue(int value) {
		((SharedPreferences) prefs).edit().putInt(((TrackingEvent) key).key, value).apply();
	}
}
