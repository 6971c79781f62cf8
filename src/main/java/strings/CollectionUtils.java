package strings;

/**
 * String building for the resume screens' URLs.
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    /** Appends the key and then the value to the builder and returns the builder's text. */
    public static String appendPair(StringBuilder builder, String key, String value) {
        builder.append(key);
        builder.append(value);
        return builder.toString();
    }
}
