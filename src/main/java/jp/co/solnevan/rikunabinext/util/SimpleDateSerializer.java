/*
 * Writes SimpleDate values with DatePattern.yyyyMMdd, the pattern SimpleDateDeserializer reads.
 */
package jp.co.solnevan.rikunabinext.util;

import app.common.DatePattern;

public final class SimpleDateSerializer extends DateSerializer<JSONUtil.SimpleDate> {

    public final DatePattern dateFormat = DatePattern.yyyyMMdd;

    @Override
    public final DatePattern getDateFormat() {
        return this.dateFormat;
    }
}
