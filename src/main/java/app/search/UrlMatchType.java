package app.search;

import java.util.regex.Pattern;

/**
 * The pages of the diagnose web screen that DiagnoseWebViewClient tells apart by URL.
 */
public enum UrlMatchType {
    /** A keyword search list (a path segment starting "kw"); the match starts after its "/". */
    KW_SEARCH_N_LIST(Pattern.compile("(?<=/)kw[^/?#]*/")),
    /** The diagnose top page, the screen's first URL. */
    DIAGNOSE_TOP(Pattern.compile(".*/tenshokushindan/sp/tenshokushindan_01\\.html.*")),
    /** The other diagnose pages of the same folder: the result. */
    DIAGNOSE_RESULT(Pattern.compile(".*/tenshokushindan/sp/tenshokushindan_(?!01\\.html)[^/]*\\.html.*"));

    public final Pattern pattern;

    UrlMatchType(Pattern pattern) {
        this.pattern = pattern;
    }

    /** True when the pattern is found in url. */
    public boolean matches(String url) {
        return pattern.matcher(url).find();
    }
}
