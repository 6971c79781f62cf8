/*
 * Three reference states, each with a fixed string code from "0" to "2" that getStatus returns;
 * getEntries exposes the constants in declaration order.
 */
package app.naviinfo;

import app.common.AppUrlUtil;
import kotlin.enums.EnumEntries;

public enum ReferenceStatus {
    OPEN("0"),
    CLOSE_AND_REFERENCEABLE("1"),
    CLOSE_AND_NOT_REFERENCEABLE("2");

    private static final EnumEntries $ENTRIES = AppUrlUtil.enumEntries(values());

    private final String status;

    ReferenceStatus(String str) {
        this.status = str;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getStatus() {
        return this.status;
    }
}
