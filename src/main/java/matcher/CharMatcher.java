package matcher;

/**
 * Decides for one character whether it matches; the split iterator finds its separators with it.
 */
public abstract class CharMatcher {
    public abstract boolean matches(char c);
}
