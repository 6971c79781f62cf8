/*
 * Reads and writes one string in SharedPreferences under the key's key name, falling back to
 * defaultValue when nothing is stored.
 */
package app.prefs

import android.content.SharedPreferences
import app.settings.AppGlobals
import app.settings.PreferenceValue
import app.settings.StartupPrefKey
import app.settings.TrackingEvent

class StringPreferenceAccessor : PreferenceBase {
    val defaultValue: Any

    /**
     * The one-argument form uses the keyChangeJobCareer key with AppGlobals.EMPTY as its default.
     */
    constructor(preferences: SharedPreferences) :
        super(StartupPrefKey.keyChangeJobCareer, preferences) {
        defaultValue = AppGlobals.EMPTY
    }

    constructor(
        key: TrackingEvent,
        preferences: SharedPreferences,
        defValue: String,
    ) : super(key, preferences) {
        defaultValue = defValue
    }

    /**
     * defaultValue must be a PreferenceValue here; its newInstance wraps the stored string, or the
     * default's own value when none is stored.
     */
    fun readValue(): PreferenceValue =
        (defaultValue as PreferenceValue).newInstance(
            (
                (prefs as SharedPreferences).getString((key as TrackingEvent).key, null)
                    ?: defaultValue.value
                )!!,
        )

    /**
     * apply returns before the write reaches disk.
     */
    fun setString(value: String) {
        (prefs as SharedPreferences).edit().putString((key as TrackingEvent).key, value).apply()
    }

    /**
     * defaultValue must be a String here, as the three-argument constructor supplies.
     */
    fun readString(): String = (prefs as SharedPreferences).getString((key as TrackingEvent).key, defaultValue as String)!!
}
