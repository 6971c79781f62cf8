package app.util.collection;

import java.util.Arrays;
import java.util.Iterator;

import kotlin.sequences.Sequence;

/**
 * A collection as a sequence: kind 0 reads an array, kind 2 an iterable.
 */
public final class LineReader implements Sequence {
    public final Object values;
    public final int kind;

    public LineReader(Object values, int kind) {
        this.values = values;
        this.kind = kind;
    }

    @Override
    public Iterator<Object> iterator() {
        if (kind == 0) {
            return Arrays.asList((Object[]) values).iterator();
        }
        return ((Iterable<Object>) values).iterator();
    }
}
