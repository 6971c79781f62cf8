/*
 * Handles the outcome of two asynchronous steps of adding an account, with kind choosing the
 * branch. Kind 0 receives an ID token, puts it and the account name as query parameters on a
 * verification URL, and loads that URL in the add-account screen's WebView. Any other kind
 * receives a Boolean: true stores the calling client's id and finishes the screen with the account
 * details, while false ends the flow with error code 6. The extra value must be a Uri for kind 0
 * and a String for other kinds, because onResult casts it to that type.
 */
package app.auth;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import java.util.Map;

import jp.co.prilelor.ridsso.view.addaccount.AddAccountFlow;
import jp.co.prilelor.ridsso.view.addaccount.RSOAddAccountActivity;

import app.account.OAuthUtils;
import app.analytics3.AppLogger;
import app.callbacks.SwitchCallback;
import app.context.AppContextHelper;
import app.dispatch2.SsoPathConfig;
import app.oauth.AuthConstants;
import app.oauth.ResponseParam;
import app.util.MapBuilder;
import provider.NotificationSettingsView;
import app.sso.SsoUtils;

public final class AddAccountCallback implements app.auth4.ResultCallback {
    /**
     * Chooses the branch in both callbacks: 0 for the ID-token step, any other value for the
     * add-account step.
     */
    public final int kind;
    public final String accountName;
    public final AddAccountFlow view;
    /**
     * Payload that depends on kind: the request Uri for kind 0, the login hint String otherwise; a
     * value of the wrong type makes onResult throw ClassCastException.
     */
    public final Comparable extra;

    public AddAccountCallback(AddAccountFlow addAccountFlow, String str, Comparable comparable, int i10) {
        this.kind = i10;
        this.view = addAccountFlow;
        this.accountName = str;
        this.extra = comparable;
    }

    /**
     * Both branches end the flow with code 6; kind 0 goes through finishWithError, and other kinds
     * go through finishWithResult with a SwitchCallback.
     */
    @Override
    public final void onError(Throwable th) {
        AddAccountFlow addAccountFlow = this.view;
        switch (this.kind) {
            case 0:
                addAccountFlow.finishWithError(6, "Can not create ID Token.");
                return;
            default:
                AddAccountFlow.finishWithResult(addAccountFlow, new SwitchCallback(6, "[AuthenticatorApp] [AddAccountExplicitly] can not add account."));
                return;
        }
    }

    @Override
    public final void onResult(Object obj) {
        int kind = this.kind;
        String accountName = this.accountName;
        AddAccountFlow addAccountFlow = this.view;
        Object obj2 = this.extra;
        switch (kind) {
            case 0: {
                String str2 = (String) obj;
                MapBuilder paramMap = new MapBuilder(5);
                // An empty or null token or account name is left out of the map instead of being
                // sent as an empty parameter, so when both are empty the map stays empty.
                if (!TextUtils.isEmpty(str2)) {
                    paramMap.map.put(ResponseParam.id_token, str2);
                }
                if (!TextUtils.isEmpty(accountName)) {
                    paramMap.map.put(ResponseParam.state, accountName);
                }
                Map map = paramMap.map;
                Uri requestUri = (Uri) obj2;
                addAccountFlow.getClass();
                String strE;
                // Member-verify requests use the configured registration-verify path, falling back
                // to the built-in default when that path is empty; all other requests use the
                // general verify path.
                if (AddAccountFlow.isMemberVerifyUri(requestUri)) {
                    SsoPathConfig pathConfig = SsoUtils.getConfig().pathConfig;
                    strE = TextUtils.isEmpty(pathConfig.memRegVerifyPath) ? "/member/verify/doMemRegVerify/" : pathConfig.memRegVerifyPath;
                } else {
                    strE = SsoUtils.getConfig().pathConfig.getVerifyPath();
                }
                Uri uri = SsoUtils.getConfig().frontUri;
                SsoUtils.getConfig().getClass();
                addAccountFlow.loginUrls.getClass();
                Uri uriV = OAuthUtils.buildUri(uri, strE);
                Uri uriS;
                try {
                    // appendParams may reject the map with IllegalArgumentException; in that case
                    // the error is logged and the flow ends with code 7, and no page is loaded.
                    uriS = OAuthUtils.appendParams(uriV, map, AuthConstants.RESPONSE_PARAMS);
                } catch (IllegalArgumentException e) {
                    AppLogger.error("e", "[AuthenticatorApp] [ResponseAuthZ] " + e.getMessage(), e);
                    addAccountFlow.finishWithError(7, "[AuthenticatorApp] [ResponseAuthZ] " + e.getMessage());
                    return;
                }
                String string = uriS.toString();
                WebView webView = ((RSOAddAccountActivity) addAccountFlow.activityView).webView;
                webView.loadUrl(string);
                return;
            }
            default:
                // A false result ends the flow with code 6, as onError does, but with its own
                // message.
                boolean zBooleanValue = ((Boolean) obj).booleanValue();
                if (zBooleanValue) {
                    String str3 = (String) obj2;
                    addAccountFlow.getClass();
                    AppLogger.debug("e", "finishSuccess.");
                    // The client_id from the session's request URI is saved as the last client app
                    // only when an authenticator response exists; if the query has no client_id,
                    // null is stored.
                    if (addAccountFlow.authenticatorResponse != null) {
                        RSOAddAccountActivity rSOAddAccountActivity = (RSOAddAccountActivity) addAccountFlow.activityView;
                        rSOAddAccountActivity.getClass();
                        AppContextHelper appContextHelper = new AppContextHelper(rSOAddAccountActivity.getApplicationContext(), 15);
                        String queryParameter = addAccountFlow.session.requestUri.getQueryParameter("client_id");
                        appContextHelper.context.getSharedPreferences("ridssopref", 0).edit().putString("ridsso_prefKey_last_client_app", queryParameter).apply();
                    }
                    // When the view is already gone, nothing is finished; otherwise the account
                    // name, account type and login hint go into a bundle kept in hookState, and
                    // then the activity finishes.
                    if (!addAccountFlow.isViewGone()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("authAccount", accountName);
                        bundle.putString("accountType", "jp.co.solnevan");
                        bundle.putString("authTokenType_loginHint", str3);
                        addAccountFlow.hookState = new NotificationSettingsView(bundle);
                        ((RSOAddAccountActivity) addAccountFlow.activityView).finish();
                    }
                } else {
                    AddAccountFlow.finishWithResult(addAccountFlow, new SwitchCallback(6, "[AuthenticatorApp] [AddAccountExplicitly] can not add account. result false."));
                }
                return;
        }
    }
}
