package jp.co.solnevan.rikunabinext.util;

import java.util.Date;

/**
 * Parses HHmm time text into a JSONUtil.SimpleTime.
 */
public final class SimpleTimeDeserializer extends DateDeserializer {
    @Override
    public RNNDateFormat getDateFormat() {
        return RNNDateFormat.HHmm;
    }

    @Override
    public Date createDate() {
        return new JSONUtil.SimpleTime();
    }
}
