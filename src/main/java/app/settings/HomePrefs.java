/*
 * Builds the home screen's preference accessors on the SharedPreferences that SharedPrefsFactory
 * sets up with EntryPoint.home. Every field initializer reads prefs. That works because Java runs
 * field initializers after the super constructor returns.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

import jp.co.solnevan.rikunabinext.data.entity.sp.AldeRaRecentEntity;

import kotlin.jvm.internal.Intrinsics;
import app.loader.SharedPrefsFactory;
import app.prefs.BooleanPreference;
import app.prefs.DatePreference;
import app.prefs.IntPreference;
import app.prefs.ObjectPreference;
import app.prefs.ValuePreference;

public final class HomePrefs extends SharedPrefsFactory {

    /**
     * Unlike the other accessors, this one takes an AldeRaRecentEntity instance rather than a key.
     */
    public final ObjectPreference aldeRaRecent =
            new ObjectPreference((SharedPreferences) prefs, new AldeRaRecentEntity());
    public final BooleanPreference alreadySchedulePushDialogShown =
            new BooleanPreference(GeneralPrefKey.alreadySchedulePushDialogShown, (SharedPreferences) prefs, false);
    public final BooleanPreference schedulePromotion =
            new BooleanPreference(GeneralPrefKey.schedulePromotion, (SharedPreferences) prefs, false);
    public final BooleanPreference galvaNixTarget =
            new BooleanPreference(GeneralPrefKey.galvaNixTarget, (SharedPreferences) prefs, false);
    /**
     * Built from the preferences alone, with no key.
     */
    public final ValuePreference valuePreference =
            new ValuePreference((SharedPreferences) prefs);
    public final IntPreference galvaNixShowCounts =
            new IntPreference(GeneralPrefKey.galvaNixShowCounts, (SharedPreferences) prefs, 0);
    /**
     * The default passed is 0L; galvaNixShowCounts above starts from 0 and the booleans from
     * false.
     */
    public final DatePreference galvaNixDialog =
            new DatePreference(GeneralPrefKey.galvaNixDialog, (SharedPreferences) prefs, 0L);

    public HomePrefs(final Context context) {
        super(context, EntryPoint.home);
        Intrinsics.checkNotNullParameter(context, "context");
        new DatePreference(GeneralPrefKey.mailOfferPermission, (SharedPreferences) prefs, 0L);
    }
}
