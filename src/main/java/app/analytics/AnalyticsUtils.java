/*
 * Static helpers that treat small positive ints as 1-based codes, plus string and array utilities.
 */
package app.analytics;

public abstract class AnalyticsUtils {
    public static final int[] VALUES = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23,
            24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38};

    // Values start at 1; zero is rejected.
    public static boolean isEqual(int i, int other) {
        if (i == 0) {
            throw null;
        }
        return i == other;
    }

    public static String append(String s, long l) {
        return new StringBuilder(s).append(l).toString();
    }

    /**
     * Maps a 1-based code to a 0-based index, so 1 gives 0 and 38 gives 37; zero throws a
     * NullPointerException through throw null.
     */
    public static int ordinal(int i) {
        if (i == 0) {
            throw null;
        }
        return i - 1;
    }

    /** The enum constant's position in its declaration. */
    public static int ordinalOf(Enum<?> value) {
        return value.ordinal();
    }

    /**
     * Code 1 yields REFERRER, code 2 yields LIFECYCLE, and any other value yields the literal text
     * null.
     */
    public static String timerName(int i) {
        if (i != 1) {
            return i != 2 ? "null" : "LIFECYCLE";
        }
        return "REFERRER";
    }

    /**
     * Copies the first count codes, so values(3) returns {1, 2, 3}; a count above 38 makes
     * arraycopy throw, and a negative count fails at allocation.
     */
    public static int[] values(int count) {
        int[] result = new int[count];
        System.arraycopy(VALUES, 0, result, 0, count);
        return result;
    }
}
