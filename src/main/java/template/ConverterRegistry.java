/*
 * Holds one list whose element type depends on the caller: a single access_token KeyValue,
 * ConverterEntry records looked up by source type, or ConverterPair records searched for reachable
 * targets. toParam returns that same list object, not a copy. The two lookup methods are
 * synchronized on the instance, and their casts assume the list holds only the expected element
 * type.
 */
package template;

import java.util.ArrayList;
import java.util.List;

import calvizo.core.util.KeyValue;

import param.ParamProvider;
import converters.Converter;
import entries.ConverterEntry;
import pairs.ConverterPair;

public final class ConverterRegistry implements ParamProvider {
    public ArrayList entries;

    /**
     * Every branch creates the same empty list, so type has no effect on the result.
     */
    public ConverterRegistry(int type) {
        if (type != 2) {
            if (type != 3) {
                if (type != 4) {
                    this.entries = new ArrayList();
                } else {
                    this.entries = new ArrayList();
                }
            } else {
                this.entries = new ArrayList();
            }
        } else {
            this.entries = new ArrayList();
        }
    }

    public ConverterRegistry(String token) {
        ArrayList list = new ArrayList();
        this.entries = list;
        list.add(new KeyValue("access_token", token));
    }

    public final synchronized Converter findConverter(Class clazz) {
        ArrayList arrayList = this.entries;
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            ConverterEntry entry = (ConverterEntry) arrayList.get(i);
            // The first entry whose type is a supertype of clazz wins, so list order decides
            // between overlapping entries; returns null when nothing matches.
            if (entry.type.isAssignableFrom(clazz)) {
                return entry.converter;
            }
        }
        return null;
    }

    public final synchronized ArrayList findConverters(Class from, Class to) {
        ArrayList targets = new ArrayList();
        // When from already fits to, only to is returned and the pairs are not consulted.
        if (to.isAssignableFrom(from)) {
            targets.add(to);
            return targets;
        }
        for (ConverterPair pair : (ArrayList<ConverterPair>) this.entries) {
            if (pair.from.isAssignableFrom(from) && to.isAssignableFrom(pair.to)) {
                Class type = pair.to;
                // A target reachable through several pairs is added once, in order of its first
                // match.
                if (!targets.contains(type)) {
                    targets.add(type);
                }
            }
        }
        return targets;
    }

    @Override
    public final List toParam() {
        return this.entries;
    }

    public ConverterRegistry() {}
}
