/*
 * Turns an AccountManager future into a call on ResultCallback, with kind choosing how the result
 * is read. Every kind first calls getResult and sends an OperationCanceledException, IOException,
 * AuthenticatorException or IllegalArgumentException to onError. When getResult succeeds, the kind
 * decides which value is passed on. Kinds 0 and 6 also treat an empty authtoken as an error, and
 * the default kind treats a false result as one.
 */
package app.auth4;

import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.IOException;

public final class FutureResultCallback implements AccountManagerCallback {
    public final Object payload;
    /**
     * Selects the branch in run. Kinds 0 to 8 each read the result in a set way, and any other
     * value uses the Boolean branch.
     */
    public final int kind;
    public final ResultCallback callback;

    public FutureResultCallback(final Object payload, final ResultCallback callback, final int kind) {
        this.kind = kind;
        this.payload = payload;
        this.callback = callback;
    }

    /**
     * Called once the account manager operation has finished, so getResult returns or throws
     * without waiting.
     */
    @Override
    public void run(AccountManagerFuture accountManagerFuture) {
        final ResultCallback ResultCallback;
        Bundle bundle;
        switch (this.kind) {
            // Kind 0 reports the authtoken entry as a thumbprint string. A null or empty value
            // becomes an AuthenticatorException.
            case 0:
                ResultCallback = this.callback;
                try {
                    bundle = (Bundle) accountManagerFuture.getResult();
                } catch (OperationCanceledException | IOException | AuthenticatorException | IllegalArgumentException ex3) {
                    ResultCallback.onError(ex3);
                    return;
                }
                String thumbprint = bundle.getString("authtoken");
                if (TextUtils.isEmpty(thumbprint)) {
                    ResultCallback.onError(new AuthenticatorException("thumbprint is empty."));
                } else {
                    ResultCallback.onResult(thumbprint);
                }
                return;

            // Kind 1 ignores what the result contains and reports true once getResult returns
            // without throwing.
            case 1:
                final ResultCallback callback = this.callback;
                try {
                    accountManagerFuture.getResult();
                    callback.onResult(true);
                } catch (OperationCanceledException ex4) {
                    callback.onError(ex4);
                } catch (IOException ex5) {
                    callback.onError(ex5);
                } catch (AuthenticatorException ex6) {
                    callback.onError(ex6);
                } catch (IllegalArgumentException ex13) {
                    callback.onError(ex13);
                }
                return;

            // Kind 2 passes on the whole result bundle.
            case 2:
                ResultCallback = this.callback;
                try {
                    bundle = (Bundle) accountManagerFuture.getResult();
                } catch (OperationCanceledException ex7) {
                    ResultCallback.onError(ex7);
                    return;
                } catch (IOException ex14) {
                    ResultCallback.onError(ex14);
                    return;
                } catch (AuthenticatorException ex8) {
                    ResultCallback.onError(ex8);
                    return;
                } catch (IllegalArgumentException ex9) {
                    ResultCallback.onError(ex9);
                    return;
                }
                ResultCallback.onResult(bundle);
                return;

            // Kind 3 reports the account_explicitly flag, which is false when the key is absent.
            case 3:
                ResultCallback callback4 = this.callback;
                try {
                    final boolean b = ((Bundle) accountManagerFuture.getResult()).getBoolean("account_explicitly");
                    callback4.onResult(b);
                    return;
                } catch (OperationCanceledException ex10) {
                    callback4.onError(ex10);
                    return;
                } catch (IOException ex15) {
                    callback4.onError(ex15);
                    return;
                } catch (AuthenticatorException ex11) {
                    callback4.onError(ex11);
                    return;
                } catch (IllegalArgumentException ex12) {
                    callback4.onError(ex12);
                    return;
                }

            // Kind 4 reports the authTokenType_idToken string, which is null when the key is
            // absent. No empty check is made here.
            case 4:
                ResultCallback callback5 = this.callback;
                try {
                    String s = ((Bundle) accountManagerFuture.getResult()).getString("authTokenType_idToken");
                    callback5.onResult(s);
                    return;
                } catch (OperationCanceledException ex16) {
                    callback5.onError(ex16);
                    return;
                } catch (IOException ex17) {
                    callback5.onError(ex17);
                    return;
                } catch (AuthenticatorException ex18) {
                    callback5.onError(ex18);
                    return;
                } catch (IllegalArgumentException ex12) {
                    callback5.onError(ex12);
                    return;
                }

            // Kind 5 reports baseAuthenticatorVersionInt as an int, which is 0 when the key is
            // absent.
            case 5:
                ResultCallback = this.callback;
                try {
                    bundle = (Bundle) accountManagerFuture.getResult();
                } catch (OperationCanceledException ex19) {
                    ResultCallback.onError(ex19);
                    return;
                } catch (IOException ex20) {
                    ResultCallback.onError(ex20);
                    return;
                } catch (AuthenticatorException ex21) {
                    ResultCallback.onError(ex21);
                    return;
                } catch (IllegalArgumentException ex22) {
                    ResultCallback.onError(ex22);
                    return;
                }
                ResultCallback.onResult(bundle.getInt("baseAuthenticatorVersionInt"));
                return;

            // Kind 6 reads authtoken as kind 0 does but treats it as a login hint, with its own
            // error text for an empty value.
            case 6:
                ResultCallback = this.callback;
                try {
                    bundle = (Bundle) accountManagerFuture.getResult();
                } catch (OperationCanceledException ex23) {
                    ResultCallback.onError(ex23);
                    return;
                } catch (IOException ex19) {
                    ResultCallback.onError(ex19);
                    return;
                } catch (AuthenticatorException ex24) {
                    ResultCallback.onError(ex24);
                    return;
                } catch (IllegalArgumentException ex22) {
                    ResultCallback.onError(ex22);
                    return;
                }
                String loginHint = bundle.getString("authtoken");
                if (TextUtils.isEmpty(loginHint)) {
                    ResultCallback.onError(new AuthenticatorException("loginHint is empty."));
                } else {
                    ResultCallback.onResult(loginHint);
                }
                return;

            // Kind 7 passes on the whole result bundle, as kinds 2 and 8 do.
            case 7:
                ResultCallback callback7 = this.callback;
                try {
                    Bundle bundle4 = (Bundle) accountManagerFuture.getResult();
                    callback7.onResult(bundle4);
                    return;
                } catch (OperationCanceledException ex27) {
                    callback7.onError(ex27);
                    return;
                } catch (IOException ex28) {
                    callback7.onError(ex28);
                    return;
                } catch (AuthenticatorException ex29) {
                    callback7.onError(ex29);
                    return;
                } catch (IllegalArgumentException ex12) {
                    callback7.onError(ex12);
                    return;
                }

            // Kind 8 passes on the whole result bundle.
            case 8:
                ResultCallback = this.callback;
                try {
                    bundle = (Bundle) accountManagerFuture.getResult();
                } catch (OperationCanceledException ex30) {
                    ResultCallback.onError(ex30);
                    return;
                } catch (IOException ex31) {
                    ResultCallback.onError(ex31);
                    return;
                } catch (AuthenticatorException ex32) {
                    ResultCallback.onError(ex32);
                    return;
                } catch (IllegalArgumentException ex33) {
                    ResultCallback.onError(ex33);
                    return;
                }
                ResultCallback.onResult(bundle);
                return;

            // Any other kind, such as the 9 used for account removal, expects a Boolean result.
            // True is reported, and false becomes an AuthenticatorException.
            default:
                ResultCallback callback9 = this.callback;
                boolean booleanValue;
                try {
                    // The cast unboxes the result, so the future must yield a Boolean.
                    booleanValue = (boolean) accountManagerFuture.getResult();
                } catch (OperationCanceledException ex34) {
                    callback9.onError(ex34);
                    return;
                } catch (IOException ex35) {
                    callback9.onError(ex35);
                    return;
                } catch (AuthenticatorException ex36) {
                    callback9.onError(ex36);
                    return;
                } catch (IllegalArgumentException ex37) {
                    callback9.onError(ex37);
                    return;
                }
                if (booleanValue) {
                    callback9.onResult(booleanValue);
                } else {
                    callback9.onError(new AuthenticatorException("result is false."));
                }
                break;
        }
    }
}
