package measurement;

/** A measurement feature flag: its name and the value it has unless the configuration says otherwise. */
public final class Flags {
    /** Persisted bundles keep int[] and long[] values and their types ("ia", "la"). */
    public static final Flags PERSIST_TYPED_VALUES = new Flags("measurement.persist_typed_values", true);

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
