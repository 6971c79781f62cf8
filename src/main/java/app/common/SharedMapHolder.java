/*
 * Holds one process-wide static HashMap, created when the class loads.
 */
package app.common;

import java.util.HashMap;

public abstract class SharedMapHolder {

    public static final HashMap map;

    static {
        map = new HashMap();
    }
}
