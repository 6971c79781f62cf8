/*
 * Pairs an enum type tag with any value, both fixed at construction.
 */
package app.ui.list;

abstract public class TypedItem {
    final public Enum type;
    final public Object value;

    public TypedItem(Enum type, Object value) {
        this.type  = type;
        this.value = value;
    }
}
