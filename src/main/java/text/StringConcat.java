package text;

/**
 * Builds strings from parts: messages that alternate text and numbers, joined parts, appended text.
 */
public final class StringConcat {
    private StringConcat() {
    }

    public static String concatWithNumbers(String first, int firstNumber, String second, int secondNumber) {
        return first + firstNumber + second + secondNumber;
    }

    /** The parts joined in order, with nothing between them. */
    public static String concat(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    /** Appends text to builder and returns the builder's whole content. */
    public static String appendAndBuild(StringBuilder builder, String text) {
        return builder.append(text).toString();
    }
}
