/*
 * Handles the account manager's answer to the thumbprint request that startSSOLogin issues, and
 * turns the returned option bundle into the authorization URL shown in the web view. onSuccess
 * rebuilds the session's request URI with the PKCE challenge, thumbprint, nonce, SSO client id and
 * the client's self-issued redirect URI. It then checks every required query key and records
 * codeVerifier, state and nonce in the shared session before loading the page. onError maps the
 * failure type to a numeric code and finishes the activity. The session must already hold
 * requestUri and clientParam when either method runs.
 */
package jp.co.prilelor.ridsso.view.addaccount;

import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import jp.co.prilelor.ridsso.account.RSOAccountRepository;
import jp.co.prilelor.ridsso.internal.Logger;
import jp.co.prilelor.ridsso.internal.oidc.OIDCUri;
import jp.co.prilelor.ridsso.utils.UriUtils;

public class RSOAddAccountPresenter$2 implements RSOAccountRepository.Callbacks {
    public final RSOAddAccountPresenter presenter;
    public final RSOAddAccountSession session;

    public RSOAddAccountPresenter$2(RSOAddAccountPresenter presenter, RSOAddAccountSession session) {
        this.presenter = presenter;
        this.session = session;
    }

    @Override // jp.co.prilelor.ridsso.account.RSOAccountRepository.Callbacks
    public void onError(@NonNull Throwable error) {
        Logger.debug("RSOAddAccountPresenter", "[AuthenticatorApp] [RequestAuthZ] failure");
        Logger.warn("RSOAddAccountPresenter", error);
        // Default code when the throwable matches none of the four checked types. The branches are
        // tested in order, so only the first matching type decides the code.
        int errorCode = 999;
        if (error instanceof IOException) {
            errorCode = 102;
        } else if (error instanceof IllegalArgumentException) {
            errorCode = 101;
        } else if (error instanceof OperationCanceledException) {
            errorCode = 100;
        } else if (error instanceof AuthenticatorException) {
            errorCode = 105;
        }
        presenter.finishWithError(errorCode, "RSO add Account page error.");
    }

    @Override // jp.co.prilelor.ridsso.account.RSOAccountRepository.Callbacks
    public void onSuccess(@NonNull Object response) {
        // The response is expected to be a Bundle; any other type throws ClassCastException here.
        Bundle options = (Bundle) response;
        OIDCUri.AuthZRequestUri.QueryKey nonceKey = OIDCUri.AuthZRequestUri.QueryKey.nonce;
        Logger.debug("RSOAddAccountPresenter", "[AuthenticatorApp] [RequestAuthZ] success");
        Uri requestUri = session.requestUri;
        String redirectUri = session.clientParam.selfIssuedRedirectUri;
        String codeVerifier = options.getString("option_codeVerifier");
        String nonce = options.getString("option_nonce");
        String codeChallenge = options.getString("option_code_Challenge");
        String thumbprint = options.getString("option_thumbprint");
        String codeChallengeMethod = options.getString("option_code_Challenge_Method");
        String ssoContextClientId = options.getString("option_sso_Context_Client_Id");

        // Rebuild the request URI, replacing nonce and redirect_uri and adding the PKCE options.
        Logger.debug("OIDCUriFactory", "merge check url(start)\n" + requestUri.toString());
        OIDCUri.AuthZRequestUri.QueryKey redirectUriKey = OIDCUri.AuthZRequestUri.QueryKey.redirect_uri;
        // Only scheme, authority and path are carried over. The query is rebuilt below, and any
        // fragment of the request URI is dropped.
        Uri.Builder builder = new Uri.Builder()
                .scheme(requestUri.getScheme())
                .authority(requestUri.getAuthority())
                .path(requestUri.getPath());
        for (String name : requestUri.getQueryParameterNames()) {
            // nonce and redirect_uri are skipped while copying so that the values from the bundle
            // and the client parameter take their place, rather than the ones in the request URI.
            if (!TextUtils.equals(name, nonceKey.name()) && !TextUtils.equals(name, redirectUriKey.name())) {
                UriUtils.replaceQueryParameter(builder, name, requestUri.getQueryParameter(name));
            }
        }
        UriUtils.replaceQueryParameter(builder, redirectUriKey.name(), redirectUri);
        UriUtils.replaceQueryParameter(builder, OIDCUri.AuthZRequestUri.QueryKey.code_challenge.name(), codeChallenge);
        UriUtils.replaceQueryParameter(builder, OIDCUri.AuthZRequestUri.QueryKey.code_challenge_method.name(),
                codeChallengeMethod);
        UriUtils.replaceQueryParameter(builder, OIDCUri.AuthZRequestUri.QueryKey.thumbprint.name(), thumbprint);
        UriUtils.replaceQueryParameter(builder, nonceKey.name(), nonce);
        UriUtils.replaceQueryParameter(builder, OIDCUri.AuthZRequestUri.QueryKey.sso_context_client_id.name(),
                ssoContextClientId);
        Uri resultUri = builder.build();
        Logger.debug("OIDCUriFactory", "merge check url(end)\n" + resultUri.toString());

        // A required key counts as missing when it is absent or present with an empty value, so a
        // query containing state= with nothing after it still fails the check.
        Set<String> queryParameterNames = resultUri.getQueryParameterNames();
        List<OIDCUri.AuthZRequestUri.QueryKey> missingKeys = new ArrayList<>();
        for (OIDCUri.AuthZRequestUri.QueryKey key : OIDCUri.AuthZRequestUri.REQUIRED_KEYS) {
            if (!queryParameterNames.contains(key.name())
                    || TextUtils.isEmpty(resultUri.getQueryParameter(key.name()))) {
                missingKeys.add(key);
            }
        }
        if (missingKeys.size() > 0) {
            String message = "Empty require param. (" + missingKeys + ") For URI:" + resultUri;
            Logger.debug("OIDCUriFactory", message);
            // Thrown before any session field is written, so a rejected URI leaves codeVerifier,
            // state and nonce as they were and the page is not loaded.
            throw new IllegalArgumentException(message);
        }

        // Stored for later steps: the nonce kept here is what the ID token payload is validated
        // against once the certificate keys arrive.
        session.codeVerifier = codeVerifier;
        session.state = resultUri.getQueryParameter(OIDCUri.AuthZRequestUri.QueryKey.state.name());
        session.nonce = resultUri.getQueryParameter(nonceKey.name());
        ((RSOAddAccountActivity) presenter.view).webView.loadUrl(resultUri.toString());
    }
}
