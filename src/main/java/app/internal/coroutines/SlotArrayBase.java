/*
 * Mutable Slot array with size and capacity counters, unchecked here.
 */
package app.internal.coroutines;

public abstract class SlotArrayBase {
    public Slot[] entries;
    public int size;
    public int capacity;
}
