package util;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The string joins and the set literal that Kotlin's compiler writes for templates and setOf,
 * under the names that the Java code calls.
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    /** Appends value and suffix to builder and returns the whole text (toString of a data class). */
    public static String buildWrapped(StringBuilder builder, Object value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static String combine(String first, String second) {
        return first + second;
    }

    public static String concat(String first, Object second) {
        return first + second;
    }

    public static String formatMessage(String message, Object value) {
        return message + value;
    }

    public static String join(String first, String second) {
        return first + second;
    }

    /** A read-only set of the elements, in their order. */
    @SafeVarargs
    public static <T> Set<T> toSet(T... elements) {
        return Collections.unmodifiableSet(new LinkedHashSet<>(Arrays.asList(elements)));
    }
}
