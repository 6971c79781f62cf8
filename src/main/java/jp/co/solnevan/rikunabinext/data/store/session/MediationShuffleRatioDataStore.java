/*
 * Keeps mediation shuffle state in static fields shared across the process: the last ratio and
 * qass responses, the API objects that fetch them, a loaded flag and a boolean preference
 * accessor. The class has no methods, so callers decide when each field is set. The fields start
 * as null and false.
 */
package jp.co.solnevan.rikunabinext.data.store.session;

import jp.co.solnevan.rikunabinext.data.entity.mp.mediation.MediationShuffleQassResponse;
import jp.co.solnevan.rikunabinext.data.entity.mp.mediation.MediationShuffleRatioResponse;
import jp.co.solnevan.rikunabinext.data.store.sp.BooleanPreferenceAccessor;
import jp.co.solnevan.rikunabinext.util.chain.api.GetMediationShuffleQass;
import jp.co.solnevan.rikunabinext.util.chain.api.GetMediationShuffleRatio;

public final class MediationShuffleRatioDataStore {
    public static final MediationShuffleRatioDataStore instance =
            new MediationShuffleRatioDataStore();
    public static MediationShuffleRatioResponse ratioResponse;
    public static MediationShuffleQassResponse qassResponse;
    public static GetMediationShuffleRatio ratioApi;
    public static GetMediationShuffleQass qassApi;
    public static boolean ratioLoaded;
    public static BooleanPreferenceAccessor preferenceAccessor;
}
