/*
 * Continues a client SSO flow after each asynchronous step, chosen by kind. A login hint leads to
 * the thumbprint request. A thumbprint leads to an authorization URL with a PKCE challenge, which
 * goes to activityHost.onToken. A finished account removal clears the account and starts the add
 * again. An ID token, together with the redirect Uri kept as target, leads to a login callback
 * URL, which goes to onUrl. The steps share state through RSOClientFlowSession (loginHint,
 * thumbprint, codeVerifier, account), and every failure is mapped to a code and reported through
 * activityHost.onError with flow.currentSession.
 */
package app.sso.clientflow;

import android.accounts.Account;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import jp.co.prilelor.ridsso.view.clientflow.RSOClientFlowSession;

import app.account.OAuthUtils;
import app.analytics3.AppLogger;
import app.auth4.ResultCallback;
import app.dispatch2.SsoPathConfig;
import app.oauth.AuthConstants;
import app.oauth.ResponseParam;
import app.sso.SsoUtils;
import app.util.MapBuilder;

public final class FlowStepCallback implements ResultCallback {
   // 0: login hint, 1: thumbprint, 2: account removal, 3: ID token
   public final int kind;
   public final RsoClientFlow flow;
   /**
    * An Account for kinds 0 to 2, and the redirect Uri for kind 3.
    */
   public final Parcelable target;
   public final RSOClientFlowSession session;

   public FlowStepCallback(RsoClientFlow flow, Account ac, RSOClientFlowSession sess, int kind) {
      this.kind = kind;
      this.flow = flow;
      this.target = ac;
      this.session = sess;
   }

   /**
    * The state query parameter of this redirect Uri is copied into the callback URL built for kind
    * 3.
    */
   public FlowStepCallback(RsoClientFlow flow, RSOClientFlowSession sess, Uri uri) {
      this.kind = 3;
      this.flow = flow;
      this.session = sess;
      this.target = uri;
   }

   @Override
   public final void onResult(Object obj) {
      // Kinds 0, 1 and 3 pass the String result to handleResult. Kind 2 ignores the result.
      switch(this.kind) {
      case 0:
         this.handleResult((String)obj);
         return;
      case 1:
         this.handleResult((String)obj);
         return;
      case 2:
         Account removed = (Account)this.target;
         AppLogger.debug("g", "[ClientApp] [RSOClientFlow] [RequestRemoveAccountWithRetry] success target:" + removed);
         RSOClientFlowSession session = this.session;
         session.account = null;
         // Together with AccountAddCallback this forms a loop: a rejected login hint removes the
         // account, then the add starts again.
         this.flow.requestAddAccount(session);
         return;
      default:
         this.handleResult((String)obj);
      }
   }

