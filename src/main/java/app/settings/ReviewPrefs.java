/*
 * Gathers general app-state flags and values as accessors over the SharedPreferences opened by
 * PrefsBase. Field initializers run after the super constructor, so prefs is set by then.
 * clearKeys resets only the activity stack and the restart flag, leaving the others in place.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

import app.common.DatePattern;
import kotlin.jvm.internal.Intrinsics;
import app.prefs.BooleanPreference;
import app.prefs.ObjectPreference;
import app.prefs.StringPreferenceAccessor;
import base.PrefsBase;

public final class ReviewPrefs extends PrefsBase {

  /**
   * Defaults to the empty string; clearKeys clears it.
   */
  public final StringPreferenceAccessor activityStack = new StringPreferenceAccessor(GeneralPrefKey.activityStack, (SharedPreferences) prefs, "");
  /**
   * clearKeys resets this along with activityStack.
   */
  public final BooleanPreference isRestartFlgReset = new BooleanPreference(GeneralPrefKey.isRestartFlgReset, (SharedPreferences) prefs, false);
  public final BooleanPreference didLoginAlready = new BooleanPreference(GeneralPrefKey.didLoginAlready, (SharedPreferences) prefs, false);
  /**
   * Stored as an object read with the yyyyMMdd pattern.
   */
  public final ObjectPreference halfLoginLastSentDate = new ObjectPreference(GeneralPrefKey.halfLoginLastSentDate, (SharedPreferences) prefs, DatePattern.yyyyMMdd);
  public final BooleanPreference willWriteReview = new BooleanPreference(GeneralPrefKey.willWriteReview, (SharedPreferences) prefs, false);
  /**
   * Defaults to true, as does registrationPrompt below; the other booleans default to false.
   */
  public final BooleanPreference isForcedLogout = new BooleanPreference(GeneralPrefKey.isForcedLogout, (SharedPreferences) prefs, true);
  public final BooleanPreference isExistCrossResume = new BooleanPreference(GeneralPrefKey.isExistCrossResume, (SharedPreferences) prefs, false);
  /** Set once a link from outside the app (deep link or app indexing) has been handed off. */
  public final BooleanPreference launchedExternally = new BooleanPreference(GeneralPrefKey.launchedExternally, (SharedPreferences) prefs, false);
  /** Cleared when the user backs out of member registration before it completes. */
  public final BooleanPreference registrationPrompt = new BooleanPreference(GeneralPrefKey.registrationPrompt, (SharedPreferences) prefs, true);
  public final BooleanPreference showEldeRaSupportService = new BooleanPreference(GeneralPrefKey.showEldeRaSupportService, (SharedPreferences) prefs, false);

  public ReviewPrefs(final Context context2) {
    super(context2);
    Intrinsics.checkNotNullParameter(context2, "context");
  }

  /**
   * Clears just these two keys; the login, review and other flags survive.
   */
  public final void clearKeys() {
    activityStack.clearKey();
    isRestartFlgReset.clearKey();
  }
}
