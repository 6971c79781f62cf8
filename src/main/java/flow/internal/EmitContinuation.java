package flow.internal;

import app.coroutine2.Continuation;
import app.coroutines.BaseContinuation;

/**
 * Keeps a suspended emit call's state so the emit can resume after suspension.
 */
public final class EmitContinuation extends BaseContinuation {
   public int label;
   public Object result;
   public final EmitTarget emitter;

   public EmitContinuation(EmitTarget emitter, Continuation completion) {
      super(completion);
      this.emitter = emitter;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Flag the label so the suspended call resumes from its saved state
      this.label |= Integer.MIN_VALUE;
      // The value is passed as null; resumption relies on the state stored in this object.
      return this.emitter.emit(null, this);
   }
}
