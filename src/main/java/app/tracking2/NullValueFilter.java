/*
 * A Predicate that is true only for null values, used with removeIf to drop null entries from
 * tracking context maps.
 */
package app.tracking2;

import java.util.Objects;
import java.util.function.Predicate;

public final class NullValueFilter implements Predicate {
    public final int filterType;

    public NullValueFilter(int filterType) {
        this.filterType = filterType;
    }

    @Override  // java.util.function.Predicate
    public final boolean test(Object value) {
        // Both branches run the same test, so every filterType behaves alike.
        switch(this.filterType) {
            case 0:
                return !Objects.nonNull(value);
            default:
                return !Objects.nonNull(value);
        }
    }
}
