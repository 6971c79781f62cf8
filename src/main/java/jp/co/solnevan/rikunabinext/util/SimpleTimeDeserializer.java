/*
 * Specializes DateDeserializer by overriding two hooks: the HHmm pattern, and a new
 * JSONUtil.SimpleTime as the Date instance to produce.
 */
package jp.co.solnevan.rikunabinext.util;

import java.util.Date;

import app.common.DatePattern;

/**
 * Parses HHmm time text into a JSONUtil.SimpleTime.
 */
public final class SimpleTimeDeserializer extends DateDeserializer {
    @Override
    public DatePattern getDateFormat() {
        return DatePattern.HHmm;
    }

    @Override
    public Date createDate() {
        return new JSONUtil.SimpleTime();
    }
}
