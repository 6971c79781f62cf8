/*
 * Holds two push-related preferences chosen by type: two dates for most types, two booleans for
 * type 1. Callers must go by type, not by the field names, which keep their date names in both
 * branches.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;
import app.loader.SharedPrefsFactory;
import app.prefs.BooleanPreference;
import app.prefs.DatePreference;
import base.PrefsBase;

public final class PushPrefs extends PrefsBase {

  public final SharedPrefsFactory lastActionDateApplication;
  public final SharedPrefsFactory lastActionDateStart;

  public PushPrefs(final Context context2, final int type) {
    super(context2);
    Intrinsics.checkNotNullParameter(context2, "context");
    SharedPreferences prefs;
    if (type != 1) {
      // The local prefs is assigned inline, so the second preference in each branch reuses the
      // same SharedPreferences.
      lastActionDateStart = new DatePreference(GeneralPrefKey.lastActionDateStart, prefs = (SharedPreferences) this.prefs, 0L);
      lastActionDateApplication = new DatePreference(GeneralPrefKey.lastActionDateApplication, prefs, 0L);
      return;
    }
    lastActionDateStart = new BooleanPreference(GeneralPrefKey.pushConfigTurnOnForcedly, prefs = (SharedPreferences) this.prefs, false);
    lastActionDateApplication = new BooleanPreference(GeneralPrefKey.permitPushOnFirstBoot, prefs, false);
  }
}
