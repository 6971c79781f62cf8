package app.collect;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

/**
 * The entries of a TransformedMap: the backing map's keys with their values transformed as they are
 * read. Removing through the iterator removes from the backing map.
 */
public final class TransformedEntrySet extends AbstractSet {
    public final TransformedMap map;

    public TransformedEntrySet(TransformedMap map) {
        this.map = map;
    }

    @Override
    public Iterator iterator() {
        final Iterator backing = map.backingMap.entrySet().iterator();
        return new Iterator() {
            @Override
            public boolean hasNext() {
                return backing.hasNext();
            }

            @Override
            public Object next() {
                Map.Entry entry = (Map.Entry) backing.next();
                return new AbstractMap.SimpleImmutableEntry(entry.getKey(), map.transformer.function.apply(entry.getValue()));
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
