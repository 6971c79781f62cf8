/*
 * Writes DetailDate values with DatePattern.yyyyMMddHHmmss_Slash, the pattern
 * DetailDateDeserializer reads.
 */
package jp.co.solnevan.rikunabinext.util;

import app.common.DatePattern;

public final class DetailDateSerializer extends DateSerializer<JSONUtil.DetailDate> {

    public final DatePattern dateFormat = DatePattern.yyyyMMddHHmmss_Slash;

    @Override
    public final DatePattern getDateFormat() {
        return this.dateFormat;
    }
}
