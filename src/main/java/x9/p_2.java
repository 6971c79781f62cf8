package x9;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

/**
 * The elements of a sequence, each passed through the transformer, lazily and in order.
 */
public final class p_2 implements Sequence {
    public final Sequence a;
    public final Function1 b;

    public p_2(Sequence sequence, Function1 transformer) {
        this.a = sequence;
        this.b = transformer;
    }

    @Override
    public Iterator iterator() {
        return new o_2(this);
    }
}
