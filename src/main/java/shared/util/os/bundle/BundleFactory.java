package shared.util.os.bundle;

import android.os.Bundle;

/**
 * Builds the small Bundles that the event logs take.
 */
public final class BundleFactory {

    private BundleFactory() {
    }

    /** A Bundle holding one string under key. */
    public static Bundle createStringBundle(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }
}
