package util;

import android.os.Bundle;
import android.os.Parcelable;

public final class BundleUtils {

    private BundleUtils() {
    }

    /**
     * The Parcelable fragment arguments held under "KEY_FRAGMENT_ARGUMENTS", or defaultArguments
     * when the bundle holds none.
     */
    public static Parcelable getArgumentsOrDefault(Bundle bundle, Parcelable defaultArguments) {
        Parcelable arguments = bundle.getParcelable("KEY_FRAGMENT_ARGUMENTS");
        return arguments != null ? arguments : defaultArguments;
    }
}
