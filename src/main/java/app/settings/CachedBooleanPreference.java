/*
 * Makes a boolean preference read-once: getValue fetches the stored value through
 * BooleanPreference, then calls clearKey before returning it.
 */
package app.settings;

import android.content.SharedPreferences;

import app.prefs.BooleanPreference;

public final class CachedBooleanPreference extends BooleanPreference {
    public CachedBooleanPreference(TrackingEvent key, SharedPreferences sp, boolean defaultValue) {
        super(key, sp, defaultValue);
    }

    @Override
    public final Boolean getValue() {
        boolean value = super.getValue();
        // 値を一度読み込んだら消させたい
        clearKey();
        return value;
    }
}
