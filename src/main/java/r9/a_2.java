package r9;

import kotlin.jvm.functions.Function0;

/**
 * A function of no arguments.
 */
public interface a_2 extends Function0<Object> {
}
