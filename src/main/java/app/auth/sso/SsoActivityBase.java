/*
 * Runs one single sign-on authentication for an activity and reports how it ended. handleIntent
 * reads the request parameters from the launching intent and checks a one-time token against a
 * copy kept in shared preferences. If the token matches and the parameters are present, it loads
 * the key store; requestAccessToken then asks AccountHelper for an ID token using the stored
 * loginAccount, audience and nonce. finishAuthentication sends either the result or the error to
 * the AccountAuthenticatorResponse if the intent carried one, and otherwise posts it through
 * EventBus on a new thread. Subclasses supply the log tag, the error prefix, the finished check
 * and the finish hook.
 */
package app.auth.sso;

import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.context.AppContextHelper;

import dispatch.ResponseDispatchTask;

import app.account.AccountHelper;

import app.analytics3.AppLogger;

import app.callbacks.SwitchCallback;

import app.eventstore.KarteUtilsKt;

import app.events.EventBus;

import provider.NotificationSettingsView;

import jp.co.prilelor.ridsso.internal.key.RSOKeyRepository;

import java.io.IOException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

abstract public class SsoActivityBase {
    public final Activity activity;

    public AppContextHelper authResult;
    public RSOKeyRepository ssoClient;

    public String loginAccount;
    public String audience;
    public String nonce;
    /**
     * Restored from savedInstanceState under "validateOneTimeToken" when the activity is
     * recreated; otherwise computed from the token comparison.
     */
    public boolean oneTimeTokenValidated;
    /**
     * When non-null, its mView Bundle is the success payload that finishAuthentication delivers.
     */
    public NotificationSettingsView result;

    public AccountAuthenticatorResponse authenticatorResponse;
    /**
     * Starts as a cancel error, so finishing with no result and no explicit error reports
     * cancellation.
     */
    public SwitchCallback error = new SwitchCallback(AccountManager.ERROR_CODE_CANCELED, getErrorPrefix() + "canceled");

    public abstract String getLogTag();
    public abstract String getErrorPrefix();
    public abstract boolean isFinished();
    public abstract void onAuthFinished();

    public SsoActivityBase(Activity activity) {
        this.activity = activity;
    }

    public final void handleIntent(Intent intent, Bundle savedInstanceState) {
        // A null intent finishes at once, reporting the current error (cancel by default) because
        // no result is set yet.
        if (intent == null) {
            finishAuthentication();
            return;
        }

        loginAccount = intent.getStringExtra("loginAccount");
        audience = intent.getStringExtra("audience");
        nonce = intent.getStringExtra("nonce");

        authenticatorResponse = intent.getParcelableExtra("authenticatorResponse");

        final String oneTimeToken = intent.getStringExtra("oneTimeToken");
        final String retainedOneTimeToken = authResult.context.getSharedPreferences("ridssopref",0).getString("ridsso_prefKey_oneTimeToken", "");
        // The stored token is removed as soon as it is read, so it can match only once; a later
        // launch carrying the same token reads "" and fails.
        authResult.context.getSharedPreferences("ridssopref",0).edit().remove("ridsso_prefKey_oneTimeToken").commit();

        // On recreation the earlier outcome is reused, because the stored token is already gone
        // and comparing again would fail.
        if (savedInstanceState != null) {
            oneTimeTokenValidated = savedInstanceState.getBoolean("validateOneTimeToken", false);
        } else {
            // Both tokens must be non-empty and equal; for example, extra "abc" with stored "abc"
            // passes, and a missing stored token reads as "" and fails.
            oneTimeTokenValidated = (!TextUtils.isEmpty(oneTimeToken)
                    && !TextUtils.isEmpty(retainedOneTimeToken)
                    && retainedOneTimeToken.equals(oneTimeToken));
        }

        if (!oneTimeTokenValidated) {
            finishWithError(AccountManager.ERROR_CODE_CANCELED, "WTF.");
        } else if (TextUtils.isEmpty(loginAccount) || TextUtils.isEmpty(audience) || TextUtils.isEmpty(nonce)) {
            finishWithError(AccountManager.ERROR_CODE_BAD_ARGUMENTS, "Must set needs parameter");
        } else {
            try {
                // A key store load failure ends the flow with an unsupported-operation code and
                // the exception message.
                ssoClient.loadKeyStore();
            } catch (KeyStoreException | CertificateException | IOException | NoSuchAlgorithmException e) {
                finishWithError(AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION, e.getMessage());
            }
        }
    }

    /**
     * アクセストークンリクエスト
     * @param authCode  認証コード
     */
    public final void requestAccessToken(String authCode) {
        // Relies on loginAccount, audience and nonce captured by handleIntent, so it must be
        // called after handleIntent.
        AccountHelper als = new AccountHelper(activity);
        als.requestIdToken(
                activity,
                loginAccount,
                authCode,
                audience,
                nonce,
                new SwitchCallback(this, 1));
    }

    /**
     * 認証処理完了処理
     */
    public final void finishAuthentication() {
        AppLogger.log(getLogTag(), "call finish.");

        // The response is answered with the result bundle, or with the error's kind and target as
        // code and message, then cleared; any later call takes the EventBus branches instead.
        if (authenticatorResponse != null) {
            if (result != null) {
                authenticatorResponse.onResult((Bundle) result.mView);
            } else {
                authenticatorResponse.onError(error.kind, (String) error.target);
            }
            authenticatorResponse = null;
        } else if (result != null) {
            // 結果の通知は別スレッドで行う
            EventBus eventBus = EventBus.getInstance();
            new Thread(new ResponseDispatchTask(15, eventBus, (Bundle) result.mView)).start();
        } else {
            EventBus eventBus = EventBus.getInstance();
            Throwable exception = KarteUtilsKt.createExceptionForCode(error.kind);
            new Thread(new ResponseDispatchTask(16, eventBus, exception)).start();
        }
    }

    /**
     * エラー終了処理
     * @param code エラーコード
     * @param message エラーメッセージ
     */
    public final void finishWithError(int code, String message) {
        // The log is written even when already finished, but in that case the stored error is left
        // unchanged.
        AppLogger.log(getLogTag(), getErrorPrefix() + "finishError.");

        if (isFinished()) {
            return;
        }
        // The message is stored with getErrorPrefix() in front, then the subclass hook runs.
        error = new SwitchCallback(code,getErrorPrefix() + message);
        onAuthFinished();
    }
}
