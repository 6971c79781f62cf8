package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.List;

/**
 * A statement in its stored form, before InterpreterUtils.o turns it into interpreter values: a is the kind
 * (1 list, 2 string, 3 number, 4 boolean, 5 command named b with arguments e; else undefined),
 * b the string or command name, c the number, d the boolean, e the elements or arguments.
 */
public final class StoredStatement {
    public int a;
    public String b;
    public double c;
    public boolean d;
    public final List<StoredStatement> e = new ArrayList<>();
}
