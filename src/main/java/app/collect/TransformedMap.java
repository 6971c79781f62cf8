/*
 * Read-only map view over a HashMap that runs each stored value through transformer.function
 * whenever it is read with get or taken out with remove. Keys, size, containsKey and clear go
 * straight to the backing map, and so does removal through keySet. entrySet and values build a new
 * view over this map on every call. put is not overridden, so it keeps AbstractMap's
 * UnsupportedOperationException.
 */
package app.collect;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class TransformedMap extends AbstractMap {
    public final Map backingMap;
    public final ValueTransformer transformer;

    public TransformedMap(HashMap hashMap, ValueTransformer valueTransformer) {
        this.backingMap = hashMap;
        this.transformer = valueTransformer;
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final void clear() {
        this.backingMap.clear();
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final boolean containsKey(Object obj) {
        return this.backingMap.containsKey(obj);
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final Set entrySet() {
        return new TransformedEntrySet(this);
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final Object get(Object obj) {
        Map map = this.backingMap;
        Object obj2 = map.get(obj);
        // The containsKey fallback separates a key stored with a null value from an absent key.
        // Example: with backing {a=null}, get("a") returns function.apply(null), while get("b")
        // returns null without calling the function.
        if (obj2 != null || map.containsKey(obj)) {
            return this.transformer.function.apply(obj2);
        }
        return null;
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final Set keySet() {
        return this.backingMap.keySet();
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final Object remove(Object obj) {
        Map map = this.backingMap;
        // Absent keys return null and leave the backing map unchanged. For present keys, the value
        // removed is passed through the function before it is returned.
        if (map.containsKey(obj)) {
            return this.transformer.function.apply(map.remove(obj));
        }
        return null;
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final int size() {
        return this.backingMap.size();
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final Collection values() {
        return new TransformedValues(this);
    }
}
