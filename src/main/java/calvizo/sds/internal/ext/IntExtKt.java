/*
 * True only for a non-null value strictly above threshold: over(5, 5) and over(null, 0) give
 * false, and over(6, 5) gives true.
 */
package calvizo.sds.internal.ext;

import androidx.annotation.Nullable;

public abstract class IntExtKt {

    public static final boolean over(@Nullable final Integer $this$over, final int threshold) {
        return $this$over != null
                && $this$over > threshold;
    }

}
