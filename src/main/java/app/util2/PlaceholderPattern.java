package app.util2;

import java.util.regex.Pattern;

public abstract class PlaceholderPattern {
    /**
     * Always 0, assigned once in the static initializer below.
     */
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        // Compiled for its side effect only; the result is not kept.
        Pattern.compile("\\$\\{(.*?)\\}");
    }
}
