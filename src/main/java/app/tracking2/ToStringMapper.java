/*
 * A Guava Function that maps a value to its toString form. Callers must strip nulls first, because
 * a null input throws.
 */
package app.tracking2;

import com.google.common.base.Function;

public final class ToStringMapper implements Function {
    public final int variant;

    public ToStringMapper(int variant) {
        this.variant = variant;
    }

    @Override  // com.google.common.base.Function
    public final Object apply(Object obj) {
        int variant = this.variant;
        return obj.toString();
    }
}
