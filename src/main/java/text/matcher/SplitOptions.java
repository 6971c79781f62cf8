package text.matcher;

import matcher.CharMatcher;

/**
 * How a Splitter splits: its strategy, whether empty parts are left out, and the trimmer.
 */
public final class SplitOptions {
    public final SplitStrategy strategy;
    public final boolean omitEmptyStrings;
    public final CharMatcher trimmer;

    public SplitOptions(SplitStrategy strategy, boolean omitEmptyStrings, CharMatcher trimmer) {
        this.strategy = strategy;
        this.omitEmptyStrings = omitEmptyStrings;
        this.trimmer = trimmer;
    }
}
