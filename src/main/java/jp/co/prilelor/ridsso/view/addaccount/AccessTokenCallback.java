/*
 * Handles the response to the access-token request in the add-account flow. On success it takes
 * the id_token and splits it into header, payload and signature. It decodes and parses the first
 * two, then joins them with the signature into a signed token, and any failure along the way ends
 * the flow with code 5. With a valid token it starts an asynchronous request for the server's keys
 * at /oidc/certs and hands the token to a CertKeysCallback. The failure and redirect handlers end
 * the flow with a code taken from the response.
 */
package jp.co.prilelor.ridsso.view.addaccount;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Base64;

import java.io.FileNotFoundException;
import java.util.ArrayList;

import app.session.SessionHolder;

import org.json.JSONException;
import org.json.JSONObject;

import app.account.AccountHelper;
import app.account.ResultCallback;

import app.auth.jwt.JsonWebKey;
import app.auth.jwt.IdTokenClaims;
import app.auth.jwt.IdTokenClaimsBuilder;
import app.auth.jwt.SignedIdToken;

import app.oauth.AuthCallback;
import app.oauth.AuthResult;
import app.oauth.SuccessResult;
import app.oauth.ErrorResult;
import app.oauth.IdTokenResult;
import app.oauth.FetchKeysTask;
import app.oauth.KeysErrorResult;

import app.http.HttpErrorResponse;
import app.http.HttpExceptionResponse;

import provider.NotificationSettingsView;

import app.base.PushNotificationUtils;

import jp.co.prilelor.ridsso.internal.jwx.JWT;

import app.analytics3.AppLogger;

import app.sso.SsoUtils;

