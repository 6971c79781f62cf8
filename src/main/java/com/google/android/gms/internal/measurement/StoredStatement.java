package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.List;

/**
 * A statement in its stored form, before InterpreterUtils.toValue turns it into interpreter values: kind is
 * 1 list, 2 string, 3 number, 4 boolean, 5 command named stringValue with arguments children; else
 * undefined. stringValue is the string or command name, numberValue the number, booleanValue the
 * boolean, children the elements or arguments.
 */
public final class StoredStatement {
    public int kind;
    public String stringValue;
    public double numberValue;
    public boolean booleanValue;
    public final List<StoredStatement> children = new ArrayList<>();
}
