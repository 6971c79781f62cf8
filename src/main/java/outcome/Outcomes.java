package outcome;

/** Reads an outcome that is either a value or a Failure. */
public final class Outcomes {
    private Outcomes() {
    }

    /** The exception of a Failure; null for a value. */
    public static Throwable errorOf(Object outcome) {
        return outcome instanceof Failure ? ((Failure) outcome).exception : null;
    }
}
