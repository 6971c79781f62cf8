/*
 * Maps each TimeUnit ordinal to a small case number, 1 for MILLISECONDS through 5 for DAYS, so a
 * switch can branch on an int. Units not listed here keep 0, and each try ignores a
 * NoSuchFieldError raised when that constant is missing at run time.
 */
package timeunit;

import java.util.concurrent.TimeUnit;

public abstract class TimeUnitSwitchMap {
    public static final int[] $SwitchMap$java$util$concurrent$TimeUnit;

    static {
        int[] map = new int[TimeUnit.values().length];
        try {
            map[TimeUnit.MILLISECONDS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[TimeUnit.SECONDS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[TimeUnit.MINUTES.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[TimeUnit.HOURS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[TimeUnit.DAYS.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$java$util$concurrent$TimeUnit = map;
    }
}
