package app.collect;

import java.util.AbstractCollection;
import java.util.Iterator;

/**
 * The values of a TransformedMap, each transformed as it is read. Removing through the iterator
 * removes from the backing map.
 */
public final class TransformedValues extends AbstractCollection {
    public final TransformedMap map;

    public TransformedValues(TransformedMap map) {
        this.map = map;
    }

    @Override
    public Iterator iterator() {
        final Iterator backing = map.backingMap.values().iterator();
        return new Iterator() {
            @Override
            public boolean hasNext() {
                return backing.hasNext();
            }

            @Override
            public Object next() {
                return map.transformer.function.apply(backing.next());
            }

            @Override
            public void remove() {
                backing.remove();
            }
        };
    }

    @Override
    public int size() {
        return map.backingMap.size();
    }

    @Override
    public void clear() {
        map.backingMap.clear();
    }
}
