package com.google.android.gms.internal.measurement;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The shared cache of Gservices values (see AccountHelper.readGservicesValue): a is set when the
 * provider reports a change, b holds the string values, c to f typed values, g marks the current
 * generation, h whether the keys under the prefixes i were loaded.
 */
public final class GservicesCache {
    public final AtomicBoolean a = new AtomicBoolean();
    public HashMap<String, String> b;
    public final HashMap<String, Boolean> c = new HashMap<>();
    public final HashMap<String, Integer> d = new HashMap<>();
    public final HashMap<String, Long> e = new HashMap<>();
    public final HashMap<String, Float> f = new HashMap<>();
    public Object g;
    public boolean h;
    public final String[] i = new String[0];
}
