/*
 * Wraps one long entry in SharedPreferences under a fixed key and offers only a write method,
 * which saves through apply.
 */
package app.prefs;

import android.content.SharedPreferences;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import app.loader.SharedPrefsFactory;
import app.settings.ActionTarget;
import app.settings.GeneralPrefKey;
import app.settings.TrackingEvent;

public final class ValuePreference extends SharedPrefsFactory {

	public final Function0<Object> target;
	/**
	 * The key is always GeneralPrefKey.galvaNixRecentTime, and target is always
	 * ActionTarget.INSTANCE.
	 */
	public ValuePreference( SharedPreferences prefs) {
		super( GeneralPrefKey.galvaNixRecentTime, prefs );

		// target is set before the prefs check, so a null prefs still throws from the check that
		// follows.
		target = ActionTarget.INSTANCE;
		Intrinsics.checkNotNullParameter( prefs, "preferences" );
	}

    public final void setValue(long value) {
        ((SharedPreferences)prefs).edit().putLong(((TrackingEvent) key).key, value).apply();

    }


}
