/*
 * Drives RSOAccountAuthenticatorService through its IAccountAuthenticator binder, as the account
 * service would, with a local HTTP server answering as the SSO gate. setUp installs the key-store
 * provider, starts the server on a free port and points the SSO config at it, grants permissions,
 * installs a signed caller package, and then binds the service. tearDown stops the server and
 * removes the provider. Each test queues the gate's replies in order, reads back the request URIs
 * it received, and uses an Answer to record what the authenticator reports. Every test first adds
 * an account through the two-step addAccount sequence.
 */
package jp.co.prilelor.ridsso.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.IAccountAuthenticator;
import android.accounts.IAccountAuthenticatorResponse;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import app.sso.SsoUtils;

/**
 * The account authenticator as Android's account service drives it: bound from the manifest's service, asked for
 * tokens with the caller's package, and answering after the SSO gate's app check (a server on this machine).
 */
@RunWith(AndroidJUnit4.class)
@Config(shadows = AccountService.class)
public class RSOAccountAuthenticatorServiceTest {
    /**
     * The package that the options name as the caller, installed with a signature in setUp.
     */
    private static final String CALLER = "jp.co.example.caller";
    private static final String TYPE = "jp.co.solnevan";

    /**
     * Queued gate replies as status and body pairs, consumed in order. Once the queue is empty,
     * the gate answers 404 with no body.
     */
    private final Deque<Object[]> answers = new ArrayDeque<>();
    /**
     * Request URIs the gate received, with path and query, in arrival order.
     */
    private final List<String> calls = new ArrayList<>();
    private HttpServer gate;
    private Application application;
    private IAccountAuthenticator authenticator;

