package app.naviinfo;

import app.common.AppUrlUtil;
import app.enums.EntryList;

/**
 * Each constant stores its own code string; P, K and N reuse their names.
 */
public enum ResultCode {
    P("P"),
    K("K"),
    N("N"),
    ERROR("");

    private static final EntryList $ENTRIES = AppUrlUtil.entriesOf(values());
    public static final MoiraTypeFinder Companion = new MoiraTypeFinder(null);
    final String code;

    ResultCode(String str) {
        this.code = str;
    }

    public static EntryList getEntries() {
        return $ENTRIES;
    }
}
