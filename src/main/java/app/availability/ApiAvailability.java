/*
 * Implements ApiVersionResolver by delegating to the Play services singleton. DEFAULT is a shared
 * instance with no state.
 */
package app.availability;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailabilityLight;

/** Asks Google Play services itself (GoogleApiAvailabilityLight). */
public final class ApiAvailability implements ApiVersionResolver {
    public static final ApiAvailability DEFAULT = new ApiAvailability();

    @Override
    public int resolve(Context context, int minVersion) {
        // minVersion is passed through unchanged.
        return GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context, minVersion);
    }
}