   /**
    * The parameter holds the login hint for kind 0, the thumbprint for kind 1 and the ID token for
    * kind 3.
    */
   public final void handleResult(String idToken) {
      int kind = this.kind;
      RsoClientFlow flow = this.flow;
      Parcelable target = this.target;
      RSOClientFlowSession session = this.session;
      switch(kind) {
      case 0:
         String loginHintMessage = "[ClientApp] [RSOClientFlow] [RequestLoginHint] success login_hint:" + idToken + ", account:";
         Account account = (Account)target;
         AppLogger.debug("g", loginHintMessage + account);
         session.loginHint = idToken;
         // The next step gets the account from target, not from session.account.
         RsoClientFlow.requestThumbprint(flow, session, account);
         return;
      case 1:
         String thumbprintMessage = "[ClientApp] [RSOClientFlow] [RequestThumbprint] success thumbprint:" + idToken + ", account:";
         AppLogger.debug("g", thumbprintMessage + (Account)target);
         // The thumbprint is stored first because the authorization URL below reads it from
         // session.thumbprint.
         session.thumbprint = idToken;
         flow.getClass();
         AppLogger.debug("g", "[ClientApp] [RSOClientFlow] [RequestAuthZ] start");
         FlowListenerWrapper activityHost = flow.activityHost;
         // When isInProgress() returns true, the step ends at the return below without telling the
         // listener anything.
         if(!activityHost.isInProgress()) {
            // If this check on the activity fails, the step reports 102 with the message shown and
            // stops before any verifier is created.
            if(!com.bumptech.glide.c_2.b(activityHost.getActivity())) {
               activityHost.onError(102, "[ClientApp] [RSOClientFlow] [RequestAuthZ] Not available network.", flow.currentSession);
               return;
            }

            flow.secondaryClient.getClass();
            String verifier = app.account.ResultCallback.createCodeVerifier();
            Uri loginUrl = session.ssoUrl;
            // After an add-account request on an SSO check URI, only the path is replaced.
            // Example: with an empty pathConfig.path, a path /a/b becomes /member/OIDCLogin/ and
            // the query parameters stay.
            if(session.addAccountRequested && SsoUtils.isSsoCheckUri(loginUrl)) {
               Uri.Builder pathBuilder = loginUrl.buildUpon();
               SsoPathConfig pathConfig = SsoUtils.getConfig().pathConfig;
               String path = "/member/OIDCLogin/";
               if(!TextUtils.isEmpty(pathConfig.path)) {
                  path = pathConfig.path;
               }

               loginUrl = pathBuilder.path(path).build();
            }


            Set<String> parameterNames = loginUrl.getQueryParameterNames();
            // The URL is rebuilt from scheme, encoded authority and path, and the query is copied
            // one name at a time. getQueryParameter returns the first value, so a URL with a=1&a=2
            // keeps only a with value 1, and any fragment is dropped.
            Uri.Builder authzBuilder = new Uri.Builder().scheme(loginUrl.getScheme()).encodedAuthority(loginUrl.getEncodedAuthority()).path(loginUrl.getPath());
            Iterator<String> names = parameterNames.iterator();

            while(names.hasNext()) {
               String param = names.next();
               // request_type is not carried over. login_hint is dropped here so the only
               // login_hint is the one from session.loginHint below.
               if(!TextUtils.equals(param, "request_type") && !TextUtils.equals(param, "login_hint")) {
                  String value = loginUrl.getQueryParameter(param);
                  com.bumptech.glide.d_2.b(authzBuilder, param, value);
               }
            }

            com.bumptech.glide.d_2.b(authzBuilder, "thumbprint", session.thumbprint);
            com.bumptech.glide.d_2.b(authzBuilder, "code_challenge", app.account.ResultCallback.createCodeChallenge(verifier));
            // The challenge comes from the verifier. The verifier stays in session.codeVerifier so the later
            // token exchange can prove it.
            com.bumptech.glide.d_2.b(authzBuilder, "code_challenge_method", "S256");
            com.bumptech.glide.d_2.b(authzBuilder, "login_hint", session.loginHint);
            // sso_sdk=1 is added only for add-account requests.
            if(session.addAccountRequested) {
               com.bumptech.glide.d_2.b(authzBuilder, "sso_sdk", "1");
            }

            Uri authzUri = authzBuilder.build();
            // The verifier is saved only once the URL is built, just before the URL is handed off.
            session.codeVerifier = verifier;
            AppLogger.debug("g", "[ClientApp] [RSOClientFlow] [RequestAuthZ] open client AuthZR : " + authzUri.toString());
            // The authorization URL string goes out through onToken, not onUrl.
            activityHost.onToken(authzUri.toString());
            return;
         }

         return;
      default:
         String idTokenMessage = "[ClientApp] [RSOClientFlow] [RequestIdToken] success account:" + session.account;
         AppLogger.debug("g", idTokenMessage);
         Uri redirectUri = (Uri)target;
         flow.getClass();
         AppLogger.debug("g", "[ClientApp] [RSOClientFlow] [RequestAuthZ] start");
         FlowListenerWrapper host = flow.activityHost;
         // The same gate as kind 1 applies. When it blocks, nothing is reported.
         if(host.isInProgress()) {
            return;
         } else {
            if(!com.bumptech.glide.c_2.b(host.getActivity())) {
               RSOClientFlowSession currentSession = flow.currentSession;
               host.onError(102, "[ClientApp] [RSOClientFlow] [RequestAuthZ] Not available network.", currentSession);
               return;
            } else {
               // Empty values are left out of the map. Example: a redirect with state=s1 and an
               // empty ID token gives a map holding only state.
               String state = redirectUri.getQueryParameter("state");
               MapBuilder paramBuilder = new MapBuilder(5);
               if(!TextUtils.isEmpty(idToken)) {
                  paramBuilder.map.put(ResponseParam.id_token, idToken);
               }

               if(!TextUtils.isEmpty(state)) {
                  paramBuilder.map.put(ResponseParam.state, state);
               }

               Map params = paramBuilder.map;
               Uri baseUri = SsoUtils.getConfig().frontUri;
               SsoUtils.getConfig().getClass();
               String loginPath = SsoUtils.getConfig().pathConfig.getLoginPath();
               flow.primaryClient.getClass();
               // The callback URL starts from frontUri joined with the configured login path.
               Uri link = OAuthUtils.buildUri(baseUri, loginPath);

               Uri callbackUrl;
               try {
                  // The parameters are appended with AuthConstants.RESPONSE_PARAMS. An
                  // IllegalArgumentException here is logged and reported as 101 instead of
                  // producing a URL.
                  callbackUrl = OAuthUtils.appendParams(link, params, AuthConstants.RESPONSE_PARAMS);
               } catch (IllegalArgumentException e) {
                  AppLogger.logException("g", "[ClientApp] [RSOClientFlow] [RequestAuthZ] " + e.getMessage(), e);
                  host.onError(101, "[ClientApp] [RSOClientFlow] [RequestAuthZ] " + e.getMessage(), flow.currentSession);
                  return;
               }

               host.onUrl(callbackUrl.toString());
               return;
            }
         }
      }
   }

