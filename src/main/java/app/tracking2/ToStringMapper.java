package app.tracking2;

import app.function.ValueMapper;

public final class ToStringMapper implements ValueMapper {
    public final int variant;

    public ToStringMapper(int variant) {
        this.variant = variant;
    }

    @Override  // app.function.ValueMapper
    public final Object apply(Object obj) {
        int variant = this.variant;
        // A null value throws here, so callers remove nulls first.
        return obj.toString();
    }
}
