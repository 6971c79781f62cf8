/*
 * Bridges an RSOAccountRepository String callback to the presenter's onAccountSelected lambda.
 * Each result is tagged with the Account the callback was created for. Errors reach
 * onAccountSelected as an empty string and never go through onErrorResult.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.auth

import android.accounts.Account
import jp.co.prilelor.ridsso.account.RSOAccountRepository

class SsoChooseAccountPresenter(private val onAccountSelected: (Account?, String) -> Unit, val onErrorResult: (Int, String) -> Unit) {

    class OnActivityResultCallback(private val presenter: SsoChooseAccountPresenter,
                                   private val account: Account?): RSOAccountRepository.Callbacks<String> {

        override fun onSuccess(result: String) {
            presenter.onAccountSelected(account, result)
        }

        /**
         * The throwable is discarded, so callers can tell a failure only by the empty result
         * string.
         */
        override fun onError(throwable: Throwable) {
            presenter.onAccountSelected(account, "")
        }
    }
}
