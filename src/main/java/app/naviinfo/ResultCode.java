/*
 * Result codes P, K and N plus ERROR, each holding a string code; getEntries lists them in
 * declaration order, and Companion exposes MoiraTypeFinder.INSTANCE.
 */
package app.naviinfo;

import app.common.AppUrlUtil;
import kotlin.enums.EnumEntries;

public enum ResultCode {
    P("P"),
    K("K"),
    N("N"),
    ERROR("");

    private static final EnumEntries $ENTRIES = AppUrlUtil.enumEntries(values());
    public static final MoiraTypeFinder Companion = MoiraTypeFinder.INSTANCE;
    final String code;

    ResultCode(String str) {
        this.code = str;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
