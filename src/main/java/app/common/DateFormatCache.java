/*
 * Formats and parses dates through one SimpleDateFormat per thread, kept in a ThreadLocal and
 * built with a fixed locale constant. Each call reapplies the requested pattern to that thread's
 * instance, so format and parse always use the pattern they pass in. parse rethrows parse failures
 * unchecked, while parse2 declares them.
 */
package app.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.push2.LocaleConstants;

public abstract class DateFormatCache {

    public static final ThreadLocal formatters = new ThreadLocal();

    public static final SimpleDateFormat getFormatter(String pattern) {
        ThreadLocal theds = formatters;
        SimpleDateFormat format = (SimpleDateFormat) theds.get();
        if (format == null) {
            format = new SimpleDateFormat(pattern, LocaleConstants.JAPAN_LOCALE);
            theds.set(format);
        } else {
            // The cached instance is shared by every call on this thread, so a formatter returned
            // earlier switches to this pattern too.
            format.applyPattern(pattern);
        }
        return format;
    }

    public static final String format(String pattern, Date date) {
        return getFormatter(pattern).format(date);
    }

    public static final Date parse(String pattern, String data) {
        try {
            return getFormatter(pattern).parse(data);
        } catch (Throwable thrown) {
            // The original exception, such as a ParseException, escapes unwrapped even though the
            // method declares nothing.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Same as parse, but declares the ParseException, for callers that catch it themselves.
     */
    public static final Date parse2(String pattern, String data) throws ParseException {
        return getFormatter(pattern).parse(data);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
