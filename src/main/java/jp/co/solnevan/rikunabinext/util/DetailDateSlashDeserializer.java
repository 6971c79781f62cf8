package jp.co.solnevan.rikunabinext.util;

import java.util.Date;

/**
 * Parses slash-separated date-times into JSONUtil.DetailDate instances.
 */
public final class DetailDateSlashDeserializer extends DateDeserializer {

    @Override
    public RNNDateFormat getDateFormat() {
        return RNNDateFormat.yyyyMMddHHmmss_Slash;
    }

    @Override
    public Date createDate() {
        return new JSONUtil.DetailDate();
    }

}
