package q3;

import java.util.List;

import app.eventstore.KarteUtilsKt;

/**
 * Kotlin's null checks and small helpers under the shrunk names that part of the Java code calls;
 * each one is the KarteUtilsKt function of the same meaning.
 */
public final class d_2 {

    private d_2() {
    }

    /** An immutable list of the one element. */
    public static <T> List<T> B(T element) {
        return KarteUtilsKt.singletonListOf(element);
    }
}
