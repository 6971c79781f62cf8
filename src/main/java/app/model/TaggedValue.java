/*
 * Immutable pair of a label string and an integer size, both fixed by the constructor.
 */
package app.model;

public final class TaggedValue {
    public final String label;
    public final int size;

    public TaggedValue(String label, int size) {
        this.label = label;
        this.size = size;
    }
}
