/*
 * Exercises the SSO login screen and the SSO library's account chooser and fingerprint screens,
 * with AccountService as a shadow and DeviceKeyStore installed. Each test gets a local HTTP server
 * for the SSO gate's app check, and the app's package gets a signing certificate, which
 * Robolectric lacks. Accounts are added through the account manager in the same way as the
 * add-account screen. The chooser is driven by taps and its result is handed back to the login
 * screen by hand, and settle lets background work answer on the main thread.
 */
package jp.co.solnevan.rikunabinext.activity.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import app.sso.SsoUtils;
import app.sso.clientflow.RsoClientFlow;
import jp.co.prilelor.ridsso.account.AccountService;
import jp.co.prilelor.ridsso.account.DeviceKeyStore;
import jp.co.prilelor.ridsso.view.chooseaccount.RSOChooseAccountActivity;
import jp.co.prilelor.ridsso.view.clientflow.RSOClientFlowSession;
import jp.co.prilelor.ridsso.view.fingerprint.RSOFingerprintActivity;
import jp.co.solnevan.rikunabinext.R;

/**
 * The SSO login screen's account choice: the member picks one of the device's SSO accounts in the library's
 * chooser, and the screen asks the account's authenticator (this app's own) for its login hint and shows the first
 * SSO page for it.
 */
@RunWith(AndroidJUnit4.class)
@Config(shadows = AccountService.class)
public class SsoLoginActivityTest {
    /**
     * The account type of every account added or built here, also passed to the authenticator in
     * addAccount's options.
     */
    private static final String TYPE = "jp.co.solnevan";
    private HttpServer gate;
    private Application application;

