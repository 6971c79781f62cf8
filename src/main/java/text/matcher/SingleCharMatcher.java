/*
 * Matches exactly one character and describes itself with that character as a four-digit hex
 * escape.
 */
package text.matcher;

import matcher.CharMatcher;

public final class SingleCharMatcher extends CharMatcher {
    public final char character;

    public SingleCharMatcher(char character) {
        this.character = character;
    }

    @Override
    public final boolean matches(char ch) {
        return ch == this.character;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("CharMatcher.is('");
        int value = this.character;
        char[] buffer = {'\\', 'u', '\0', '\0', '\0', '\0'};
        // Fills the escape from the right, one hex digit per 4 bits taken from the low end; 'a'
        // (97) gives the digits 0061 after the backslash-u prefix.
        for (int i = 0; i < 4; i++) {
            buffer[5 - i] = "0123456789ABCDEF".charAt(value & 0xF);
            value >>= 4;
        }
        sb.append(String.copyValueOf(buffer));
        sb.append("')");
        return sb.toString();
    }
}
