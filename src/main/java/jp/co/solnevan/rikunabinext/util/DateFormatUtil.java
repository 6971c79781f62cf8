/*
 * Formats and parses dates through one SimpleDateFormat per thread, built with
 * RikunabiNextConstants.JAPAN_LOCALE and given a new pattern on each call. Because getFormat hands
 * back that shared instance, a caller must finish with it before the next call on the same thread
 * changes its pattern.
 */
package jp.co.solnevan.rikunabinext.util;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import jp.co.solnevan.rikunabinext.RikunabiNextConstants;

public final class DateFormatUtil {

    public static String formatDateWithLocale(final String format, Date date, Locale locale) {
        final SimpleDateFormat sdf = getFormat(format);
        // The symbols are swapped in for this one format and then restored, so the cached instance
        // keeps its locale for later calls.
        final DateFormatSymbols originalSymbols = sdf.getDateFormatSymbols();
        final DateFormatSymbols additionalSymbols = new DateFormatSymbols(locale);
        sdf.setDateFormatSymbols(additionalSymbols);
        final String result = sdf.format(date);
        sdf.setDateFormatSymbols(originalSymbols);
        return result;
    }


    public static String formatDate(final String format, final Date date) {
        return getFormat(format).format(date);
    }

    public static Date parseDate(final String format, final String date) {
        try {
            return getFormat(format).parse(date);
        } catch(ParseException e) {
            // rethrowUnchecked always throws, so this throw is never reached; it only lets the
            // method compile without a return.
            throw rethrowUnchecked(e);
        }
    }

    /**
     * Same as parseDate, but declares the ParseException, for callers that catch it themselves.
     */
    public static Date parseDate2(final String format, final String date) throws ParseException {
        return getFormat(format).parse(date);
    }

    public static final ThreadLocal<SimpleDateFormat> formatCache = new ThreadLocal<SimpleDateFormat>();

    public static SimpleDateFormat getFormat(final String format) {
        SimpleDateFormat sdf = formatCache.get();
        if (sdf == null) {
            sdf = new SimpleDateFormat(format, RikunabiNextConstants.JAPAN_LOCALE);
            formatCache.set(sdf);
        } else {
            sdf.applyPattern(format);
        }
        return sdf;
    }

    // 検査例外を宣言せずにそのまま呼び出し元へ投げ直す
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased, so the original checked ParseException propagates unchanged
        // even though no caller declares it.
        throw (T) thrown;
    }

}
