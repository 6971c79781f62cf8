/*
 * Pairs an input stream with a numbered title and a large text buffer; for example, number 3 and
 * name "Example" give the title "3. Example", formatted with the Japan locale.
 */
package app.license;

import java.io.InputStream;
import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;
import app.push2.LocaleConstants;

public final class NumberedStream {

    public final String title;

    public final StringBuilder content;

    public final InputStream inputStream;

    public NumberedStream(int i10, String str, InputStream inputStream) {
        this.inputStream = inputStream;
        String format = String.format(LocaleConstants.JAPAN_LOCALE, "%d. %s", Arrays.copyOf(new Object[]{Integer.valueOf(i10), str}, 2));
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        this.title = format;
        this.content = new StringBuilder(1024000);
    }
}
