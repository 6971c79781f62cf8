/*
 * Lazily maps source. Each iterator wraps a new iterator of source and calls mapper only when next
 * is called, so mapper runs once for each value taken, in order.
 */
package app.util.sequence;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;

/**
 * The values of source, each passed through mapper.
 */
public final class MappedSequence implements kotlin.sequences.Sequence {
    public final kotlin.sequences.Sequence source;
    public final Function1 mapper;

    public MappedSequence(kotlin.sequences.Sequence source, Function1 mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public Iterator<Object> iterator() {
        final Iterator<?> values = source.iterator();
        return new Iterator<Object>() {
            @Override
            public boolean hasNext() {
                return values.hasNext();
            }

            @Override
            public Object next() {
                // There is no hasNext check here, so what happens past the end is left to the
                // source iterator's own next.
                return mapper.invoke(values.next());
            }
        };
    }
}
