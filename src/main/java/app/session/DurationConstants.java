/*
 * Fixed durations in seconds: 10950 days is 30 years of 365 days, or 946,080,000 s, and a week is
 * 604,800 s.
 */
package app.session;

import java.util.concurrent.TimeUnit;

public abstract class DurationConstants {
    public static final long THIRTY_YEARS_IN_SECONDS = TimeUnit.DAYS.toSeconds(10950);
    public static final long WEEK_IN_SECONDS = TimeUnit.DAYS.toSeconds(7);
}