   /**
    * Every kind uses the same exception mapping: IOException 102, IllegalArgumentException 101,
    * OperationCanceledException 100, AuthenticatorException 105, and 999 for anything else. Every
    * kind reports with flow.currentSession.
    */
   @Override
   public final void onError(Throwable throwable) {
      int kind = this.kind;
      RsoClientFlow flow = this.flow;
      int error = 999;
      String debug;
      switch(kind) {
      case 0:
         debug = "[ClientApp] [RSOClientFlow] [RequestLoginHint] failure";
         AppLogger.debug("g", debug);
         AppLogger.error("g", throwable);
         if(throwable instanceof IOException) {
            error = 102;
         } else if(throwable instanceof IllegalArgumentException) {
            error = 101;
         } else if(throwable instanceof OperationCanceledException) {
            error = 100;
         } else if(throwable instanceof AuthenticatorException) {
            error = 105;
         }

         debug = throwable.getMessage();
         flow.activityHost.onError(error, debug, flow.currentSession);
         return;
      case 1:
         AppLogger.debug("g", "[ClientApp] [RSOClientFlow] [RequestThumbprint] failure");
         AppLogger.error("g", throwable);
         if(throwable instanceof IOException) {
            error = 102;
         } else if(throwable instanceof IllegalArgumentException) {
            error = 101;
         } else if(throwable instanceof OperationCanceledException) {
            error = 100;
         } else if(throwable instanceof AuthenticatorException) {
            error = 105;
         }

         debug = throwable.getMessage();
         flow.activityHost.onError(error, debug, flow.currentSession);
         return;
      case 2:
         AppLogger.debug("g", "[ClientApp] [RSOClientFlow] [RequestRemoveAccountWithRetry] failure target:" + (Account)this.target);
         AppLogger.error("g", throwable);
         if(throwable instanceof IOException) {
            error = 102;
         } else if(throwable instanceof IllegalArgumentException) {
            error = 101;
         } else if(throwable instanceof OperationCanceledException) {
            error = 100;
         } else if(throwable instanceof AuthenticatorException) {
            error = 105;
         }

         // A failed removal ends the flow with this error instead of retrying the add.
         flow.activityHost.onError(error, throwable.getMessage(), flow.currentSession);
         return;
      default:
         debug = "[ClientApp] [RSOClientFlow] [RequestIdToken] failure account:" + this.session.account;
         AppLogger.debug("g", debug);
         AppLogger.error("g", throwable);
         if(throwable instanceof IOException) {
            error = 102;
         } else if(throwable instanceof IllegalArgumentException) {
            error = 101;
         } else if(throwable instanceof OperationCanceledException) {
            error = 100;
         } else if(throwable instanceof AuthenticatorException) {
            error = 105;
         }

         debug = throwable.getMessage();
         flow.activityHost.onError(error, debug, flow.currentSession);
      }
   }
}
