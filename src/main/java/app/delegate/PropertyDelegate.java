/*
 * Read-only delegate contract that returns a value for an owner object and property.
 */
package app.delegate;

import kotlin.reflect.KProperty;

public interface PropertyDelegate<R, T> {
    public T getValue(final R thisRef, final KProperty property);
}
