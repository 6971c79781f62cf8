package x9;

import java.util.Iterator;

/**
 * The iterator of a p_2: a is the source sequence's iterator, and next transforms its next element.
 */
public final class o_2 implements Iterator {
    public final Iterator a;
    public final p_2 b;

    public o_2(p_2 sequence) {
        this.b = sequence;
        this.a = sequence.a.iterator();
    }

    @Override
    public boolean hasNext() {
        return a.hasNext();
    }

    @Override
    public Object next() {
        return b.b.invoke(a.next());
    }
}
