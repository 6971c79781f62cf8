package app.callbacks;

import com.adobe.marketing.mobile.SharedStateStatus;

import java.util.Map;

/** One version of an extension's shared state: set with its data, or pending until resolved. */
public final class SharedStateEntry {
    public final int version;
    public final SharedStateStatus status;
    public final Map data;

    public SharedStateEntry(int version, SharedStateStatus status, Map data) {
        this.version = version;
        this.status = status;
        this.data = data;
    }
}