    @Before
    public void setUp() throws Exception {
        // Installed for each test and paired with uninstall in tearDown.
        DeviceKeyStore.install();
        // The SSO gate's app check, on this machine.
        gate = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        gate.createContext("/", exchange -> {
            // Every request, whatever its path or method, gets this same 200 JSON body with asIdp
            // and asRp true.
            byte[] body = "{\"asIdp\":true,\"asRp\":true}".getBytes(StandardCharsets.UTF_8);
            // The exact length goes out as Content-Length, so the whole body must be written
            // before the stream closes.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        gate.start();
        // Port 0 let the system choose a free port, and the library's gate URI is pointed at
        // whichever port was bound.
        SsoUtils.getConfig().apiGateUri = Uri.parse("http://localhost:" + gate.getAddress().getPort());

        application = ApplicationProvider.getApplicationContext();
        // Robolectric grants no runtime permission until told to; these two cover reading the
        // device's accounts and the fingerprint screen.
        shadowOf(application).grantPermissions("android.permission.USE_FINGERPRINT", "android.permission.GET_ACCOUNTS");
        PackageInfo self = shadowOf(application.getPackageManager())
                .getInternalMutablePackageInfo(application.getPackageName());
        // The same certificate bytes that HostApplication sets, so the package's signature matches
        // whichever of them runs last.
        self.signatures = new Signature[] {new Signature(new byte[] {4, 5, 6})};
    }

    @After
    public void tearDown() {
        // Each test has its own gate; stop(0) ends it without waiting for open exchanges.
        gate.stop(0);
        DeviceKeyStore.uninstall();
    }

    /** An SSO account with its login hint, added through the authenticator as the add-account screen does. */
    private void addAccount(String name, String loginHint) throws Exception {
        AccountManager manager = AccountManager.get(application);
        Bundle options = new Bundle();
        options.putInt("baseAuthenticatorVersionInt", 31);
        // getResult blocks until the authenticator answers. The same options bundle then gains the
        // account fields for the explicit add.
        manager.addAccount(TYPE, "authTokenType_thumbprint", null, options, null, null, null).getResult();
        options.putString("account_name", name);
        options.putString("account_type", TYPE);
        options.putString("authTokenType_loginHint", loginHint);
        // The authenticator reports success under account_explicitly; false here fails the test
        // before any login starts.
        assertTrue(manager.addAccount(TYPE, "addAccount_explicitly", null, options, null, null, null)
                .getResult().getBoolean("account_explicitly"));
    }

    /** The member chooses the second account when the SSO login asks for one, and logs in with it. */
    private SsoLoginActivity logInWithTheSecondAccount() throws Exception {
        addAccount("first@example.jp", "hint-1");
        addAccount("second@example.jp", "hint-2");
        // setup takes the screen through create, start and resume, so it is showing before the
        // flow's error arrives.
        SsoLoginActivity login = Robolectric.buildActivity(SsoLoginActivity.class).setup().get();

        // The flow answers that the account must be chosen.
        login.handleErrorCode(110, "cant receive add account result.");
        // Error 110 made the screen start the library's chooser for a result, and the chooser is
        // built from that request.
        ShadowActivity.IntentForResult chooserIntent = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(RSOChooseAccountActivity.class.getName(), chooserIntent.intent.getComponent().getClassName());

        RSOChooseAccountActivity chooser = Robolectric.buildActivity(RSOChooseAccountActivity.class,
                chooserIntent.intent).setup().get();
        ListView list = chooser.findViewById(R.id.ridsso_choose_account_list);
        View confirm = chooser.findViewById(R.id.ridsso_choose_account_positive_button);
        // Both added accounts are listed, and confirm stays disabled until one is picked.
        assertEquals(2, list.getAdapter().getCount());
        assertFalse(confirm.isEnabled());
        list.performItemClick(list.getChildAt(1), 1, 1);
        confirm.performClick();
        assertTrue(chooser.isFinishing());

        // Robolectric passes no result between activities on its own, so the chooser's result code
        // and intent are delivered to the login screen here.
        shadowOf(login).receiveResult(chooserIntent.intent, shadowOf(chooser).getResultCode(),
                shadowOf(chooser).getResultIntent());
        settle();
        assertEquals("second@example.jp", login.sdkPresenter.ridText.getText().toString());
        assertEquals(View.VISIBLE, login.sdkPresenter.pageLayout.getVisibility());

        // The first URL check's page named the same member.
        login.loginFirstUrl = "https://dev003-front.apf.example/member/OIDCLogin/?login_hint=hint-2";
        // The next button goes on with the chosen account, and settle lets the flow's background
        // answer reach the screen.
        login.sdkPresenter.nextButton.performClick();
        settle();
        return login;
    }

    /** Lets the app's background tasks answer on the main thread. */
    private static void settle() throws InterruptedException {
        // Twenty rounds of 50 ms give background threads about a second of real time, and each
        // round runs the work they have posted to the main thread so far.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aChosenAccountStartsTheSsoFlowWithItsLoginHint() throws Exception {
        SsoLoginActivity login = logInWithTheSecondAccount();
        // The test expects the second account's hint, hint-2, in the client's authenticatorPackage
        // field.
        assertEquals("hint-2", login.loginFlowPresenter.getSsoClient().authenticatorPackage);
        assertEquals("second@example.jp", login.loginFlowPresenter.getSsoClient().account.name);
    }

    @Test
    public void aSecondStartKeepsTheRunningFlowsSession() throws Exception {
        RsoClientFlow flow = logInWithTheSecondAccount().loginFlowPresenter.getSsoClient().owner;
        RSOClientFlowSession running = flow.currentSession;
        // While a session is running, startFlow returns false for another account and leaves the
        // same session object in place.
        assertFalse(flow.startFlow(Uri.parse("https://example.jp/"), null, new Account("first@example.jp", TYPE)));
        assertSame(running, flow.currentSession);
    }

    @Test
    public void aChosenAccountWithoutALoginHintEndsTheLogin() throws Exception {
        SsoLoginActivity login = Robolectric.buildActivity(SsoLoginActivity.class).setup().get();
        // The result names an account that was never added, so no login hint can be found for it
        // and the screen must finish.
        login.onActivityResult(1, Activity.RESULT_OK, new Intent()
                .putExtra(AccountManager.KEY_ACCOUNT_NAME, "gone@example.jp")
                .putExtra(AccountManager.KEY_ACCOUNT_TYPE, TYPE));
        settle();
        assertTrue(login.isFinishing());
    }

    @Test
    public void theFingerprintScreenWithoutAnAuthenticatorResponseSignsAnIdToken() throws Exception {
        addAccount("member@example.jp", "hint-1");
        // The stored one-time token matches the t-1 passed to the screen, and commit writes it
        // synchronously before the screen starts.
        application.getSharedPreferences("ridssopref", 0).edit().putString("ridsso_prefKey_oneTimeToken", "t-1").commit();
        // The last argument is null, so the screen has no authenticator response to answer.
        RSOFingerprintActivity screen = Robolectric.buildActivity(RSOFingerprintActivity.class, RSOFingerprintActivity
                .newIntent(application, "member@example.jp", "client-1", "n-1", "t-1", null)).setup().get();
        settle();
        assertTrue(screen.isFinishing());
        // The screen finishes and its authenticator still holds a result.
        assertNotNull(screen.authenticator.result);
    }

    @Test
    public void theChooserEndsWithErrorsForNoAccountOrACancel() {
        // An empty account list makes the chooser cancel as soon as it is set up, with error code
        // 106.
        Intent empty = new Intent(application, RSOChooseAccountActivity.class)
                .putParcelableArrayListExtra("accountList", new java.util.ArrayList<Account>());
        RSOChooseAccountActivity none = Robolectric.buildActivity(RSOChooseAccountActivity.class, empty).setup().get();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(none).getResultCode());
        assertEquals(106, shadowOf(none).getResultIntent().getIntExtra("error_code", 0));

        java.util.ArrayList<Account> two = new java.util.ArrayList<>();
        two.add(new Account("first@example.jp", TYPE));
        two.add(new Account("second@example.jp", TYPE));
        RSOChooseAccountActivity chooser = Robolectric.buildActivity(RSOChooseAccountActivity.class,
                new Intent(application, RSOChooseAccountActivity.class).putParcelableArrayListExtra("accountList", two))
                .setup().get();
        // Cancelling while two accounts are listed also cancels, but with error code 100.
        chooser.findViewById(R.id.ridsso_choose_account_negative_button).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(chooser).getResultCode());
        assertEquals(100, shadowOf(chooser).getResultIntent().getIntExtra("error_code", 0));
    }
}
