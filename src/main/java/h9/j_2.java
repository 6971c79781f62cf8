package h9;

import java.util.Iterator;

import kotlin.sequences.Sequence;

/**
 * A sequence over an Iterable's elements, under the short name its callers use (kind 2 is the
 * only one they build).
 */
public final class j_2 implements Sequence {
    public final Object a;
    public final int kind;

    public j_2(Object source, int kind) {
        this.a = source;
        this.kind = kind;
    }

    @Override
    public Iterator iterator() {
        return ((Iterable) a).iterator();
    }
}
