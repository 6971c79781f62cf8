/*
 * Pair of marker strings that tokenize looks for around tags, such as {{ and }}.
 */
package template;

public final class Delimiters {
    public final String openDelimiter;
    public final String closeDelimiter;

    public Delimiters(String openDelimiter, String closeDelimiter) {
        this.openDelimiter = openDelimiter;
        this.closeDelimiter = closeDelimiter;
    }
}
