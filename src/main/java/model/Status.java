package model;

import app.jobs.JobUtils;
import app.util2.Detail;

public final class Status {
    public long timestamp;
    public Object reason;

    public Status(Detail detail) {
        JobUtils.requireNonNull(detail);
        this.reason = detail;
    }

    public Status() {
        this.timestamp = 0L;
        this.reason = ReasonCode.REASON_UNKNOWN;
    }
}
