package app.sso.clientflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import app.events.EventBus;
import app.sso.SsoUtils;
import app.sso.login.AuthCallbackWebViewClient;
import app.sso2.LoginState;
import dispatch.ResponseDispatchTask;
import jp.co.prilelor.ridsso.RIDSSO;
import jp.co.prilelor.ridsso.internal.oidc.OIDCParamFactory;
import jp.co.prilelor.ridsso.view.addaccount.RSOAddAccountActivity;
import jp.co.prilelor.ridsso.view.chooseaccount.RSOChooseAccountActivity;
import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.StartHost;
import jp.co.solnevan.rikunabinext.activity.auth.SsoLoginActivity;
import jp.co.solnevan.rikunabinext.data.store.api.ApiConstants;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiConstants;

/** LOG IN, once the authenticator has added the account: the client flow through the SSO pages to the RNN login. */
@RunWith(AndroidJUnit4.class)
public class ClientFlowAfterAddAccountTest {

    /** A page load's request, as the web engine reports it to the page's client. */
    private static WebResourceRequest pageRequest(String url) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return true; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
    }

    /** The shown page redirects to url, as the web engine reports it; the account manager's answers then arrive. */
    private static void redirect(WebView page, String url) {
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, pageRequest(url));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theAddedAccountLogsInThroughTheSsoPagesToTheRnnLogin() throws Exception {
        // The SSO gate's app check, on this machine.
        HttpServer gate = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        gate.createContext("/", exchange -> {
            byte[] body = "{\"asIdp\":true,\"asRp\":true}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        gate.start();
        try {
            Application app = ApplicationProvider.getApplicationContext();
            Activity first = StartHost.launch();
            Uri local = Uri.parse("http://localhost:" + gate.getAddress().getPort());
            SsoUtils.getConfig().apiGateUri = local;
            RIDSSO.getConfig().apiGateUri = local;
            shadowOf(app).grantPermissions(SsoUtils.ssoPermissions);
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            first.findViewById(R.id.loginButton).performClick();
            SsoLoginActivity login = (SsoLoginActivity) StartHost.next();

            // The login URL's page redirects to the SSO front's OIDC login for the RNN site; no account on the
            // device, so the chooser sends the login on to the SSO flow and the authenticator opens its add-account
            // screen.
            WebView page = login.findViewById(R.id.ssoFlowWebView);
            String front = RIDSSO.getConfig().frontUri.toString();
            String clientId = WebApiConstants.PARAMETERS.CLIENT_ID;
            redirect(page, front + "/member/OIDCLogin/?client_id=" + clientId + "&response_type=code&scope=openid"
                    + "&state=rnnState&redirect_uri=" + Uri.encode(ApiConstants.LOGIN_URL));
            Intent chooser = shadowOf(login).getNextStartedActivityForResult().intent;
            Activity choose = Robolectric.buildActivity(RSOChooseAccountActivity.class, chooser).setup().get();
            shadowOf(login).receiveResult(chooser, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
            for (int i = 0; i < 20; i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            assertEquals(RSOAddAccountActivity.class.getName(),
                    shadowOf(app).getNextStartedActivity().getComponent().getClassName());

            // The add-account screen's part (the authenticator's version, 28, has the flow open it itself): the
            // authenticator makes the device key as the screen starts and stores the account that the SSO server's ID
            // token names, with its login hint; the screen, closing, posts the account to the flow's event bus.
            AccountManager accounts = AccountManager.get(app);
            Bundle start = new Bundle();
            start.putInt("baseAuthenticatorVersionInt", 28);
            accounts.addAccount("jp.co.solnevan", "authTokenType_thumbprint", null, start, null, null, null);
            Bundle store = new Bundle(start);
            store.putString("account_name", "member-0001");
            store.putString("account_type", "jp.co.solnevan");
            store.putString("authTokenType_loginHint", "hint-0001");
            accounts.addAccount("jp.co.solnevan", "addAccount_explicitly", null, store, null, null, null);
            Bundle added = new Bundle();
            added.putString("authAccount", "member-0001");
            added.putString("accountType", "jp.co.solnevan");
            added.putString("authTokenType_loginHint", "hint-0001");
            Thread closing = new Thread(new ResponseDispatchTask(15, EventBus.getInstance(), added));
            closing.start();
            closing.join();
            ShadowLooper.idleMainLooper();

            // The login hint and the thumbprint come from the authenticator; the client's AuthZ request opens.
            Uri authZ = Uri.parse(shadowOf(page).getLastLoadedUrl());
            assertEquals(front + "/member/OIDCLogin/", authZ.getScheme() + "://" + authZ.getAuthority() + authZ.getPath());
            assertEquals("hint-0001", authZ.getQueryParameter("login_hint"));
            assertEquals("1", authZ.getQueryParameter("sso_sdk"));

            // The SSO server asks the device for an ID token (its key is registered); the flow posts it back.
            redirect(page, front + "/member/verify/doMemRegVerify/?client_id=" + clientId + "&key_state=registered"
                    + "&nonce=n0nce&response_type=id_token&scope=openid&state=idState");
            Uri idResponse = Uri.parse(shadowOf(page).getLastLoadedUrl());
            assertEquals(front + "/member/OIDCLogin/", idResponse.getScheme() + "://" + idResponse.getAuthority()
                    + idResponse.getPath());
            assertEquals("idState", idResponse.getQueryParameter("state"));
            assertEquals(3, idResponse.getQueryParameter("id_token").split("\\.").length);

            // The SSO server sends the code to the RNN site's redirect: the RNN login opens with the PKCE verifier.
            String code = ApiConstants.LOGIN_URL + "?code=c0de&state=rnnState";
            redirect(page, code);
            assertEquals(LoginState.RUNNING_RNN_FLOW, login.loginStatus);
            assertTrue(shadowOf(page).getWebViewClient() instanceof AuthCallbackWebViewClient);
            String rnnLogin = shadowOf(page).getLastLoadedUrl();
            assertTrue(rnnLogin, rnnLogin.startsWith(code + "&code_verifier="));
            String verifier = Uri.parse(rnnLogin).getQueryParameter("code_verifier");
            assertEquals(authZ.getQueryParameter("code_challenge"), new OIDCParamFactory().createCodeChallenge(verifier));
        } finally {
            gate.stop(0);
        }
    }
}
