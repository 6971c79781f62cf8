/*
 * Handles the three outcomes of the authenticator-app availability check. A success with both
 * flags true starts the SSO login for the session passed in. A failed HTTP response is mapped to
 * 103 or 105 by its status, and an exception is mapped to 101, 102 or 105 by its class. Each
 * failure is logged and reported through the flow's activity host with an error text that starts
 * with the CheckAvailabilityAuthenticatorApp prefix.
 */
package callbacks;

import java.io.FileNotFoundException;

import app.analytics3.AppLogger;
import app.http.HttpErrorResponse;
import app.http.HttpExceptionResponse;
import app.oauth.AuthCallback;
import app.oauth.AuthResult;
import app.oauth.ResponseResult;
import app.oauth.SuccessResult;
import app.oauth.TokenValidationResult;
import app.sso.clientflow.RsoClientFlow;
import jp.co.prilelor.ridsso.view.clientflow.RSOClientFlowSession;

/**
 * Takes the result of the client flow's availability check of the authenticator app
 * (CheckAvailabilityAuthenticatorApp, kind 22). When the app serves as both IdP and RP the SSO
 * login starts for session; every other outcome ends the flow with an error code.
 */
public final class ErrorPageListener implements AuthCallback {
    public final int kind;
    public final String authenticatorPackage;
    public final RsoClientFlow flow;
    public final RSOClientFlowSession session;

    public ErrorPageListener(int kind, String authenticatorPackage, RsoClientFlow flow, RSOClientFlowSession session) {
        this.kind = kind;
        this.authenticatorPackage = authenticatorPackage;
        this.flow = flow;
        this.session = session;
    }

    @Override
    public void onTokenSuccess(AuthResult authResult) {
        // The log line labels autoLogin as the app acting as IdP and newRegistration as the app
        // acting as RP.
        TokenValidationResult result = (TokenValidationResult) authResult;
        AppLogger.debug("g", "[ClientApp] [RSOClientFlow] [CheckAvailabilityAuthenticatorApp] success asIdp:" + result.autoLogin + " asRP:" + result.newRegistration + " target:" + authenticatorPackage);
        // Both flags must be true. For example, asIdp true with asRP false ends the flow with 109,
        // reported against flow.currentSession rather than the session this listener holds.
        if (!(result.autoLogin && result.newRegistration)) {
            flow.activityHost.onError(109, "[ClientApp] [RSOClientFlow] [CheckAvailabilityAuthenticatorApp] ", flow.currentSession);
            return;
        }
        // This is the only place that uses the stored session.
        flow.startSsoLogin(session);
    }

    @Override
    public void onFailure(AuthResult authResult) {
        // The failure's response is cast to HttpErrorResponse, so its status code and body go into
        // both the log and the error text, e.g. "httpStatusCode:404body:…".
        HttpErrorResponse httpError = (HttpErrorResponse) ((ResponseResult) authResult).response;
        int statusCode = httpError.statusCode;
        String message = "httpStatusCode:" + statusCode + "body:" + httpError.body;
        AppLogger.debug("g", "[ClientApp] [RSOClientFlow] [CheckAvailabilityAuthenticatorApp] error " + message);
        // Status 500 and above gives 103, any other error status 105.
        flow.activityHost.onError(statusCode >= 500 ? 103 : 105, "[ClientApp] [RSOClientFlow] [CheckAvailabilityAuthenticatorApp] " + message, flow.currentSession);
    }

    @Override
    public void onRedirect(SuccessResult successResult) {
        AppLogger.debug("g", "[ClientApp] [RSOClientFlow] [CheckAvailabilityAuthenticatorApp] failure");
        // In this callback the response is an HttpExceptionResponse. The exception it holds
        // supplies the message added to the error text, and its class picks the code below.
        Throwable cause = ((HttpExceptionResponse) successResult.response).exception;
        String errorText = "[ClientApp] [RSOClientFlow] [CheckAvailabilityAuthenticatorApp] " + cause.getMessage();
        // IllegalArgumentException gives 101, FileNotFoundException 102, anything else 105.
        if (cause instanceof IllegalArgumentException) {
            flow.activityHost.onError(101, errorText, flow.currentSession);
        } else if (cause instanceof FileNotFoundException) {
            flow.activityHost.onError(102, errorText, flow.currentSession);
        } else {
            flow.activityHost.onError(105, errorText, flow.currentSession);
        }
    }
}
