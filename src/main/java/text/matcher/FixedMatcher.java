/*
 * Base for matchers whose toString always reports "CharMatcher.none()".
 */
package text.matcher;

import matcher.CharMatcher;

public abstract class FixedMatcher extends CharMatcher {
    @Override
    public final String toString() {
        return "CharMatcher.none()";
    }
}
