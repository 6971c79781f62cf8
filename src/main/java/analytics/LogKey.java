package analytics;

/** A value the measurement log shows only in part: an app id is logged as its text. */
public final class LogKey {
    public final String value;

    public LogKey(String value) {
        this.value = value;
    }

    @Override
    public final String toString() {
        return value;
    }
}
