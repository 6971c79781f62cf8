package app.util;

import java.util.Collection;

/**
 * Small helpers for building strings and sizing collections.
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    /** A builder that starts with prefix followed by text. */
    public static StringBuilder newBuilder(String prefix, String text) {
        StringBuilder builder = new StringBuilder();
        builder.append(prefix);
        builder.append(text);
        return builder;
    }

    /** prefix, value and suffix joined. */
    public static String buildMessage(String prefix, int value, String suffix) {
        return prefix + value + suffix;
    }

    /** The three parts joined, for example a base URL, "/" and a file name. */
    public static String join(String first, String second, String third) {
        return first + second + third;
    }

    public static String concat(String text, Object value) {
        return text + value;
    }

    /** Appends value and suffix to builder and returns the whole text. */
    public static String finish(StringBuilder builder, Object value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    /** The size of a collection, or 10 for any other iterable whose size is not known. */
    public static int collectionSizeOrDefault(Iterable<?> iterable) {
        return (iterable instanceof Collection) ? ((Collection<?>) iterable).size() : 10;
    }

    /** Requires value to be non-null. */
    public static void verify(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    /**
     * Reached for a listener the caller cannot call: the caller throws right after it.
     */
    public static void process(Object listener) {
    }
}
