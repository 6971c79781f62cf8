package com.google.android.gms.internal.measurement;

import java.util.ArrayList;

/**
 * A two-slot holder whose slots mean what the kind says: kind 28 is the Dispatcher's builder
 * (b the task queue, c the main looper; null means the default), kind 24 holds a list in c, and a
 * Gservices source holds its Context in b.
 */
public final class x4_2 {
    public final int a;
    public Object b;
    public Object c;

    public x4_2(int kind) {
        this.a = kind;
        if (kind == 24) {
            this.c = new ArrayList<>();
        }
    }
}
