package app.sso.login;

import android.app.Activity;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.util.HashMap;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import app.sso.clientflow.FlowListener;
import app.sso2.LoginState;
import app.sso2.SsoErrorHandler;
import app.sso2.SsoLoginCallback;
import app.sso2.SsoLoginDisplayAction;
import app.sso2.SsoLoginStep;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.auth.SsoLoginActivity;
import jp.co.solnevan.rikunabinext.presentation.presenter.auth.RnnLoginAfterSsoPresenter;
import jp.co.prilelor.ridsso.view.clientflow.RSOClientFlowSession;

/**
 * Implements the {@link app.sso.clientflow.FlowListener} interface
 * for receiving callback of URL and Token.
 */
public final class RsoClientFlowCallbacks implements FlowListener {
    public final String transactionId;
    public final WebView webView;
    public final SsoLoginDisplayAction loginView;
    public final Function0 finishCallback;
    public final Activity activity;
    public final Function0 loadCallback;
    public final Function3 errorCallback;

    public RsoClientFlowCallbacks(SsoLoginActivity activity,
                                  String transactionId,
                                  WebView webView,
                                  SsoLoginDisplayAction loginView,
                                  SsoErrorHandler errorCallback,
                                  SsoLoginStep loadCallback,
                                  SsoLoginStep finishCallback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
        this.transactionId = transactionId;
        this.webView = webView;
        this.loginView = loginView;
        this.errorCallback = errorCallback;
        this.loadCallback = loadCallback;
        this.finishCallback = finishCallback;
    }

    /**
     * Called when authentication is finished with success.
     * <br>
     * @param code [Required] Authorization code.
     * @param codeVerifier [Required] code_verifier.
     * @param stateParam [Required] State value returned from the server that is same as the value from client.
     * @param session [Required] RSO authentication API session.
     * @param uri [Required] Redirect URI containing the authorization code.
     */
    @Override
    public void onComplete(String code, String codeVerifier,
                           String stateParam, RSOClientFlowSession session,
                           Uri uri) {
        // Order matters here. The finish step runs first, then the activity enters
        // RUNNING_RNN_FLOW. Its old presenter is cleared before the new one is set, so only one
        // presenter handles the load that follows.
        Intrinsics.checkNotNullParameter(code, "code");
        Intrinsics.checkNotNullParameter(codeVerifier, "codeVerifier");
        finishCallback.invoke();
        SsoLoginActivity loginActivity = loginView.activity;
        loginActivity.loginStatus = LoginState.RUNNING_RNN_FLOW;
        loginActivity.clearPresenter();
        loginActivity.rnnLoginAfterSdkPresenter = new RnnLoginAfterSsoPresenter(loginActivity, (ViewGroup) loginActivity.findViewById(R.id.ssoLoginContents), new SsoLoginCallback(loginActivity, 4));
        // The verifier is joined with "&", so uri must already carry a query. For example,
        // cb?code=A&state=S becomes cb?code=A&state=S&code_verifier=V.
        loginActivity.startRnnLoginAfterSdk(uri + "&code_verifier=" + codeVerifier);
    }

    /**
     * Runs the load callback and loads the given URI in the WebView with the transaction ID header.
     * @param uri [Required] URI to load.
     */
    @Override
    public void onToken(String uri) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        // Here the load step runs before the page load, while onUrl runs the finish step after it.
        // Without a WebView nothing loads, but the step still runs.
        loadCallback.invoke();
        WebView webView = this.webView;
        if (webView != null) {
            HashMap<String, String> headers = new HashMap<>();
            // Every page this class loads carries the transaction id in the TRANSACTION-ID header.
            headers.put("TRANSACTION-ID", transactionId);
            webView.loadUrl(uri, headers);
        }
    }

    /**
     * Called when some error occurs and finish the authentication.
     * <br>
     * @param errorResId [Required] Error code.
     * @param errorMessage [Required] Error message.
     * @param session RSO authentication API session, may be null.
     */
    @Override
    public void onError(int errorResId, String errorMessage, RSOClientFlowSession session) {
        errorCallback.invoke(errorResId, errorMessage, session);
    }

    /**
     * Loads the given URI in the WebView with the transaction ID header, then runs the finish callback.
     * @param uri [Required] URI to load.
     */
    @Override
    public void onUrl(String uri) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        WebView webView = this.webView;
        if (webView != null) {
            HashMap<String, String> headers = new HashMap<>();
            headers.put("TRANSACTION-ID", transactionId);
            webView.loadUrl(uri, headers);
        }
        finishCallback.invoke();
    }

    @Override
    public Activity getActivity() {
        return activity;
    }
}
