/*
 * Matcher that accepts no character, shared as the single INSTANCE.
 */
package text.matcher;

public final class EmptyMatcher extends FixedMatcher {
    public static final EmptyMatcher INSTANCE = new EmptyMatcher();

    @Override
    public final boolean matches(char ch) {
        return false;
    }
}
