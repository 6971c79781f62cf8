/*
 * Base for preference wrappers whose clearKey removes the entry under the TrackingEvent key;
 * clearKey is final, so subclasses keep this removal.
 */
package app.prefs;

import android.content.SharedPreferences;

import app.loader.SharedPrefsFactory;
import app.settings.TrackingEvent;

public abstract class PreferenceBase extends SharedPrefsFactory {


    public PreferenceBase(Object key, Object prefs) {
        super( key, prefs );
    }

    @Override
    public final void clearKey() {
        ((SharedPreferences) prefs).edit().remove( ((TrackingEvent) key).key ).apply();
    }
}
