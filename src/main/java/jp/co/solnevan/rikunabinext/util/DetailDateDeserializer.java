/*
 * Supplies DateDeserializer's two hooks. It uses the same pattern field value as
 * DetailDateSerializer, so strings that class writes use the layout this class parses.
 */
package jp.co.solnevan.rikunabinext.util;

import app.common.DatePattern;

import java.util.Date;

/**
 * Reads strings in the DatePattern.yyyyMMddHHmmss_Slash form into JSONUtil.DetailDate objects.
 */
public final class DetailDateDeserializer extends DateDeserializer<JSONUtil.DetailDate> {

    public final DatePattern dateFormat = DatePattern.yyyyMMddHHmmss_Slash;

    @Override
    public final Date createDate() {
        return new JSONUtil.DetailDate();
    }

    @Override
    public final DatePattern getDateFormat() {
        return this.dateFormat;
    }

}
