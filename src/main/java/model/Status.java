/*
 * Holds a timestamp and a reason. The reason is either a non-null Detail, enforced by
 * Preconditions.checkNotNull, or, with no argument, timestamp 0 and ReasonCode.REASON_UNKNOWN.
 */
package model;

import com.google.android.gms.common.internal.Preconditions;
import app.util2.Detail;

public final class Status {
    public long timestamp;
    public Object reason;

    public Status(Detail detail) {
        Preconditions.checkNotNull(detail);
        this.reason = detail;
    }

    public Status() {
        this.timestamp = 0L;
        this.reason = ReasonCode.REASON_UNKNOWN;
    }
}
