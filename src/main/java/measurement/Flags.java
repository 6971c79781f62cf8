package measurement;

/** A measurement feature flag: its name and the value it has unless the configuration says otherwise. */
public final class Flags {
    /** Persisted bundles keep int[] and long[] values and their types ("ia", "la"). */
    public static final Flags PERSIST_TYPED_VALUES = new Flags("measurement.persist_typed_values", true);

    /** The going-to-background task only logs the time instead of an "_ab" event. */
    public static final Flags LOG_BACKGROUND_TIMESTAMP = new Flags("measurement.log_background_timestamp", false);

    public final String name;
    public final boolean defaultValue;

    public Flags(String name, boolean defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    /** Where a flag's value for an app is read. */
    public interface Reader {
        boolean isEnabled(String appId, Flags flag);
    }
}
