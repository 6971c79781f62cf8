/*
 * Enumerates bell types, each carrying a string code, with codes "1" to "3" for DECIDED, PREV_DAY
 * and TODAY. The static entries and Serializer are shared instances for listing and serializing
 * the values.
 */
package app.bell;

import app.common.AppUrlUtil;
import jp.co.solnevan.rikunabinext.data.entity.api.api_1035.BellTypeSerializer;
import kotlin.enums.EnumEntries;

public enum BellType {

    DECIDED("1"),
    PREV_DAY("2"),
    TODAY("3"),
    ERROR("");

    private final String code;

    private static final EnumEntries entries = AppUrlUtil.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }

    public static final BellTypeSerializer Serializer = new BellTypeSerializer();

    BellType(String code) {
        this.code = code;
    }

    public final String getCode() {
        return this.code;
    }
}