    @Before
    public void setUp() throws Exception {
        DeviceKeyStore.install();
        // Port 0 lets the system choose a free port, which is read back below for the config.
        gate = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        gate.createContext("/", exchange -> {
            calls.add(exchange.getRequestURI().toString());
            Object[] answer = answers.isEmpty() ? new Object[] {404, ""} : answers.poll();
            byte[] body = ((String) answer[1]).getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells the server there is no body, so an empty reply sends only the
            // status. Otherwise the exact byte count is declared.
            exchange.sendResponseHeaders((Integer) answer[0], body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        gate.start();
        // Points the SSO config's gate address at this server so that the authenticator's gate
        // requests reach it.
        SsoUtils.getConfig().apiGateUri = Uri.parse("http://localhost:" + gate.getAddress().getPort());

        application = ApplicationProvider.getApplicationContext();
        // What the system holds: the account service's own permission, the installed permissions, a signed caller.
        shadowOf(application).grantPermissions("android.permission.ACCOUNT_MANAGER",
                "android.permission.USE_FINGERPRINT", "android.permission.GET_ACCOUNTS");
        // A caller package with one signature, installed so the package manager can find it by
        // name.
        PackageInfo caller = new PackageInfo();
        caller.packageName = CALLER;
        caller.signatures = new Signature[] {new Signature(new byte[] {1, 2, 3})};
        shadowOf(application.getPackageManager()).installPackage(caller);

        // The service is bound once per test and shared by every request in that test.
        RSOAccountAuthenticatorService service = Robolectric.buildService(RSOAccountAuthenticatorService.class)
                .create().get();
        authenticator = IAccountAuthenticator.Stub.asInterface(
                service.onBind(new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT)));
    }

    @After
    public void tearDown() {
        gate.stop(0);
        DeviceKeyStore.uninstall();
    }

    /**
     * Builds options as the account service sends them: an authenticator version and the caller's
     * package, followed by alternating key and value strings. For example, options("nonce",
     * "n-42") adds one entry. A pair naming androidPackageName replaces the caller, as the
     * settings case does, and an odd count throws at the last key.
     */
    private static Bundle options(String... pairs) {
        Bundle options = new Bundle();
        options.putInt("baseAuthenticatorVersionInt", 31);
        options.putString("androidPackageName", CALLER);
        for (int i = 0; i < pairs.length; i += 2) {
            options.putString(pairs[i], pairs[i + 1]);
        }
        return options;
    }

    /** Adds an account with its login hint, as the add-account screen does once the member has logged in. */
    private Account addAccount(String name, String loginHint) throws Exception {
        // The thumbprint token-type request comes before the explicit add, and its answer is not
        // checked.
        Answer keys = new Answer();
        authenticator.addAccount(keys, TYPE, "authTokenType_thumbprint", null, options());
        Answer added = new Answer();
        // The explicit add carries name, type and login hint as options, and account_explicitly in
        // the answer confirms the account was created.
        authenticator.addAccount(added, TYPE, "addAccount_explicitly", null,
                options("account_name", name, "account_type", TYPE, "authTokenType_loginHint", loginHint));
        assertTrue(added.result.getBoolean("account_explicitly"));
        return new Account(name, TYPE);
    }

    @Test
    public void anAddedAccountIsListedAndGivesItsLoginHintAfterTheAppCheck() throws Exception {
        Account account = addAccount("member@example.jp", "hint-0001");
        assertArrayEquals(new Account[] {account}, AccountManager.get(application).getAccountsByType(TYPE));
        // Stored encrypted, under the token type that the authenticator answers decrypted.
        String stored = AccountManager.get(application).peekAuthToken(account, "authTokenType_loginHint");
        assertNotEquals("hint-0001", stored);

        // One 200 reply with both flags set lets the app check pass for this request.
        answers.add(new Object[] {200, "{\"asIdp\":true,\"asRp\":true}"});
        Answer answer = new Answer();
        authenticator.getAuthToken(answer, account, "authTokenType_loginHint", options());

        // The answer gives the hint in clear text even though the stored token differs from it.
        assertEquals("hint-0001", answer.result.getString(AccountManager.KEY_AUTHTOKEN));
        assertEquals("member@example.jp", answer.result.getString(AccountManager.KEY_ACCOUNT_NAME));
        // The app check names the caller by its signing certificate.
        assertTrue(calls.get(0), calls.get(0).startsWith("/api/gate/member/regularAppChkReq/?certificateFingerprint=039058C6"));
    }

    @Test
    public void anIdTokenIsSignedWithTheDeviceKeyForTheNonceAndAudience() throws Exception {
        addAccount("member@example.jp", "hint-0001");
        Answer answer = new Answer();
        // Requests an id token through the addAccount form. The answer's authTokenType_idToken
        // holds a compact JWS in the form header.payload.signature.
        authenticator.addAccount(answer, TYPE, "addAccount_create_id_token", null,
                options("amrValues", "pwd", "audience", "client-1", "nonce", "n-42"));

        String[] parts = answer.result.getString("authTokenType_idToken").split("\\.");
        // URL-safe Base64 decoding of the middle part gives the claims JSON.
        JSONObject claims = new JSONObject(new String(Base64.decode(parts[1], Base64.URL_SAFE)));
        assertEquals("n-42", claims.getString("nonce"));
        assertEquals("client-1", claims.getString("aud"));
        assertEquals("https://self-issued.me", claims.getString("iss"));
        // The signing pair is taken by alias straight from the provider's map. The signature
        // covers the ASCII text of header, dot and payload, as JWS defines.
        KeyPair pair = DeviceKeyStore.PAIRS.get("ridssokeypair");
        java.security.Signature check = java.security.Signature.getInstance("SHA256withRSA");
        check.initVerify(pair.getPublic());
        check.update((parts[0] + "." + parts[1]).getBytes(StandardCharsets.US_ASCII));
        assertTrue(check.verify(Base64.decode(parts[2], Base64.URL_SAFE)));
    }

    @Test
    public void removeAccountTakesItOffTheDevice() throws Exception {
        Account account = addAccount("member@example.jp", "hint-0001");
        Bundle options = new Bundle();
        options.putBoolean("remove_account", true);
        Answer answer = new Answer();
        // Removal goes through updateCredentials with a remove_account flag and no token type.
        authenticator.updateCredentials(answer, account, null, options);
        // Lets work posted to the main looper finish before the account list is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals(0, AccountManager.get(application).getAccountsByType(TYPE).length);
        // A removal is answered with an empty bundle.
        assertEquals(0, answer.result.size());
    }

    @Test
    public void refusedRequestsAnswerWithTheirErrorCodes() throws Exception {
        Account account = addAccount("member@example.jp", "hint-0001");
        // An unknown token type is a bad request.
        Answer unknown = new Answer();
        authenticator.getAuthToken(unknown, account, "authTokenType_other", options());
        // Refusals arrive through onResult with an error code inside the bundle, not through
        // onError.
        assertEquals(AccountManager.ERROR_CODE_BAD_REQUEST, unknown.result.getInt(AccountManager.KEY_ERROR_CODE));
        // Settings may not ask for a member's login hint.
        Answer settings = new Answer();
        authenticator.getAuthToken(settings, account, "authTokenType_loginHint",
                options("androidPackageName", "com.android.settings"));
        assertEquals(AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION,
                settings.result.getInt(AccountManager.KEY_ERROR_CODE));
        // Neither refusal reaches the gate, so both are decided before any app check.
        assertTrue(calls.isEmpty());
    }

    @Test
    public void aFailedAppCheckAnswersWithAnErrorAndNoToken() throws Exception {
        Account account = addAccount("member@example.jp", "hint-0001");
        // A 404 reply with a body, both of which the error message is expected to quote.
        answers.add(new Object[] {404, "none"});
        Answer missing = new Answer();
        authenticator.getAuthToken(missing, account, "authTokenType_loginHint", options());
        // Unlike the refusals above, a failed check is reported through onError, which leaves
        // result null.
        assertEquals(AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION, missing.errorCode);
        assertTrue(missing.message, missing.message.contains("HTTP status code:404body:none"));
        assertNull(missing.result);

        // An answer without asRp fails the check as well.
        answers.add(new Object[] {200, "{\"asIdp\":true}"});
        Answer partial = new Answer();
        authenticator.getAuthToken(partial, account, "authTokenType_loginHint", options());
        assertTrue(partial.message, partial.message.contains("Empty require response param. [asRp]"));
        assertNull(partial.result);
    }

    /** What the account service hears back from the authenticator. */
    static final class Answer extends IAccountAuthenticatorResponse.Stub {
        /**
         * Each field keeps only the latest report, so tests use a new Answer for every request.
         */
        Bundle result;
        int errorCode;
        String message;

        @Override
        public void onResult(Bundle value) {
            result = value;
        }

        @Override
        public void onRequestContinued() {
        }

        @Override
        public void onError(int code, String message) {
            errorCode = code;
            this.message = message;
        }
    }
}
