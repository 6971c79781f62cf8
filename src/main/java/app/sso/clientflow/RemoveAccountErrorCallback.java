/*
 * Handles the outcome of removing an account after an error. Either way the flow ends through
 * activityHost.onError with flow.currentSession: a successful removal reports the stored code and
 * message, and a failed removal reports the removal's own error.
 */
package app.sso.clientflow;

import android.accounts.Account;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;

import java.io.IOException;

import jp.co.prilelor.ridsso.view.clientflow.RSOClientFlowSession;

import app.analytics3.AppLogger;
import app.auth4.ResultCallback;

public final class RemoveAccountErrorCallback implements ResultCallback {
   public final Account target;
   public final int errorCode;
   public final String errorMessage;
   public final RsoClientFlow flow;

   public RemoveAccountErrorCallback(RsoClientFlow flow, Account ac, String msg) {
      this.flow = flow;
      this.target = ac;
      // Every instance built here carries code 104.
      this.errorCode = 104;
      this.errorMessage = msg;
   }

   @Override
   public final void onResult(Object obj) {
      AppLogger.debug("g", "[ClientApp] [RSOClientFlow] [RequestRemoveAccountWithError] success target:" + this.target);

      RsoClientFlow flow = this.flow;
      FlowListenerWrapper activityHost = flow.activityHost;
      RSOClientFlowSession session = flow.currentSession;
      // The removal result itself is ignored, and the stored error is what gets reported.
      activityHost.onError(this.errorCode, this.errorMessage, session);
   }

   @Override
   public final void onError(Throwable obj) {
      AppLogger.debug("g", "[ClientApp] [RSOClientFlow] [RequestRemoveAccountWithError] failure target:" + this.target);
      AppLogger.error("g", obj);
      // IOException gives 102, IllegalArgumentException 101, OperationCanceledException 100 and
      // AuthenticatorException 105; anything else stays 999. On this path the stored errorMessage
      // is replaced by the removal failure's message.
      int error = 999;
      if(obj instanceof IOException) {
         error = 102;
      } else if(obj instanceof IllegalArgumentException) {
         error = 101;
      } else if(obj instanceof OperationCanceledException) {
         error = 100;
      } else if(obj instanceof AuthenticatorException) {
         error = 105;
      }

      String msg = obj.getMessage();
      this.flow.activityHost.onError(error, msg, this.flow.currentSession);
   }
}
