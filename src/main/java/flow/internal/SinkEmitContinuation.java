package flow.internal;

import app.coroutine2.Continuation;
import app.coroutines.BaseContinuation;

/**
 * Resumption state for FlowSink.emit. The sink field survives across suspension points.
 */
public final class SinkEmitContinuation extends BaseContinuation {
   public int label;
   public Object result;
   public final FlowSink flow;
   public FlowSink sink;

   public SinkEmitContinuation(FlowSink flow, Continuation completion) {
      super(completion);
      this.flow = flow;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Flag the label so the suspended call resumes from its saved state
      this.label |= Integer.MIN_VALUE;
      // Re-enters emit with a null value; the stored state carries what is needed.
      return this.flow.emit(null, this);
   }
}
