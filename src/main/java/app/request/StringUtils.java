package app.request;

import java.util.ArrayList;
import java.util.List;

/**
 * Kotlin's text helpers (kotlin.text) as the app's Java code calls them.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean contains(CharSequence text, CharSequence other) {
        return text.toString().contains(other);
    }

    public static boolean startsWith(String text, String prefix) {
        return text.startsWith(prefix);
    }

    public static boolean isBlank(CharSequence text) {
        return text.toString().trim().isEmpty();
    }

    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    /**
     * The text without leading and trailing whitespace.
     */
    public static CharSequence trim(CharSequence text) {
        return text.toString().trim();
    }

    /**
     * Index of other in text from startIndex, or -1. The mask tells which arguments are left at their
     * defaults: 2 startIndex (0), 4 ignoreCase (false).
     */
    public static int indexOf(CharSequence text, String other, int startIndex, boolean ignoreCase, int mask) {
        int from = (mask & 2) != 0 ? 0 : startIndex;
        boolean noCase = (mask & 4) == 0 && ignoreCase;
        if (noCase) {
            return text.toString().toLowerCase().indexOf(other.toLowerCase(), from);
        }
        return text.toString().indexOf(other, from);
    }

    /**
     * The parts of text between the delimiters, in order, empty parts kept. With several delimiters the
     * first that matches at a position wins.
     */
    public static List<String> split(CharSequence text, String[] delimiters) {
        String string = text.toString();
        List<String> parts = new ArrayList<>();
        int start = 0;
        int i = 0;
        while (i <= string.length()) {
            String found = null;
            for (String delimiter : delimiters) {
                if (!delimiter.isEmpty() && string.startsWith(delimiter, i)) {
                    found = delimiter;
                    break;
                }
            }
            if (found != null) {
                parts.add(string.substring(start, i));
                i += found.length();
                start = i;
            } else {
                i++;
            }
        }
        parts.add(string.substring(start));
        return parts;
    }

    /**
     * The part of text before the first delimiter, or the whole text when there is none.
     */
    public static String substringBefore(String text, String delimiter) {
        int index = text.indexOf(delimiter);
        return index == -1 ? text : text.substring(0, index);
    }

    /**
     * Every occurrence of oldValue replaced by newValue.
     */
    public static String replace(String text, String oldValue, String newValue) {
        return text.replace(oldValue, newValue);
    }
}
