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

    /** A Bundle holding two strings, value1 under key1 and value2 under key2. */
    public static Bundle createStringBundle(String key1, String value1, String key2, String value2) {
        Bundle bundle = createStringBundle(key1, value1);
        bundle.putString(key2, value2);
        return bundle;
    }
}
