/*
 * Fixes the pattern to DatePattern.yyyyMMddHHmmss_Slash and makes createDate return a new
 * JSONUtil.DetailDate, leaving the parsing itself to DateDeserializer.
 */
package jp.co.solnevan.rikunabinext.util;

import java.util.Date;

import app.common.DatePattern;

/**
 * Parses slash-separated date-times into JSONUtil.DetailDate instances.
 */
public final class DetailDateSlashDeserializer extends DateDeserializer {

    @Override
    public DatePattern getDateFormat() {
        return DatePattern.yyyyMMddHHmmss_Slash;
    }

    @Override
    public Date createDate() {
        return new JSONUtil.DetailDate();
    }

}
