/*
 * Mutable map of values used during rendering; it is null until a caller assigns it.
 */
package template;

import java.util.HashMap;

public final class EvalScope {
    public HashMap values;
}
