/*
 * Continues the flow after the certificate-keys request. On success with at least one key, it
 * fetches the OpenID discovery document from the front URI on a single-thread executor. It then
 * hands the keys, session and ID token to DiscoveryCallback. Each callback hides the progress bar
 * and then finishes the flow with a code on failure. None of them does anything when the view is
 * gone.
 */
package jp.co.prilelor.ridsso.view.addaccount;

import app.account.AccountHelper;
import app.auth.jwt.SignedIdToken;
import app.callbacks.TaskRunnable2;
import app.http.HttpErrorResponse;
import app.http.HttpExceptionResponse;
import app.http.HttpGetRequest;
import app.http.HttpRequest;
import app.analytics3.AppLogger;
import app.oauth.AuthCallback;
import app.oauth.AuthResult;
import app.oauth.ErrorTokenResult;
import app.oauth.KeysResult;
import app.oauth.SuccessResult;
import app.sso.SsoUtils;
import provider.NotificationSettingsView;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class CertKeysCallback implements AuthCallback {
    private static final String TAG = "e";

    public final AddAccountFlow flow;
    public final RSOAddAccountSession session;
    /**
     * Passed on unchanged, to be verified in DiscoveryCallback against the keys fetched here.
     */
    public final SignedIdToken idToken;

    public CertKeysCallback(AddAccountFlow addAccountFlow, RSOAddAccountSession rSOAddAccountSession, SignedIdToken signedIdToken) {
        this.flow = addAccountFlow;
        this.session = rSOAddAccountSession;
        this.idToken = signedIdToken;
    }

    @Override
    public final void onTokenSuccess(AuthResult result) {
        KeysResult keysResult = (KeysResult) result;
        AppLogger.info(TAG, "[AuthenticatorApp] [RequestCertKeysApi] success");
        if (!this.flow.isViewGone()) {
            ((RSOAddAccountActivity) this.flow.activityView).hideProgressBar();
            ArrayList keys = keysResult.keys;
            // An empty key list leaves nothing to check the token signature with, so it finishes
            // with code 5 instead of continuing.
            if (keys.size() != 0) {
                AppLogger.info(TAG, "[AuthenticatorApp] [RequestDiscoveryApi] start");
                if (!this.flow.isViewGone()) {
                    // When c_2.b returns false, the discovery request is never sent and the flow
                    // finishes with code 3.
                    if (com.bumptech.glide.c_2.b(((RSOAddAccountActivity) this.flow.activityView).getApplicationContext())) {
                        ((RSOAddAccountActivity) this.flow.activityView).progressBar.setVisibility(0);
                        this.flow.loginUrls.getClass();
                        // The discovery document is read from the standard well-known path on the
                        // front URI, not on the API gate URI.
                        String uri = SsoUtils.getConfig().frontUri.buildUpon().path("/.well-known/openid-configuration").build().toString();
                        NotificationSettingsView settings = new NotificationSettingsView();
                        HttpRequest request = new HttpGetRequest(uri);
                        request.params = settings;
                        int connectTimeout = SsoUtils.getConfig().connectTimeout;
                        if (connectTimeout >= 0) {
                            request.connectTimeout = connectTimeout;
                        }
                        int readTimeout = SsoUtils.getConfig().readTimeout;
                        if (readTimeout >= 0) {
                            request.readTimeout = readTimeout;
                        }
                        AccountHelper task = new AccountHelper(25, request, new DiscoveryCallback(this.flow, this.session, this.idToken, keys));
                        // A new executor is made for each request; shutdown after submit still
                        // lets the submitted task run to the end and then frees the thread.
                        ExecutorService executor = Executors.newSingleThreadExecutor();
                        executor.submit(new TaskRunnable2(task, 0));
                        executor.shutdown();
                    } else {
                        this.flow.finishWithError(3, "[AuthenticatorApp] [RequestDiscoveryApi] Not available network.");
                    }
                }
            } else {
                this.flow.finishWithError(5, "[AuthenticatorApp] [RequestCertKeysApi] can not found certKeys from response by CertKeyAPI.");
            }
        }
    }

    @Override
    public final void onFailure(AuthResult result) {
        ErrorTokenResult errorTokenResult = (ErrorTokenResult) result;
        // HTTP error responses keep their status code and body in the message and always map to
        // code 3.
        String str = "httpStatusCode:" + ((HttpErrorResponse) errorTokenResult.response).statusCode + " body:" + ((HttpErrorResponse) errorTokenResult.response).body;
        AppLogger.info(TAG, "[AuthenticatorApp] [RequestCertKeysApi] error " + str);
        if (!this.flow.isViewGone()) {
            ((RSOAddAccountActivity) this.flow.activityView).hideProgressBar();
            this.flow.finishWithError(3, "[AuthenticatorApp] [RequestCertKeysApi] " + str);
        }
    }

    @Override
    public final void onRedirect(SuccessResult successResult) {
        AppLogger.info(TAG, "[AuthenticatorApp] [RequestCertKeysApi] failure");
        if (!this.flow.isViewGone()) {
            ((RSOAddAccountActivity) this.flow.activityView).hideProgressBar();
            Throwable exception = ((HttpExceptionResponse) successResult.response).exception;
            // The exception type picks the code: IllegalArgumentException gives 7,
            // FileNotFoundException gives 3, and any other exception gives 6.
            this.flow.finishWithError(exception instanceof IllegalArgumentException ? 7 : exception instanceof FileNotFoundException ? 3 : 6, "[AuthenticatorApp] [RequestCertKeysApi] " + exception.getMessage());
        }
    }
}
