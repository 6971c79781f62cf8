/*
 * Holds fixed HTTP status code tables, the codes treated as retryable and every 2xx code, built
 * once when the class loads.
 */
package app.network2;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.IntRange;

import java.util.Collection;
import java.util.Iterator;

public abstract class RetryStatusCodes {
    public static final int[] retryStatusCodes = { 408, 504, 503 };
    public static final int[] successCodes;

    static {
        // All 2xx status codes
        final Collection collection = (Collection) CollectionsKt.toList(new IntRange(200, 299));
        // IntRange is inclusive, so the array has 100 entries, from codes[0] = 200 to codes[99] =
        // 299.
        final int[] codes = new int[collection.size()];
        final Iterator iterator = collection.iterator();
        int n = 0;
        while (iterator.hasNext()) {
            codes[n] = ((Number) iterator.next()).intValue();
            ++n;
        }
        successCodes = codes;
    }
}
