/*
 * Resumes a suspended ChannelFlow.collect call. Each resume stores the delivered result and calls
 * collect again with a null collector and this continuation, so that work continues from label and
 * from the saved fields downstream and owner.
 */
package flow.internal;

import app.coroutine2.Continuation;
import app.coroutines.BaseContinuation;

public final class ChannelCollectContinuation extends BaseContinuation {
   public FlowEmitter downstream;
   public int label;
   public ChannelFlow owner;
   public Object result;
   public final ChannelFlow flow;

   public ChannelCollectContinuation(ChannelFlow flow, Continuation completion) {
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
