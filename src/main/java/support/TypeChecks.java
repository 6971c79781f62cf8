package support;

/** Stands where a task receives a value it does not read; it checks nothing, so null passes. */
public final class TypeChecks {
    private TypeChecks() {
    }

    public static void verify(Object value) {
    }
}
