/*
 * Sits between the SSO flow and a FlowListener delegate and adds per-kind bookkeeping to onError
 * and onComplete. A kind-0 wrapper, built from the delegate alone, starts Idle and lets only the
 * first onError or onComplete through, by switching to Completed under its own lock. A kind-1
 * wrapper holds a ClientFlowState and clears its owner, account and authenticatorPackage before
 * forwarding each onError or onComplete. For both kinds, onToken, onUrl and getActivity forward
 * unchanged.
 */
package app.sso.clientflow;

import android.app.Activity;
import android.net.Uri;

import jp.co.prilelor.ridsso.view.clientflow.RSOClientFlowSession;

import app.sso.login.RsoClientFlowCallbacks;

public final class FlowListenerWrapper implements FlowListener {
   // FlowState when kind is 0, ClientFlowState otherwise
   public Object flow;
   public final int kind;
   public final FlowListener delegate;

   public FlowListenerWrapper(FlowListener delegate) {
      this.kind = 0;
      this.flow = FlowState.Idle;
      this.delegate = delegate;
   }

   public FlowListenerWrapper(ClientFlowState flow, RsoClientFlowCallbacks delegate) {
      this.kind = 1;
      this.flow = flow;
      this.delegate = delegate;
   }

   @Override
   public final void onToken(String idToken) {
      int kind = this.kind;
      FlowListener delegate = this.delegate;
      switch(kind) {
      case 0:
         delegate.onToken(idToken);
         break;
      default:
         delegate.onToken(idToken);
      }
   }

   @Override
   public final void onError(int errCode, String message, RSOClientFlowSession session) {
      int kind = this.kind;
      switch(kind) {
      case 0:
         // The check and the set happen under one lock, so onError and onComplete share a single
         // Completed gate. If an error arrives first, a later completion returns without reaching
         // the delegate, and the reverse also holds.
         synchronized(this) {
            if(this.flow == FlowState.Completed) {
               return;
            }
            this.flow = FlowState.Completed;
         }

         this.delegate.onError(errCode, message, session);
         break;
      default:
         ClientFlowState clientFlowState = (ClientFlowState)this.flow;
         // These fields are cleared before the delegate runs, so a delegate that reads this
         // ClientFlowState sees them reset. Kind 1 has no once-only gate.
         clientFlowState.owner = null;
         clientFlowState.account = null;
         clientFlowState.authenticatorPackage = null;
         this.delegate.onError(errCode, message, session);
      }
   }

   @Override
   public final void onComplete(String token, String state, String codeVerifier, RSOClientFlowSession session, Uri redirectUrl) {
      int kind = this.kind;
      switch(kind) {
      case 0:
         synchronized(this) {
            if(this.flow == FlowState.Completed) {
               return;
            }
            this.flow = FlowState.Completed;
         }

         this.delegate.onComplete(token, state, codeVerifier, session, redirectUrl);
         break;
      default:
         ClientFlowState clientFlowState = (ClientFlowState)this.flow;
         clientFlowState.owner = null;
         clientFlowState.account = null;
         clientFlowState.authenticatorPackage = null;
         this.delegate.onComplete(token, state, codeVerifier, session, redirectUrl);
      }
   }

   @Override
   public final void onUrl(String url) {
      int kind = this.kind;
      FlowListener delegate = this.delegate;
      switch(kind) {
      case 0:
         delegate.onUrl(url);
         break;
      default:
         delegate.onUrl(url);
      }
   }

   @Override
   public final Activity getActivity() {
      int kind = this.kind;
      FlowListener delegate = this.delegate;
      Activity activity;
      switch(kind) {
      case 0:
         activity = delegate.getActivity();
         break;
      default:
         activity = delegate.getActivity();
      }

      return activity;
   }

   // True unless the flow state is InProgress.
   public final boolean isInProgress() {
      // Idle and Completed both make this return true. FlowStepCallback continues a step only when
      // it returns false, which means the state is InProgress.
      return !(((FlowState)this.flow) == FlowState.InProgress);
   }
}
