/*
 * Accepts one value for a collector as a suspending call.
 */
package flow.internal;

import app.coroutine2.Continuation;

public interface FlowEmitter {
   Object emit(Object value, Continuation continuation);
}
