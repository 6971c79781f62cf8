package y9;

/**
 * Text helpers under the short name their callers use: comparing two strings that may be null and
 * replacing every occurrence of one text with another.
 */
public final class l_2 {

    private l_2() {
    }

    /**
     * True when both are null, or both hold the same text; with ignoreCase, letter case is not
     * compared.
     */
    public static boolean F(String first, String second, boolean ignoreCase) {
        if (first == null) {
            return second == null;
        }
        return ignoreCase ? first.equalsIgnoreCase(second) : first.equals(second);
    }

    /**
     * text with every occurrence of oldValue replaced by newValue.
     */
    public static String P(String text, String oldValue, String newValue) {
        return text.replace(oldValue, newValue);
    }
}
