/*
 * Holds a single preference whose kind depends on type, opened under an entry point chosen by the
 * same test.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;
import app.loader.SharedPrefsFactory;
import app.prefs.BooleanPreference;
import app.prefs.DatePreference;

public final class LindaPrefs extends SharedPrefsFactory {
  public final SharedPrefsFactory pref;

  public LindaPrefs(final Context context2, final int type) {
    // Type 1 selects quataToSupport and a last-show date defaulting to 0; any other value, such as
    // 0 or 2, selects manual and the templateFlag boolean defaulting to false.
    super(context2, type != 1 ? EntryPoint.manual : EntryPoint.quataToSupport);
    Intrinsics.checkNotNullParameter(context2, "context");
    if (type != 1) {
      pref = new BooleanPreference(GeneralPrefKey.templateFlag, (SharedPreferences) prefs, false);
      return;
    }
    pref = new DatePreference(StartupPrefKey.keyQuataToSupportLastShowDate, (SharedPreferences) prefs, 0L);
  }
}
