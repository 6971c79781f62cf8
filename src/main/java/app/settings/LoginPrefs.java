/*
 * Picks one login-related preference by type and exposes it as loginPref. The field is typed as
 * SharedPrefsFactory, so callers must know which kind they get.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;
import app.loader.SharedPrefsFactory;
import app.prefs.BooleanPreference;
import app.prefs.IntPreference;
import base.PrefsBase;

public final class LoginPrefs extends PrefsBase {

    public final SharedPrefsFactory loginPref;

  public LoginPrefs(final Context context2, final int type) {
    super(context2);
    Intrinsics.checkNotNullParameter(context2, "context");
    // Types 1 and 2 give booleans defaulting to false; type 3 gives lastDisplayedNo as an int
    // defaulting to -1.
    if (type == 1) {
      loginPref = new BooleanPreference(GeneralPrefKey.keyGarnoBexCompletable, (SharedPreferences) prefs, false);
    } else if (type == 2) {
      loginPref = new BooleanPreference(StartupPrefKey.needNorenWishToSearch, (SharedPreferences) prefs, false);
    } else if (type == 3) {
      loginPref = new IntPreference(StartupPrefKey.lastDisplayedNo, (SharedPreferences) prefs, -1);
    } else {
      // Any other type gets the read-once didSendStartLog flag.
      loginPref = new CachedBooleanPreference(GeneralPrefKey.didSendStartLog, (SharedPreferences) prefs, false);
    }
  }
}
