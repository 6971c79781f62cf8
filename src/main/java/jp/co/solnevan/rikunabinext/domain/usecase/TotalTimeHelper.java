/*
 * Holds a start time and an accumulated millisecond total, both set by callers.
 */
package jp.co.solnevan.rikunabinext.domain.usecase;

import java.util.Date;

public class TotalTimeHelper {
    /** 開始時間 */
    public Date startTime;

    public long accumulatedMillis = 0L;
}
