/*
 * Abstract class whose static initializer creates a set backed by a WeakHashMap.
 */
package app.dispatch;

import java.util.Collections;
import java.util.WeakHashMap;

public abstract class WeakRegistry {
    static {
        Collections.newSetFromMap(new WeakHashMap<>());
    }
}
