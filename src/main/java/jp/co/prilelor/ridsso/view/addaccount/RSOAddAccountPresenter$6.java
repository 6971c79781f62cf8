/*
 * Receives the outcome of the explicit add-account request and ends the activity with a success or
 * error result. A true response records the requesting client's client_id, then stores a success
 * Bundle in the presenter with the account name, the account type and the login hint before
 * finishing. False or an error finishes through RSOAddAccountPresenter.finishError with
 * ERROR_CODE_UNSUPPORTED_OPERATION.
 */
package jp.co.prilelor.ridsso.view.addaccount;

import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import jp.co.prilelor.ridsso.account.RSOAccountAuthenticator$Result$Error;
import jp.co.prilelor.ridsso.account.RSOAccountAuthenticator$Result$Success;
import jp.co.prilelor.ridsso.account.RSOAccountRepository;
import jp.co.prilelor.ridsso.internal.Logger;
import jp.co.prilelor.ridsso.internal.oidc.OIDCUri;

public class RSOAddAccountPresenter$6 implements RSOAccountRepository.Callbacks {
    public final RSOAddAccountPresenter presenter;
    public final String accountName;
    public final String loginHint;

    public RSOAddAccountPresenter$6(RSOAddAccountPresenter presenter, String accountName, String loginHint) {
        this.presenter = presenter;
        this.accountName = accountName;
        this.loginHint = loginHint;
    }

    @Override // jp.co.prilelor.ridsso.account.RSOAccountRepository.Callbacks
    public void onError(@NonNull Throwable error) {
        RSOAddAccountPresenter.finishError(presenter,
                new RSOAccountAuthenticator$Result$Error(AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION,
                        "[AuthenticatorApp] [AddAccountExplicitly] can not add account."));
    }

    @Override // jp.co.prilelor.ridsso.account.RSOAccountRepository.Callbacks
    public void onSuccess(@NonNull Object response) {
        // Only an explicit true counts as success. False is reported as a failed add even though
        // no exception occurred.
        if ((Boolean) response) {
            Logger.debug("RSOAddAccountPresenter", "finishSuccess.");
            // The client id is remembered only when an authenticator response is present and a
            // view is attached. apply() writes the preference asynchronously.
            if (presenter.accountAuthenticatorResponse != null && !presenter.isViewNull()) {
                // Remember the client app that requested the account.
                Context applicationContext = ((RSOAddAccountActivity) presenter.view).getApplicationContext();
                String clientId = presenter.session.requestUri.getQueryParameter(
                        OIDCUri.AuthZRequestUri.QueryKey.client_id.name());
                applicationContext.getSharedPreferences("ridssopref", 0).edit()
                        .putString("ridsso_prefKey_last_client_app", clientId).apply();
            }
            // If the view is detached, neither result nor error is set.
            if (!presenter.isViewNull()) {
                // authAccount and accountType are the values of AccountManager.KEY_ACCOUNT_NAME
                // and KEY_ACCOUNT_TYPE, so callers reading the result with those constants find
                // the new account.
                Bundle result = new Bundle();
                result.putString("authAccount", accountName);
                result.putString("accountType", "jp.co.solnevan");
                result.putString("authTokenType_loginHint", loginHint);
                presenter.result = new RSOAccountAuthenticator$Result$Success(result);
                ((RSOAddAccountActivity) presenter.view).finish();
            }
        } else {
            RSOAddAccountPresenter.finishError(presenter,
                    new RSOAccountAuthenticator$Result$Error(AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION,
                            "[AuthenticatorApp] [AddAccountExplicitly] can not add account. result false."));
        }
    }
}
