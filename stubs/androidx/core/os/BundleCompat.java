// Stand-in for AndroidX core's BundleCompat (androidx.core.os.BundleCompat, from androidx.core 1.10 on): NOT the
// real library. The build stays on androidx.core 1.6.0, whose resources are the newest that Debian's aapt links,
// and that version has no BundleCompat. Reads a typed Parcelable (or a list of them) from a Bundle: through the
// typed getter on API 33 and above, else through the untyped one, giving null for a value of another class.
package androidx.core.os;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

import java.util.ArrayList;

public final class BundleCompat {
    private BundleCompat() {
    }

    @SuppressWarnings({"deprecation", "unchecked"})
    public static <T> T getParcelable(Bundle in, String key, Class<T> clazz) {
        if (Build.VERSION.SDK_INT >= 33) {
            return in.getParcelable(key, clazz);
        }
        Parcelable value = in.getParcelable(key);
        return clazz.isInstance(value) ? (T) value : null;
    }

    @SuppressWarnings({"deprecation", "unchecked"})
    public static <T> ArrayList<T> getParcelableArrayList(Bundle in, String key, Class<? extends T> clazz) {
        if (Build.VERSION.SDK_INT >= 33) {
            return in.getParcelableArrayList(key, clazz);
        }
        return (ArrayList<T>) in.getParcelableArrayList(key);
    }
}
