/*
 * Accessors over the SharedPreferences store that SharedPrefsFactory opens for EntryPoint.setup:
 * the job-change season, the setup name and the saved search conditions.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

import app.loader.SharedPrefsFactory;
import app.prefs.ObjectPreference;
import app.prefs.StringPreferenceAccessor;

import app.tuple.MessageCountFetcher;

import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceValues;

public final class SearchPreferences extends SharedPrefsFactory {
    public final StringPreferenceAccessor changeJobSeason;
    public final StringPreferenceAccessor setUpName;
    public final ObjectPreference searchConditions;

    public SearchPreferences(Context context) {
        super(context, EntryPoint.setup);
        this.changeJobSeason = new StringPreferenceAccessor(StartupPrefKey.keyChangeJobSeason, (SharedPreferences) this.prefs, "");
        // Unlike changeJobSeason, setUpName gets only the prefs, with no key or default passed
        // here.
        this.setUpName = new StringPreferenceAccessor((SharedPreferences) this.prefs);
        // searchConditions is given a MessageCountFetcher made from the SALARY and HOLIDAY focus
        // points.
        this.searchConditions = new ObjectPreference((SharedPreferences) this.prefs, new MessageCountFetcher(PreferenceValues.Setup.FocusPoint.SALARY, PreferenceValues.Setup.FocusPoint.HOLIDAY));
    }
}
