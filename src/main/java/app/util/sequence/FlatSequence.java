/*
 * Lazily flattens source: transformer turns each source value into a sequence, and that sequence's
 * values are yielded before the next source value is read. The iterator holds one outer iterator
 * and the current inner one. hasNext moves past inner sequences that are used up or empty, and
 * next calls hasNext first so that it always reads from a live inner iterator.
 */
package app.util.sequence;

import java.util.Collections;
import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.functions.Function1;

/**
 * The values of the sequences that transformer makes of each value of source, one after another.
 */
public final class FlatSequence implements kotlin.sequences.Sequence {
    public final kotlin.sequences.Sequence source;
    public final Function1 transformer;

    public FlatSequence(kotlin.sequences.Sequence source, Function1 transformer) {
        this.source = source;
        this.transformer = transformer;
    }

    @Override
    public Iterator<Object> iterator() {
        final Iterator<?> outer = source.iterator();
        return new Iterator<Object>() {
            Iterator<?> inner = Collections.emptyIterator();

            @Override
            public boolean hasNext() {
                // This loops rather than checking once, so a run of empty inner sequences is
                // skipped. For example, source values that map to [], [] and [x] yield just x.
                while (!inner.hasNext()) {
                    if (!outer.hasNext()) {
                        return false;
                    }
                    // A transformer result that is not a Sequence fails this cast with a
                    // ClassCastException.
                    inner = ((kotlin.sequences.Sequence<?>) transformer.invoke(outer.next())).iterator();
                }
                return true;
            }

            @Override
            public Object next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                return inner.next();
            }
        };
    }
}
