/*
 * Finishes the add-account request once the caller app's availability check answers, and each
 * callback answers the stored response once. If both flags are set, it issues a fresh one-time
 * token, stores it and returns the add-account screen intent in resultBundle. An HTTP failure or
 * an exception outcome instead writes an error code and message into resultBundle and returns that
 * as a result. All fields must be set before any callback runs.
 */
package app.auth.request;

import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.security.SecureRandom;

import app.analytics3.AppLogger;
import app.auth4.AccountAuthenticator;
import app.http.HttpErrorResponse;
import app.http.HttpExceptionResponse;
import app.oauth.AuthCallback;
import app.oauth.AuthResult;
import app.oauth.ResponseResult;
import app.oauth.SuccessResult;
import app.oauth.TokenValidationResult;
import auth.ridsso.BaseAuthenticator;
import auth.ridsso.DefaultAuthenticator;
import jp.co.prilelor.ridsso.RSOClientParam;
import jp.co.prilelor.ridsso.view.addaccount.RSOAddAccountActivity;
import jp.co.solnevan.rikunabinext.util.log.ReproUtil;

/**
 * The rest of an addAccount call, carried through the caller app's availability check
 * (CheckAvailabilityAppApi). When the caller may use SSO both as IdP and as RP, resultBundle gets
 * the intent of the add-account screen; otherwise it gets an error. The bundle then goes to
 * response.
 */
public final class AddAccountRequest implements AuthCallback {
    public AccountAuthenticator authenticator;
    public Bundle options;
    public RSOClientParam params;
    public AccountAuthenticatorResponse response;
    public Bundle resultBundle;
    public String callerPackage;
    public DefaultAuthenticator defaultAuthenticator;

    @Override
    public void onTokenSuccess(AuthResult authResult) {
        TokenValidationResult result = (TokenValidationResult) authResult;
        AppLogger.info("a", "[Authenticator] [CheckAvailabilityAppApi] on response. asIdP:" + result.autoLogin + " asRP:" + result.newRegistration + " target:" + callerPackage);
        // Both flags must be true. If either is false, the request ends here through onError, and
        // resultBundle is never handed to response.
        if (!(result.autoLogin && result.newRegistration)) {
            response.onError(AccountManager.ERROR_CODE_REMOTE_EXCEPTION, "[Authenticator] [CheckAvailabilityAppApi] sso not available.");
            return;
        }
        // A one-time token of 8 random bytes is kept for the add-account screen to check.
        Context context = authenticator.context;
        byte[] oneTimeBytes = new byte[8];
        new SecureRandom().nextBytes(oneTimeBytes);
        // The random bytes are base64-encoded, so the stored token is text.
        String oneTimeToken = ReproUtil.encodeBase64(oneTimeBytes);
        // apply() writes in the background. The same token string is also passed into the intent
        // below.
        context.getSharedPreferences("ridssopref", Context.MODE_PRIVATE).edit().putString("ridsso_prefKey_oneTimeToken", oneTimeToken).apply();
        // A missing option gives an empty string rather than null.
        String baseAuthZRequestUriString = options.getString("baseAuthZRequestUriString", "");
        Intent intent = RSOAddAccountActivity.createIntent(context, params, baseAuthZRequestUriString, oneTimeToken, response);
        // KEY_INTENT tells AccountManager to launch this intent for the user instead of treating
        // the bundle as a finished account.
        resultBundle.putParcelable(AccountManager.KEY_INTENT, intent);
        response.onResult(resultBundle);
    }

    @Override
    public void onFailure(AuthResult authResult) {
        // The failure result is cast twice, so any outcome other than a ResponseResult that wraps
        // an HttpErrorResponse throws ClassCastException.
        HttpErrorResponse httpErrorResponse = (HttpErrorResponse) ((ResponseResult) authResult).response;
        int statusCode = httpErrorResponse.statusCode;
        String message = "HTTP status code:" + statusCode + "body:" + httpErrorResponse.body + " target:" + callerPackage;
        AppLogger.info("a", "[Authenticator] [CheckAvailabilityAppApi] error " + message);
        // Status 500 and above is a remote error, any other status an unsupported operation.
        BaseAuthenticator.putError(statusCode >= 500 ? AccountManager.ERROR_CODE_REMOTE_EXCEPTION : AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION,
                "[Authenticator] [CheckAvailabilityAppApi] " + message, resultBundle);
        response.onResult(resultBundle);
    }

    @Override
    public void onRedirect(SuccessResult successResult) {
        AppLogger.info("a", "[Authenticator] [CheckAvailabilityAppApi] failure");
        // This path carries an exception outcome: the response is cast to HttpExceptionResponse,
        // and its throwable is logged and reported.
        Throwable th = ((HttpExceptionResponse) successResult.response).exception;
        AppLogger.error("a", th);
        // A throwable with no message puts the text null into the error message.
        BaseAuthenticator.putError(AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION, "[Authenticator] [CheckAvailabilityAppApi] " + th.getMessage(), resultBundle);
        response.onResult(resultBundle);
    }
}
