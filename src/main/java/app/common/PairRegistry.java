/*
 * Records, in one static map from key to a set of values, which values were added under each
 * AbTestKey key, and answers membership.
 */
package app.common;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public abstract class PairRegistry {

    public static final HashMap entries = new HashMap();

    public static final void add(AbTestKey abTestKey) {
        String key = abTestKey.key;
        Set orPut = (Set) entries.get(key);
        // A missing key gets a new set; putting an existing set back changes nothing.
        if (orPut == null) orPut = new HashSet();

        orPut.add(abTestKey.value);

        entries.put(key, orPut);
    }

    public static final boolean contains(AbTestKey abTestKey) {
        Set orPut = (Set) entries.get(abTestKey.key);
        return orPut != null ? orPut.contains(abTestKey.value) : false;
    }

}
