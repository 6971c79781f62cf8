package r9;

import kotlin.jvm.functions.Function1;

/**
 * A one-argument callback: result listeners, per-element actions and URL handlers.
 */
public interface l_2 extends Function1<Object, Object> {
}
