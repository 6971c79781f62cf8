package app.collect;

import com.google.common.base.Function;

/**
 * The function a TransformedMap applies to each value as it is read.
 */
public final class ValueTransformer {
    public final Function function;

    public ValueTransformer(Function function) {
        this.function = function;
    }
}
