package x9;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

/**
 * The elements of a sequence for which the predicate returns true, lazily and in order.
 */
public final class d_2 implements Sequence {
    public final Sequence a;
    public final Function1 b;

    public d_2(Sequence sequence, Function1 predicate) {
        this.a = sequence;
        this.b = predicate;
    }

    @Override
    public Iterator iterator() {
        final Iterator source = a.iterator();
        return new Iterator() {
            private Object next;
            private boolean ready;

            @Override
            public boolean hasNext() {
                while (!ready && source.hasNext()) {
                    Object item = source.next();
                    if (Boolean.TRUE.equals(b.invoke(item))) {
                        next = item;
                        ready = true;
                    }
                }
                return ready;
            }

            @Override
            public Object next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                ready = false;
                Object item = next;
                next = null;
                return item;
            }
        };
    }
}
