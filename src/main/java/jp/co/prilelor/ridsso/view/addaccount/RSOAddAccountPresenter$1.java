/*
 * Callback that continues or stops the add-account flow once a repository operation reports back.
 * Success passes the URI captured at construction to the presenter's responseAuthZ, which requests
 * an ID token and loads the response page. Failure logs the throwable and finishes the activity
 * with ERROR_CODE_UNSUPPORTED_OPERATION and the throwable's message.
 */
package jp.co.prilelor.ridsso.view.addaccount;

import android.accounts.AccountManager;
import android.net.Uri;

import androidx.annotation.NonNull;

import jp.co.prilelor.ridsso.account.RSOAccountRepository;
import jp.co.prilelor.ridsso.internal.Logger;

public class RSOAddAccountPresenter$1 implements RSOAccountRepository.Callbacks {
    /**
     * Target URI handed unchanged to responseAuthZ on success.
     */
    public final Uri uri;
    public final RSOAddAccountPresenter presenter;

    public RSOAddAccountPresenter$1(RSOAddAccountPresenter presenter, Uri uri) {
        this.presenter = presenter;
        this.uri = uri;
    }

    @Override // jp.co.prilelor.ridsso.account.RSOAccountRepository.Callbacks
    public void onError(@NonNull Throwable error) {
        Logger.debug("RSOAddAccountPresenter", "[responseAuthZWithKeyRefresh] failure");
        Logger.warn("RSOAddAccountPresenter", error);
        this.presenter.finishWithError(AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION,
                "[responseAuthZWithKeyRefresh] " + error.getMessage());
    }

    @Override // jp.co.prilelor.ridsso.account.RSOAccountRepository.Callbacks
    public void onSuccess(@NonNull Object response) {
        Logger.debug("RSOAddAccountPresenter", "[responseAuthZWithKeyRefresh] success");
        this.presenter.responseAuthZ(this.uri);
    }
}
