/*
 * A suspending collect that takes the emitter which will receive the values.
 */
package flow.internal;

import app.coroutine2.Continuation;

public interface FlowCollector {
   Object collect(FlowEmitter emitter, Continuation continuation);
}
