/*
 * Pairs a string key with a raw List of values held by reference, so later changes to the caller's
 * list show through.
 */
package model;

import com.google.android.gms.internal.measurement.x4_2;

import java.util.Collections;
import java.util.List;

public final class Labels {
    public final String key;
    public final List values;

    static {
        Collections.unmodifiableList((List) new x4_2(24).c);
    }

    public Labels(String key, List values) {
        this.key = key;
        this.values = values;
    }
}
