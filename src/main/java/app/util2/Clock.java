package app.util2;

/**
 * Gives the current time in milliseconds (SystemClock2 reads the system's).
 */
public interface Clock {
    long now();
}
