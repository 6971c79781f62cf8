package app.availability;

import android.content.Context;

/** Whether Google Play services of at least a version are usable: 0 if so, else a ConnectionResult code. */
public interface ApiVersionResolver {
    int resolve(Context context, int minVersion);
}
