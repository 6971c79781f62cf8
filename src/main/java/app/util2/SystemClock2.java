/*
 * Clock reporting wall-clock time in milliseconds since the epoch.
 */
package app.util2;

public final class SystemClock2 implements Clock {
    public static final SystemClock2 instance = new SystemClock2();

    public final long now() {
        return System.currentTimeMillis();
    }
}
