/*
 * Resumes a suspended StateFlow.collect call. Each resume stores the result and calls collect
 * again with a null emitter and this continuation. The fields emitter, stateFlow, slot, scope and
 * value carry the collector's state across suspensions, so the call can continue where label says
 * it stopped.
 */
package flow.internal;

import app.coroutine2.Continuation;
import app.coroutines.BaseContinuation;
import app.jobs.Job;

public final class StateCollectContinuation extends BaseContinuation {
   public int label;
   public Object result;
   public final StateFlow flow;
   public FlowEmitter emitter;
   public StateFlow stateFlow;
   public StateSlot slot;
   public Job scope;
   public Object value;

   public StateCollectContinuation(StateFlow flow, Continuation completion) {
      super(completion);
      this.flow = flow;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Flag the label so the suspended call resumes from its saved state
      this.label |= Integer.MIN_VALUE;
      return this.flow.collect(null, this);
   }
}
