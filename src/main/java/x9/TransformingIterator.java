package x9;

import java.util.Iterator;

/**
 * The iterator of a TransformingSequence: source is the source sequence's iterator, and next
 * transforms its next element.
 */
public final class TransformingIterator implements Iterator {
    public final Iterator source;
    public final TransformingSequence sequence;

    public TransformingIterator(TransformingSequence sequence) {
        this.sequence = sequence;
        this.source = sequence.sequence.iterator();
    }

    @Override
    public boolean hasNext() {
        return source.hasNext();
    }

    @Override
    public Object next() {
        return sequence.transformer.invoke(source.next());
    }
}
