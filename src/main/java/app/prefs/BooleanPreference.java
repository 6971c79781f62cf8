/*
 * Reads and writes one boolean in SharedPreferences under the key string of a TrackingEvent, using
 * the constructor's value when nothing is stored.
 */
package app.prefs;

import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;
import app.loader.SharedPrefsFactory;
import app.settings.TrackingEvent;

public class BooleanPreference extends SharedPrefsFactory {
	public final boolean value;

	public BooleanPreference(TrackingEvent key, SharedPreferences prefs, boolean value) {
		super(key, prefs);	
		Intrinsics.checkNotNullParameter(prefs, "preferences");
		this.value = value;
	}
	
	/**
	 * The stored boolean is returned boxed, and value is the fallback for a missing key.
	 */
	public Boolean getValue() {
		return ((SharedPreferences) prefs).getBoolean(((TrackingEvent) key).key, value);
	}
	
	/**
	 * apply changes the in-memory preferences at once and saves to disk in the background.
	 */
	public final void setValue(boolean value) {
		((SharedPreferences) prefs).edit().putBoolean(((TrackingEvent) key).key, value).apply();
	}
}
