/*
 * Handles the two account-manager results that start a client SSO flow, chosen by kind. Kind 0
 * receives the Bundle from adding an account, builds the Account, stores it in the session and
 * requests an auth token, whose result goes to a FlowStepCallback of kind 0. Any other kind
 * receives a login hint, compares it with the login_hint of session.ssoUrl, and then either
 * restarts the account add or moves on to the thumbprint request. Failures become numeric codes
 * passed to flow.activityHost.onError, except an IllegalArgumentException in the hint check, which
 * removes the account and retries the add.
 */
package app.sso.clientflow;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Set;

import jp.co.prilelor.ridsso.view.clientflow.RSOClientFlowSession;

import app.account.AccountHelper;
import app.analytics3.AppLogger;
import app.auth4.FutureResultCallback;
import app.auth4.ResultCallback;
import provider.NotificationSettingsView;

public final class AccountAddCallback implements ResultCallback {
   // 0: add account, otherwise: login hint check
   public final int kind;
   public final RsoClientFlow flow;
   public final RSOClientFlowSession session;

   public AccountAddCallback(RsoClientFlow flow, RSOClientFlowSession sess, int kind) {
      this.kind = kind;
      this.flow = flow;
      this.session = sess;
   }

   @Override
   public final void onResult(Object obj) {
      int kind = this.kind;
      RsoClientFlow flow = this.flow;
      RSOClientFlowSession session = this.session;
      switch(kind) {
      case 0:
         Bundle result = (Bundle)obj;
         // The result and error paths of kind 0 both clear addAccountStarted on the callback's
         // ClientFlowState.
         NotificationSettingsView callback = flow.callback;
         if(callback != null) {
            ((ClientFlowState)callback.mView).addAccountStarted = false;
         }
         String name = result.getString("authAccount");
         String type = result.getString("accountType");
         AppLogger.debug("g", "[ClientApp] [RSOClientFlow] [RequestAddAccount] success name:" + name + ", type:" + type);
         // The added account becomes session.account, the account every later step uses.
         Account account = new Account(name, type);
         session.account = account;
         AppLogger.debug("g", "[ClientApp] [RSOClientFlow] [RequestLoginHint] start account:" + account);
         // The token request goes out only while isInProgress() and checkPermissions() both return
         // false. Otherwise the break ends the callback without reporting anything.
         if(!flow.activityHost.isInProgress() && !flow.checkPermissions()) {
            FlowStepCallback loginHintCallback = new FlowStepCallback(flow, account, session, 0);
            AccountHelper accountHelper = flow.accountContext;
            // The result lands in FlowStepCallback kind 0, which stores it as the login hint and
            // requests the thumbprint.
            accountHelper.requestAuthToken(account, loginHintCallback);
            return;
         }
         break;
      default:
         String loginHint = (String)obj;
         AppLogger.debug("g", "[ClientApp] [RSOClientFlow] [CheckExistLoginHint]success");
         // session.ssoUrl is the SSO login URL whose login_hint is compared with the hint just
         // returned.
         Uri loginUrl = session.ssoUrl;
         AppLogger.debug("g", "[unmatchedLoginHint]ssoLoginUrlString=" + loginUrl.toString());
         String actual = loginUrl.getQueryParameter("login_hint");
         AppLogger.debug("g", "[unmatchedLoginHint]actual=" + actual + " check=" + loginHint);
         // A null hint skips the comparison and is still stored below, and a URL without
         // login_hint also passes. Example: with login_hint=x in the URL, a returned hint y makes
         // TextUtils.equals false, so the add restarts; a returned hint x matches and the flow
         // continues.
         if(loginHint != null) {
            Set<String> parameterNames = loginUrl.getQueryParameterNames();
            if(parameterNames.contains("login_hint")) {
               String expected = loginUrl.getQueryParameter("login_hint");
               boolean matched = TextUtils.equals(expected, loginHint);
               if(!matched) {
                  AppLogger.debug("g", "[unmatchedLoginHint]unmatched login_hint");
                  // The account is cleared before requestAddAccount, so the retry starts with no
                  // account in the session.
                  session.account = null;
                  flow.requestAddAccount(session);
                  return;
               }

               AppLogger.debug("g", "[unmatchedLoginHint]matched login_hint");
            } else {
               AppLogger.debug("g", "[unmatchedLoginHint]not contains login_hint");
            }
         } else {
            AppLogger.debug("g", "[unmatchedLoginHint]not chosen account");
         }

         session.loginHint = loginHint;
         // Uses session.account, which kind 0 set when the account was added.
         RsoClientFlow.requestThumbprint(flow, session, session.account);
         return;
      }

   }

   @Override
   public final void onError(Throwable throwable) {
      int kind = this.kind;
      int error = 999;
      RsoClientFlow flow = this.flow;
      RSOClientFlowSession session;
      NotificationSettingsView callback;
      String message;
      // Both branches report with flow.currentSession, not with the session this callback holds.
      if(kind == 0) {
         callback = flow.callback;
         if(callback != null) {
            ((ClientFlowState)callback.mView).addAccountStarted = false;
         }

         AppLogger.debug("g", "[ClientApp] [RSOClientFlow] [RequestAddAccount] failure");
         AppLogger.error("g", throwable);
         // Mapping: IOException gives 102, IllegalArgumentException 101,
         // OperationCanceledException 100 and AuthenticatorException 105. Anything else keeps 999.
         if(throwable instanceof IOException) {
            error = 102;
         } else if(throwable instanceof IllegalArgumentException) {
            error = 101;
         } else if(throwable instanceof OperationCanceledException) {
            error = 100;
         } else if(throwable instanceof AuthenticatorException) {
            error = 105;
         }

         message = throwable.getMessage();
         session = flow.currentSession;
         flow.activityHost.onError(error, message, session);
      } else {
         AppLogger.debug("g", "[ClientApp] [RSOClientFlow] [CheckExistLoginHint]failure");
         AppLogger.error("g", throwable);
         if(throwable instanceof IOException) {
            error = 102;
         } else if(throwable instanceof IllegalArgumentException) {
            session = this.session;
            Account target = session.account;
            AppLogger.debug("g", "[ClientApp] [RSOClientFlow] [RequestRemoveAccountWithRetry] start target:" + target);
            // When this gate blocks, the callback returns and nothing is reported.
            if(flow.activityHost.isInProgress() || flow.checkPermissions()) {
               return;
            }

            FlowStepCallback removeCallback = new FlowStepCallback(flow, target, session, 2);
            AccountHelper accountHelper = flow.accountContext;
            accountHelper.getClass();
            Bundle options = new Bundle();
            // Removal goes through updateCredentials with remove_account set, an empty auth token
            // type and no activity or handler. Its outcome reaches removeCallback through a
            // FutureResultCallback.
            options.putBoolean("remove_account", true);
            AccountManager accountManager = (AccountManager)accountHelper.holder;
            accountManager.updateCredentials(target, "", options, null, new FutureResultCallback(accountHelper, removeCallback, 1), null);
            return;
         } else if(throwable instanceof OperationCanceledException) {
            error = 100;
         } else if(throwable instanceof AuthenticatorException) {
            error = 105;
         }

         message = throwable.getMessage();
         session = flow.currentSession;
         flow.activityHost.onError(error, message, session);
      }
   }
}
