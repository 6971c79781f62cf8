/*
 * Converts a Long epoch-millisecond timestamp into a day count through LoaderUtils.daysSince;
 * every typeName value takes the same conversion, and a null input fails on unboxing.
 */
package app.home;

import java.util.Date;

import app.dynamite.LoaderUtils;
import kotlin.jvm.functions.Function1;

public final class DateConverter implements Function1 {

    public final int typeName;

    public DateConverter(int i) {
        this.typeName = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.typeName) {
            case 0:
                Long sinceTimestamp = (Long) obj;
                return LoaderUtils.daysSince(new Date(sinceTimestamp.longValue()));

            default:
                Long sinceTimestamp2 = (Long) obj;
                return LoaderUtils.daysSince(new Date(sinceTimestamp2.longValue()));
        }
    }
}
