/*
 * Supplies DateDeserializer's two hooks. It uses the same pattern as SimpleDateSerializer, so
 * strings that class writes use the layout this class parses.
 */
package jp.co.solnevan.rikunabinext.util;

import app.common.DatePattern;

import java.util.Date;

/**
 * Reads strings in the DatePattern.yyyyMMdd form into JSONUtil.SimpleDate objects.
 */
public final class SimpleDateDeserializer extends DateDeserializer<JSONUtil.SimpleDate> {

    public final DatePattern dateFormat = DatePattern.yyyyMMdd;

    @Override
    public final Date createDate() {
        return new JSONUtil.SimpleDate();
    }

    @Override
    public final DatePattern getDateFormat() {
        return this.dateFormat;
    }

}
