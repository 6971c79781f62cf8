/*
 * Builds, once at class load, a zeroed date-time text followed by the device's UTC offset in
 * minutes with its sign inverted.
 */
package app.analytics;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public abstract class DefaultTimestamp {
    public static final String DEFAULT_TIMESTAMP;

    static {
        Calendar instance = Calendar.getInstance();
        // Fields 15 and 16 are Calendar.ZONE_OFFSET and DST_OFFSET; at UTC+9 without daylight time
        // this gives -32400000 ms, so the suffix is -540.
        DEFAULT_TIMESTAMP = "00/00/0000 00:00:00 0 " + TimeUnit.MILLISECONDS.toMinutes(((long) (instance.get(15) * -1)) - instance.get(16));
    }
}
