/*
 * Resumes a suspended FlowCollectorSource.collect call. On each resume it keeps the delivered
 * result and calls collect again with a null argument and itself, so that progress comes from
 * label and the saved channelState rather than from the arguments.
 */
package flow.internal;

import app.coroutine2.Continuation;
import app.coroutines.BaseContinuation;
import app.internal.coroutines.ChannelState;

public final class CollectContinuation extends BaseContinuation {
   public ChannelState channelState;
   public int label;
   public Object result;
   public final FlowCollectorSource collector;

   public CollectContinuation(FlowCollectorSource collector, Continuation completion) {
      super(completion);
      this.collector = collector;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Flag the label so the suspended call resumes from its saved state
      this.label |= Integer.MIN_VALUE;
      return this.collector.collect(null, this);
   }
}
