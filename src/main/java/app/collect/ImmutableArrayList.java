/*
 * Wraps a caller-supplied array and a length as a fixed-size list that exposes only the first
 * length slots, with the offset always zero. The constructor stores the array reference as given,
 * without copying it, and internalArray hands that same array back out. So later writes to the
 * array by anyone holding it show through get and copyIntoArray.
 */
package app.collect;

import java.util.Objects;

public final class ImmutableArrayList extends ArrayList {
    /**
     * Shared empty instance whose length is 0, so copyIntoArray copies nothing and returns 0.
     */
    public static final ImmutableArrayList EMPTY = new ImmutableArrayList(new Object[0], 0);
    public final transient Object[] array;
    public final transient int length;

    public ImmutableArrayList(Object[] objArr, int i) {
        this.array = objArr;
        this.length = i;
    }

    @Override // app.collect.ArrayList
    public final int copyIntoArray(Object[] objArr) {
        int i = this.length;
        // Copies slots 0 to length-1 into the start of the target and returns the count. The
        // target must have at least length slots, or System.arraycopy throws
        // IndexOutOfBoundsException.
        System.arraycopy(this.array, 0, objArr, 0, i);
        return i;
    }

    @Override // app.collect.ArrayList
    public final Object get(int i) {
        com.bumptech.glide.d_2.f(i, this.length);
        Object obj = this.array[i];
        // A null inside the exposed range throws NullPointerException here rather than being
        // returned.
        Objects.requireNonNull(obj);
        return obj;
    }

    @Override // app.collect.ArrayList
    public final Object[] internalArray() {
        return this.array;
    }

    @Override // app.collect.ArrayList
    public final int internalLength() {
        return this.length;
    }

    @Override // app.collect.ArrayList
    public final int internalOffset() {
        return 0;
    }

    @Override // app.collect.ArrayList, java.util.Collection, java.util.List
    public final int size() {
        return this.length;
    }
}
