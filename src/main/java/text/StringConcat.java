package text;

/**
 * Builds messages that alternate text and numbers.
 */
public final class StringConcat {
    private StringConcat() {
    }

    public static String concatWithNumbers(String first, int firstNumber, String second, int secondNumber) {
        return first + firstNumber + second + secondNumber;
    }
}