public final class AccessTokenCallback
  implements AuthCallback
{
  public final AddAccountFlow controller;
  public final RSOAddAccountSession session;

  public AccessTokenCallback(AddAccountFlow paramAddAccountFlow, RSOAddAccountSession paramRSOAddAccountSession)
  {
    controller = paramAddAccountFlow;
    session = paramRSOAddAccountSession;
  }

  @Override
  public final void onTokenSuccess(AuthResult paramAuthResult)
  {
    IdTokenResult localIdTokenResult = (IdTokenResult)paramAuthResult;
    AppLogger.debug("e", "[AuthenticatorApp] [RequestAccessTokenAPI] success");
    AddAccountFlow localAddAccountFlow = controller;
    // Each handler returns without reporting anything when isViewGone is true, so a response that
    // arrives after the view is gone is dropped.
    if (localAddAccountFlow.isViewGone())
      return;
    ((RSOAddAccountActivity)localAddAccountFlow.activityView).hideProgressBar();
    // A missing or empty id_token ends the flow with code 5 before parsing; parse failures below
    // end it with the same code.
    if (TextUtils.isEmpty(localIdTokenResult.idToken))
    {
      localAddAccountFlow.finishWithError(5, "[AuthenticatorApp] [RequestAccessTokenAPI] can not found id_token from response by AccessTokenAPI.");
      return;
    }
    String str = localIdTokenResult.idToken;
    boolean empty = TextUtils.isEmpty(str);
    SignedIdToken signedIdToken = null;
    // Every validation failure breaks out of this labelled block with signedIdToken still null,
    // and the single check after the block turns that into one error.
    parse:
    {
      if (empty)
      {
        AppLogger.warn("g", "invalid id_token:" + str);
        break parse;
      }
      // id_token is "header.payload.signature"
      String[] localParts = str.split("\\.");
      // String.split drops trailing empty strings, so a token like "a.b." gives two parts and is
      // rejected here, while "a..c" gives three parts and is caught by the emptiness check below.
      if (localParts.length != 3)
      {
        AppLogger.warn("g", "invalid id_token:".concat(str));
        break parse;
      }
      String str4 = localParts[0];
      String str5 = localParts[1];
      String str6 = localParts[2];
      if ((TextUtils.isEmpty(str4)) || (TextUtils.isEmpty(str5)) || (TextUtils.isEmpty(str6)))
      {
        AppLogger.warn("g", "invalid id_token:".concat(str));
        break parse;
      }
      String headerJson;
      String payloadJson;
      try
      {
        // Flag 10 is Base64.URL_SAFE (8) plus NO_WRAP (2), which matches the base64url segments of
        // a JWT. Malformed input throws IllegalArgumentException, which is caught below.
        byte[] headerBytes = Base64.decode(str4.getBytes(), 10);
        byte[] payloadBytes = Base64.decode(str5.getBytes(), 10);
        headerJson = new String(headerBytes);
        payloadJson = new String(payloadBytes);
      }
      catch (IllegalArgumentException localIllegalArgumentException)
      {
        AppLogger.logError("g", "invalid id_token:".concat(str), localIllegalArgumentException);
        break parse;
      }
      AppLogger.debug("g", "call convertHeader. header:".concat(headerJson));
      SessionHolder localHeader;
      // Header and payload are parsed independently, and each becomes null on failure, so both are
      // tried and logged before the combined check.
      if (TextUtils.isEmpty(headerJson))
      {
        AppLogger.warn("g", "invalid header:".concat(headerJson));
        localHeader = null;
      }
      else
      {
        try
        {
          JSONObject localObject1 = new JSONObject(headerJson);
          JWT.Header.Builder localPreviewParams = new JWT.Header.Builder();
          // optString returns an empty string for a missing key, so an absent alg, kid or typ
          // becomes "" and not null.
          localPreviewParams.alg = localObject1.optString("alg");
          localPreviewParams.kid = localObject1.optString("kid");
          localPreviewParams.typ = localObject1.optString("typ");
          // The raw encoded header segment is kept alongside the parsed fields.
          localHeader = new SessionHolder(localPreviewParams, str4, 0);
        }
        catch (JSONException localJSONException1)
        {
          AppLogger.logError("g", "invalid header:".concat(headerJson), localJSONException1);
          localHeader = null;
        }
      }
      AppLogger.debug("g", "call convertPayload. payload:".concat(payloadJson));
      IdTokenClaims localIdTokenClaims;
      if (TextUtils.isEmpty(payloadJson))
      {
        AppLogger.warn("g", "invalid payload.");
        localIdTokenClaims = null;
      }
      else
      {
        try
        {
          JSONObject localObject1 = new JSONObject(payloadJson);
          JsonWebKey subjectJwk;
          // sub_jwk is optional. When it is present as an object, it is copied into a new
          // JSONObject and parsed by the flow's jwtHelper; otherwise subjectJwk stays null.
          if ((localObject1.has("sub_jwk")) && (localObject1.optJSONObject("sub_jwk") != null))
          {
            JSONObject localJwkObject = localObject1.optJSONObject("sub_jwk");
            String str7 = localJwkObject.toString();
            subjectJwk = localAddAccountFlow.jwtHelper.parseKey(new JSONObject(str7));
          }
          else
          {
            subjectJwk = null;
          }
          IdTokenClaimsBuilder localBuilder = new IdTokenClaimsBuilder();
          localBuilder.authMethods = new ArrayList();
          // These -1 defaults are overwritten just below. optLong returns 0 for a missing key, so
          // an absent auth_time, exp or iat ends up as 0, not -1.
          localBuilder.authTime = -1L;
          localBuilder.expiration = -1L;
          localBuilder.issuedAt = -1L;
          localBuilder.acrValue = localObject1.optString("acr");
          localBuilder.audience = localObject1.optString("aud");
          localBuilder.authTime = localObject1.optLong("auth_time");
          localBuilder.expiration = localObject1.optLong("exp");
          localBuilder.issuedAt = localObject1.optLong("iat");
          localBuilder.issuer = localObject1.optString("iss");
          localBuilder.nonce = localObject1.optString("nonce");
          localBuilder.loginHint = localObject1.optString("r_login_hint");
          localBuilder.terminfo = localObject1.optString("r_terminfo");
          localBuilder.userDisplayName = localObject1.optString("r_user_display_name");
          localBuilder.subject = localObject1.optString("sub");
          localBuilder.subjectJwk = subjectJwk;
          // The encoded payload segment is kept with the parsed claims.
          localIdTokenClaims = new IdTokenClaims(localBuilder, str5);
        }
        catch (JSONException localJSONException2)
        {
          AppLogger.logError("g", "invalid payload:".concat(payloadJson), localJSONException2);
          localIdTokenClaims = null;
        }
      }
      // Only when both parts parsed are they combined with the signature segment. An
      // IllegalArgumentException from createIdToken leaves the token null.
      if ((localHeader != null) && (localIdTokenClaims != null))
      {
        try
        {
          AccountHelper localAccountHelper = new AccountHelper((PushNotificationUtils)null);
          localAccountHelper.holder = localHeader;
          localAccountHelper.delegate = localIdTokenClaims;
          signedIdToken = localAccountHelper.createIdToken(str6);
        }
        catch (IllegalArgumentException localIllegalArgumentException1)
        {
          AppLogger.warn("g", "invalid id_token:".concat(str));
        }
      }
      else
      {
        AppLogger.warn("g", "invalid id_token:".concat(str));
      }
    }
    if (signedIdToken == null)
    {
      localAddAccountFlow.finishWithError(5, "[AuthenticatorApp] [RequestAccessTokenAPI] invalid IdToken.");
      return;
    }
    AppLogger.debug("e", "[AuthenticatorApp] [RequestCertKeysApi] start");
    // The view is checked again before the second request starts.
    if (localAddAccountFlow.isViewGone())
      return;
    // When this check returns false, the flow ends with code 3 before any request is made.
    if (!com.bumptech.glide.c_2.b(((RSOAddAccountActivity)localAddAccountFlow.activityView).getApplicationContext()))
    {
      localAddAccountFlow.finishWithError(3, "[AuthenticatorApp] [RequestCertKeysApi] Not available network.");
      return;
    }
    ((RSOAddAccountActivity)localAddAccountFlow.activityView).progressBar.setVisibility(0);
    // Builds the keys URL from the configured API gate URI. path() replaces any existing path
    // rather than appending to it.
    String str8 = SsoUtils.getConfig().apiGateUri.buildUpon().path("/oidc/certs").build().toString();
    NotificationSettingsView localResultView = new NotificationSettingsView();
    KeysErrorResult localRequest = new KeysErrorResult(str8);
    localRequest.parser = new ResultCallback(0);
    localRequest.params = localResultView;
    int connectTimeout = SsoUtils.getConfig().connectTimeout;
    // A negative configured timeout leaves the request's own default in place, and the same holds
    // for the read timeout.
    if (connectTimeout >= 0)
      localRequest.connectTimeout = connectTimeout;
    int readTimeout = SsoUtils.getConfig().readTimeout;
    if (readTimeout >= 0)
      localRequest.readTimeout = readTimeout;
    AppLogger.debug("e", "[AuthenticatorApp] [RequestCertKeysApi] URI:" + str8);
    RSOAddAccountSession localSession = session;
    // The signed token is handed to the key callback along with the flow and the session.
    CertKeysCallback localCertKeysCallback = new CertKeysCallback(localAddAccountFlow, localSession, signedIdToken);
    FetchKeysTask localFetchKeysTask = new FetchKeysTask();
    localFetchKeysTask.request = localRequest;
    localFetchKeysTask.callback = localCertKeysCallback;
    // The thread-pool executor keeps this task from queueing behind other AsyncTasks on the
    // default serial executor.
    localFetchKeysTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
  }

  @Override
  public final void onFailure(AuthResult paramAuthResult)
  {
    // The result is taken to be an ErrorResult whose response is an HttpErrorResponse. Its status
    // code and error text are logged and passed on with code 3.
    ErrorResult localErrorResult = (ErrorResult)paramAuthResult;
    String str = "httpStatusCode:" + ((HttpErrorResponse)localErrorResult.response).statusCode + " error:" + localErrorResult.error;
    AppLogger.debug("e", "[AuthenticatorApp] [RequestAccessTokenAPI] error " + str);
    AddAccountFlow localAddAccountFlow = controller;
    if (localAddAccountFlow.isViewGone())
      return;
    ((RSOAddAccountActivity)localAddAccountFlow.activityView).hideProgressBar();
    localAddAccountFlow.finishWithError(3, "[AuthenticatorApp] [RequestAccessTokenAPI] " + str);
  }

  @Override
  public final void onRedirect(SuccessResult paramSuccessResult)
  {
    AppLogger.debug("e", "[AuthenticatorApp] [RequestAccessTokenAPI] failure.");
    AddAccountFlow localAddAccountFlow = controller;
    if (localAddAccountFlow.isViewGone())
      return;
    ((RSOAddAccountActivity)localAddAccountFlow.activityView).hideProgressBar();
    // The redirect result carries an HttpExceptionResponse, and its exception picks the code:
    // IllegalArgumentException gives 7, FileNotFoundException gives 3, and anything else gives 6.
    Throwable localThrowable = ((HttpExceptionResponse)paramSuccessResult.response).exception;
    localAddAccountFlow.finishWithError(localThrowable instanceof IllegalArgumentException ? 7
        : localThrowable instanceof FileNotFoundException ? 3 : 6,
        "[AuthenticatorApp] [RequestAccessTokenAPI] " + localThrowable.getMessage());
  }
}
