/*
 * Turns the result of an ID token request into an authorization response for a running client
 * flow. On success it puts the token and the state query parameter of the captured uri into a
 * response URI under the configured redirect path, and hands that string to the flow's state
 * holder. On failure it maps the exception type to a numeric result code and reports it. Both
 * paths act only through the shared flow's stateHolder, so a flow that has already finished cannot
 * be reopened from here.
 */
package jp.co.prilelor.ridsso.view.clientflow;

import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.HashMap;

import jp.co.solnevan.rikunabinext.util.log.ReproUtil;
import jp.co.prilelor.ridsso.RIDSSO;
import jp.co.prilelor.ridsso.account.RSOAccountRepository;
import jp.co.prilelor.ridsso.internal.Logger;
import jp.co.prilelor.ridsso.internal.oidc.OIDCUri;
import jp.co.prilelor.ridsso.internal.oidc.OIDCUri;

public class RSOClientFlow$6 implements RSOAccountRepository.Callbacks {
    /**
     * These three values are fixed at construction. session is read only for the log lines, and
     * uri supplies the state value that is echoed back.
     */
    public final RSOClientFlow flow;
    public final RSOClientFlowSession session;
    public final Uri uri;

    public RSOClientFlow$6(RSOClientFlow flow, RSOClientFlowSession session, Uri uri) {
        this.flow = flow;
        this.session = session;
        this.uri = uri;
    }

    @Override
    public void onSuccess(@NonNull Object idToken) {
        final String idTokenValue = (String) idToken;
        Logger.debug("RSOClientFlow", "[ClientApp] [RSOClientFlow] [" + "RequestIdToken" + "]" + " " +
                "success account:" + session.account);
        Logger.debug("RSOClientFlow", "[ClientApp] [RSOClientFlow] [" + "RequestAuthZ" + "] " + "start");
        // A late callback after an error or completion does nothing, so it cannot open a response
        // for a finished flow.
        if (flow.stateHolder.isNotInProgress()) {
            return;
        }
        if (!ReproUtil.isNetworkConnected(flow.stateHolder.getActivity())) {
            flow.stateHolder.onError(102, "[ClientApp] [RSOClientFlow] [" + "RequestAuthZ" + "] " + "Not available network.",
                    flow.currentSession);
            return;
        }
        // state may be missing. TextUtils.isEmpty treats null and empty alike, so an absent state
        // or token leaves its key out of the map instead of sending an empty value.
        final String state = uri.getQueryParameter(OIDCUri.AuthZRequestValidationRedirectUri.QueryKey.state.name());
        final HashMap<OIDCUri.AuthZResponseUri.QueryKey, String> authZResponseQueryParameters = new HashMap<>();
        if (!TextUtils.isEmpty(idTokenValue)) {
            authZResponseQueryParameters.put(OIDCUri.AuthZResponseUri.QueryKey.id_token, idTokenValue);
        }
        if (!TextUtils.isEmpty(state)) {
            authZResponseQueryParameters.put(OIDCUri.AuthZResponseUri.QueryKey.state, state);
        }
        // The redirect target comes from the global RIDSSO base URI and the configured redirect
        // path, not from the captured uri.
        final Uri redirectUri = flow.uriFactory.buildUriWithPath(RIDSSO.getInstance().baseUri, null,
                RIDSSO.getInstance().config.getRedirectPath());
        final Uri authZResponseUri;
        // An IllegalArgumentException from building the URI ends the flow with 101, and nothing is
        // opened.
        try {
            authZResponseUri = flow.uriFactory.buildAuthZUri(redirectUri, authZResponseQueryParameters,
                    OIDCUri.AuthZResponseUri.QUERY_KEYS);
        } catch (IllegalArgumentException e) {
            Logger.e("RSOClientFlow",
                    "[ClientApp] [RSOClientFlow] [" + "RequestAuthZ" + "] " + e.getMessage(), e);
            flow.stateHolder.onError(101,
                    "[ClientApp] [RSOClientFlow] [" + "RequestAuthZ" + "] " + e.getMessage(),
                    flow.currentSession);
            return;
        }
        final String authZResponseString = authZResponseUri.toString();
        flow.stateHolder.openAuthZResponse(authZResponseString);
    }

    @Override
    public void onError(@NonNull Throwable e) {
        Logger.debug("RSOClientFlow",
                "[ClientApp] [RSOClientFlow] [" + "RequestIdToken" + "]" + " " + "failure account:" + session.account);
        Logger.w("RSOClientFlow", e);
        int result;
        String description;
        // The types are tested in order, so any IOException subclass gives 102 and an unrecognised
        // type falls through to 999.
        if (e instanceof IOException) {
            result = 102;
        } else if (e instanceof IllegalArgumentException) {
            result = 101;
        } else if (e instanceof OperationCanceledException) {
            result = 100;
        } else if (e instanceof AuthenticatorException) {
            result = 105;
        } else {
            result = 999;
        }
        // The description may be null when the exception has no message; the holder's onError
        // accepts a nullable description.
        description = e.getMessage();
        flow.stateHolder.onError(result, description, flow.currentSession);
    }
}
