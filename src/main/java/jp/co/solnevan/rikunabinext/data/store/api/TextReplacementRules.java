package jp.co.solnevan.rikunabinext.data.store.api;

/**
 * Character replacements for message drafts, applied with String.replaceAll (pattern is a regex).
 * DEFAULT turns every ASCII tilde of a loaded draft into U+301C WAVE DASH, as the draft parser of
 * the repository does; MESSAGE turns the wave dash back into a tilde before a draft is sent.
 */
public enum TextReplacementRules {
    DEFAULT("~", "\u301c"),
    MESSAGE("\u301c", "~");

    public final String pattern;
    public final String replacement;

    TextReplacementRules(String pattern, String replacement) {
        this.pattern = pattern;
        this.replacement = replacement;
    }
}
