/*
 * Supplies a tracking event name string to the EventName interface through getValue. The int
 * constructor picks one of two fixed names: code 1 gives "native_find_myself", and any other code
 * gives "native_app_crashed".
 */
package app.base;

import kotlin.jvm.internal.Intrinsics;
import app.tracking.EventName;

public final class PushEventName implements EventName {
    public final String value;

    public PushEventName(int type) {
        this(type != 1 ? "native_app_crashed" : "native_find_myself", type != 1 ? 0 : 1);
    }

    /**
     * The type only selects a branch, and each branch rejects a null value and stores it
     * unchanged.
     */
    public PushEventName(String value, int type) {
        if (type != 1) {
            if (type != 2) {
                Intrinsics.checkNotNullParameter(value, "value");
                this.value = value;
                return;
            }
            Intrinsics.checkNotNullParameter(value, "value");
            this.value = value;
            return;
        }
        Intrinsics.checkNotNullParameter(value, "value");
        this.value = value;
    }

    @Override // app.tracking.EventName
    public final String getValue() {
        return this.value;
    }
}
