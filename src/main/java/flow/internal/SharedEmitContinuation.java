/*
 * Resumes a suspended SharedEmitterFlow.emit call. Each resume records the delivered result and
 * calls emit again with a null value and this continuation; the value being emitted and the
 * emitter state are kept in the value and emitterState fields between suspensions.
 */
package flow.internal;

import app.coroutine2.Continuation;
import app.coroutines.BaseContinuation;

public final class SharedEmitContinuation extends BaseContinuation {
   public int label;
   public Object result;
   public final SharedEmitterFlow emitterFlow;
   public SharedEmitterFlow emitterState;
   public Object value;

   public SharedEmitContinuation(SharedEmitterFlow emitterFlow, Continuation completion) {
      super(completion);
      this.emitterFlow = emitterFlow;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Flag the label so the suspended call resumes from its saved state
      this.label |= Integer.MIN_VALUE;
      return this.emitterFlow.emit(null, this);
   }
}
