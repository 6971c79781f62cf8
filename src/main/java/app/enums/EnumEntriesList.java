/*
 * Exposes an array of enum constants as a list whose lookups use the constant's ordinal as its
 * index. A lookup is one array read instead of a scan. This is correct only while entries[k] holds
 * the constant whose ordinal is k.
 */
package app.enums;

import java.io.Serializable;

import kotlin.collections.AbstractList;
import kotlin.enums.EnumEntries;
import app.tracking2.TrackingEvents;

public final class EnumEntriesList extends AbstractList implements EnumEntries, Serializable {
    public final Enum[] entries;

    public EnumEntriesList(Enum[] entries) {
        this.entries = entries;
    }

    @Override
    public final int getSize() {
        return this.entries.length;
    }

    @Override
    public final boolean contains(Object obj) {
        if (!(obj instanceof Enum)) {
            return false;
        }
        Enum enumR = (Enum) obj;
        int ordinal = enumR.ordinal();
        Enum[] enumArr = this.entries;
        // An ordinal outside 0..length-1 yields null, which never matches a real constant. For
        // example, with entries [A, B, C], a constant of another enum with ordinal 5 gives false,
        // and one with ordinal 1 is compared by identity against B and also gives false.
        return (ordinal >= 0 && ordinal <= enumArr.length + -1 ? enumArr[ordinal] : null) == enumR;
    }

    @Override
    public final Object get(int i) {
        Object[] objArr = this.entries;
        // The index and the array length are passed to TrackingEvents.checkElementIndex before the
        // array is read.
        TrackingEvents.checkElementIndex(i, objArr.length);
        return objArr[i];
    }

    @Override
    public final int indexOf(Object obj) {
        if (!(obj instanceof Enum)) {
            return -1;
        }
        Enum enumR = (Enum) obj;
        int ordinal = enumR.ordinal();
        Enum[] enumArr = this.entries;
        return (ordinal >= 0 && ordinal <= enumArr.length + -1 ? enumArr[ordinal] : null) == enumR ? ordinal : -1;
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (!(obj instanceof Enum)) {
            return -1;
        }
        Enum enumR = (Enum) obj;
        // Reuses indexOf: a hit can only be at the constant's own ordinal, so the first and last
        // index are the same.
        return indexOf(enumR);
    }
}
