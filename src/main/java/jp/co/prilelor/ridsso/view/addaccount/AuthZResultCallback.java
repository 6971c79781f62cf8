/*
 * Receives the result of an authorization step and acts on kind, which is fixed at construction.
 * For kind 0 the payload is the add-account session. The result bundle's options are merged into
 * the session's request URI, required parameters are checked, the verifier, state and nonce are
 * stored in the session, and the web view loads the URI. For any other kind the payload is a Uri
 * passed to the flow's handleAuthZResponse. Errors end the flow with a code that depends on the
 * kind and the exception type.
 */
package jp.co.prilelor.ridsso.view.addaccount;

import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Set;

import app.auth4.ResultCallback;

import app.oauth.AuthConstants;
import app.oauth.AuthParam;

import app.analytics3.AppLogger;


public final class AuthZResultCallback
  implements ResultCallback
{
  public final int kind;
  public final AddAccountFlow controller;
  public final Parcelable payload;

  public AuthZResultCallback(AddAccountFlow paramAddAccountFlow, Parcelable paramParcelable, int paramInt)
  {
    kind = paramInt;
    controller = paramAddAccountFlow;
    payload = paramParcelable;
  }

  @Override
  public final void onResult(Object paramObject)
  {
    // Both branches call handleResponse, which switches on kind again.
    switch (kind)
    {
    case 0:
      handleResponse((Bundle)paramObject);
      return;
    default:
      handleResponse((Bundle)paramObject);
      return;
    }
  }

  public final void handleResponse(Bundle paramBundle)
  {
    AddAccountFlow localAddAccountFlow = controller;
    switch (kind)
    {
    case 0:
    {
      AppLogger.debug("e", "[AuthenticatorApp] [RequestAuthZ] success");
      RSOAddAccountSession localSession = (RSOAddAccountSession)payload;
      Uri localUri = localSession.requestUri;
      String str5 = localSession.clientParam.selfIssuedRedirectUri;
      // A key missing from the bundle reads as null, which the required-parameter check below may
      // then reject.
      String str6 = paramBundle.getString("option_codeVerifier");
      String str7 = paramBundle.getString("option_nonce");
      String str8 = paramBundle.getString("option_code_Challenge");
      String str3 = paramBundle.getString("option_thumbprint");
      String str2 = paramBundle.getString("option_code_Challenge_Method");
      String str1 = paramBundle.getString("option_sso_Context_Client_Id");
      AuthParam[] localAuthParams = AuthConstants.AUTH_PARAMS;
      AppLogger.debug("j", "merge check url(start)\n" + localUri.toString());
      // copy the base request, replacing nonce and redirect_uri with this session's values
      Uri.Builder localBuilder = new Uri.Builder().scheme(localUri.getScheme()).encodedAuthority(localUri.getEncodedAuthority()).path(localUri.getPath());
      // Only the first value of a repeated name is copied, because getQueryParameter returns the
      // first one.
      for (String str9 : localUri.getQueryParameterNames())
      {
        if ((!TextUtils.equals(str9, "nonce")) && (!TextUtils.equals(str9, "redirect_uri")))
          com.bumptech.glide.d_2.b(localBuilder, str9, localUri.getQueryParameter(str9));
      }
      // The new values are added after the copied ones, so redirect_uri and nonce come from the
      // session and the bundle, not from the base request.
      com.bumptech.glide.d_2.b(localBuilder, "redirect_uri", str5);
      com.bumptech.glide.d_2.b(localBuilder, "code_challenge", str8);
      com.bumptech.glide.d_2.b(localBuilder, "code_challenge_method", str2);
      com.bumptech.glide.d_2.b(localBuilder, "thumbprint", str3);
      com.bumptech.glide.d_2.b(localBuilder, "nonce", str7);
      com.bumptech.glide.d_2.b(localBuilder, "sso_context_client_id", str1);
      Uri localRequestUri = localBuilder.build();
      AppLogger.debug("j", "merge check url(end)\n" + localRequestUri.toString());
      Set<String> localNames = localRequestUri.getQueryParameterNames();
      ArrayList localArrayList = new ArrayList();
      // Checks the first ten entries of AUTH_PARAMS. Any name that is absent or has an empty value
      // is collected, and one collected name is enough to reject the whole request.
      for (int i = 0; i < 10; i++)
      {
        AuthParam localAuthParam = localAuthParams[i];
        if ((!localNames.contains(localAuthParam.name())) || (TextUtils.isEmpty(localRequestUri.getQueryParameter(localAuthParam.name()))))
          localArrayList.add(localAuthParam);
      }
      if (localArrayList.size() > 0)
      {
        String str = "Empty require param. (" + localArrayList + ") For URI:" + localRequestUri;
        AppLogger.debug("j", str);
        // The throw leaves the method before the session is updated or the URL is loaded.
        throw new IllegalArgumentException(str);
      }
      localSession.codeVerifier = str6;
      // State and nonce are read back from the merged URI, so they match what is sent to the
      // server.
      localSession.state = localRequestUri.getQueryParameter("state");
      localSession.nonce = localRequestUri.getQueryParameter("nonce");
      RSOAddAccountView localActivityView = localAddAccountFlow.activityView;
      String str10 = localRequestUri.toString();
      ((RSOAddAccountActivity)localActivityView).webView.loadUrl(str10);
      return;
    }
    default:
      AppLogger.debug("e", "[responseAuthZWithKeyRefresh] success");
      localAddAccountFlow.handleAuthZResponse((Uri)payload);
      return;
    }
  }

  @Override
  public final void onError(Throwable paramThrowable)
  {
    AddAccountFlow localAddAccountFlow = controller;
    switch (kind)
    {
    case 0:
      AppLogger.debug("e", "[AuthenticatorApp] [RequestAuthZ] failure");
      AppLogger.logException("e", paramThrowable);
      // Maps the exception to a code: IOException 102, IllegalArgumentException 101,
      // OperationCanceledException 100, AuthenticatorException 105, and anything else 999. Other
      // kinds always end with code 6 and the exception's message.
      localAddAccountFlow.finishWithError(paramThrowable instanceof IOException ? 102
          : paramThrowable instanceof IllegalArgumentException ? 101
          : paramThrowable instanceof OperationCanceledException ? 100
          : paramThrowable instanceof AuthenticatorException ? 105 : 999, "RSO add Account page error.");
      return;
    default:
      AppLogger.debug("e", "[responseAuthZWithKeyRefresh] failure");
      AppLogger.logException("e", paramThrowable);
      localAddAccountFlow.finishWithError(6, "[responseAuthZWithKeyRefresh] " + paramThrowable.getMessage());
      return;
    }
  }
}
