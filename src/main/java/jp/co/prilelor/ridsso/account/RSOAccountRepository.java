/*
 * Wraps Android's AccountManager behind asynchronous calls. Each public method builds an options
 * Bundle, issues one AccountManager request and converts the future's result or exception into
 * Callbacks onSuccess or onError. requestIdToken uses addAccount, getLoginHintToken requests a
 * login-hint auth token without prompting, and removeAccount sends a removal flag through
 * updateCredentials. storeOneTimeTokenAndObserveScreen is the static hook used when an
 * authentication screen is launched: it persists the nonce in shared preferences and subscribes an
 * observer on the RSOScreenEvent singleton that later reports the screen's token.
 */
package jp.co.prilelor.ridsso.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresPermission;

import java.io.IOException;

import jp.co.prilelor.ridsso.account.event.RSOScreenEvent;

@TargetApi(21)
public class RSOAccountRepository {

    @NonNull
    public AccountManager accountManager;
    @NonNull
    public Context context;

    public RSOAccountRepository(@NonNull Context context) {
        accountManager = AccountManager.get(context);
        this.context = context;
    }

    // ワンタイムトークンを保存し、認証画面の結果を受け取るオブザーバーを登録します。
    public static void storeOneTimeTokenAndObserveScreen(RSOAccountRepository repository, Callbacks callbacks, String oneTimeToken) {
        // Mode 0 is Context.MODE_PRIVATE; apply() commits to memory at once and writes to disk
        // asynchronously.
        repository.context.getSharedPreferences("ridssopref", 0).edit().putString("ridsso_prefKey_oneTimeToken", oneTimeToken).apply();
        RSOScreenEvent event = RSOScreenEvent.getInstance();
        RSOAccountRepository$12 observer = new RSOAccountRepository$12(repository, callbacks);
        // The observer is added straight to the singleton's public list and removes itself after
        // handling its first success or error event.
        event.observers.add(observer);
    }

    @RequiresPermission("android.permission.MANAGE_ACCOUNTS")
    public void requestIdToken(@NonNull Activity activity, @Nullable String name, @Nullable String amrValues, @NonNull String audience, @NonNull String nonce, @NonNull final Callbacks<String> callbacks) {

        Bundle configBundle = new Bundle();

        // The same version value 28 is also sent by getLoginHintToken.
        configBundle.putInt("baseAuthenticatorVersionInt", 28);

        configBundle.putString("account_name", name);

        configBundle.putString("amrValues", amrValues);

        configBundle.putString("audience", audience);

        configBundle.putString("nonce", nonce);

        accountManager.addAccount(
                "jp.co.solnevan",
                "addAccount_create_id_token",
                null,
                configBundle,
                activity,
                new AccountManagerCallback<Bundle>() {
                    @Override
                    public void run(AccountManagerFuture<Bundle> future) {
                        try {
                            Bundle result = future.getResult();
                            // The token is read from the "authTokenType_idToken" key of the
                            // result, not from KEY_AUTHTOKEN.
                            callbacks.onSuccess(result.getString("authTokenType_idToken"));
                        } catch (OperationCanceledException | IOException | AuthenticatorException | IllegalArgumentException e) {
                            callbacks.onError(e);
                        }
                    }
                }, null
        );
    }

    @RequiresPermission("android.permission.USE_CREDENTIALS")
    public void getLoginHintToken(@NonNull Account account, @NonNull final Callbacks<String> callbacks) {
        final Bundle configBundle = new Bundle();
        configBundle.putInt("baseAuthenticatorVersionInt", 28);
        accountManager.getAuthToken(
                account,
                "authTokenType_loginHint",
                configBundle,
                false,
                new AccountManagerCallback<Bundle>() {
                    @Override
                    public void run(AccountManagerFuture<Bundle> future) {
                        Bundle result;
                        try {
                            result = future.getResult();
                        } catch (OperationCanceledException | IOException | AuthenticatorException | IllegalArgumentException e) {
                            callbacks.onError(e);
                            return;
                        }
                        // KEY_AUTHTOKEN is "authtoken"; a null or empty token becomes an
                        // AuthenticatorException, so onSuccess only gets a non-empty string.
                        String thumbPrint = result.getString(AccountManager.KEY_AUTHTOKEN);
                        if (TextUtils.isEmpty(thumbPrint)) {
                            callbacks.onError(new AuthenticatorException("loginHint is empty."));
                        } else {
                            callbacks.onSuccess(thumbPrint);
                        }
                    }
                },
                null
        );
    }

    @RequiresPermission("android.permission.MANAGE_ACCOUNTS")
    public void removeAccount(@NonNull Account account, @NonNull final Callbacks<Boolean> callbacks) {
        Bundle configBundle = new Bundle();
        configBundle.putBoolean("remove_account", true);

        accountManager.updateCredentials(
                account,
                "",
                configBundle,
                null,
                new AccountManagerCallback<Bundle>() {
                    @Override
                    public void run(AccountManagerFuture<Bundle> future) {
                        try {
                            // The returned Bundle is ignored; getResult returning without an
                            // exception is what counts as success.
                            future.getResult();
                            callbacks.onSuccess(Boolean.TRUE);
                        } catch (OperationCanceledException | IOException | AuthenticatorException | IllegalArgumentException e) {
                            callbacks.onError(e);
                        }
                    }
                },
                null
        );
    }

    /**
     * Result sink for every request. In the screen-launch path of the id-token flow, the call
     * comes later from the screen observer instead of the AccountManager callback.
     */
    public interface Callbacks<T> {
        void onSuccess(@NonNull T result);
        void onError(@NonNull Throwable err);
    }
}
