package text.matcher;

import matcher.CharMatcher;

/**
 * Splits at each character the matcher accepts; SplitIterator looks the separators up with it.
 */
public final class SplitStrategy {
    public final CharMatcher matcher;

    public SplitStrategy(CharMatcher matcher) {
        this.matcher = matcher;
    }
}
