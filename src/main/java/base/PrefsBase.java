package base;

import android.content.Context;

import androidx.preference.PreferenceManager;

import app.loader.SharedPrefsFactory;

/**
 * Preference groups kept in the app's default SharedPreferences; each entry carries its own key.
 */
public abstract class PrefsBase extends SharedPrefsFactory {
    public PrefsBase(Context context) {
        super(null, PreferenceManager.getDefaultSharedPreferences(context));
    }
}
