package app.common;

import java.util.Date;

/**
 * The date formats the app reads and writes, each with its SimpleDateFormat pattern. Formatting
 * and parsing go through DateFormatCache, so they use the Japanese locale.
 */
public enum DatePattern {
    yyyyMMdd("yyyy/MM/dd"),
    yyyyMMddHHmmss_Slash("yyyy/MM/dd HH:mm:ss"),
    yyyyMMddHHmmss_Hyphen("yyyy-MM-dd HH:mm:ss"),
    yyyyMM_Hyphen("yyyy-MM"),
    HHmm("HH:mm"),
    RESUME_WORK_FROM_TO("yyyy年M月");

    public final String pattern;

    DatePattern(String pattern) {
        this.pattern = pattern;
    }

    public static String format(DatePattern datePattern, Date date) {
        return DateFormatCache.format(datePattern.pattern, date);
    }

    /**
     * A text that does not match the pattern throws ParseException, unchecked.
     */
    public static Date parse(DatePattern datePattern, String text) {
        return DateFormatCache.parse(datePattern.pattern, text);
    }
}
