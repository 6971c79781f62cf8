/*
 * Adapts a Kotlin one-argument function into a LiveData Observer of the promo dialog's callback
 * type, handing each value on to it.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.job.detail;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

public final class ApplicationPromoDialogCallbackPresenter$observe$1<T> implements Observer<ApplicationPromoDialogCallbackPresenter.CallbackType> {
    public final Function1 callback;

    public ApplicationPromoDialogCallbackPresenter$observe$1(Function1 function1) {
        this.callback = function1;
    }

    @Override
    public final void onChanged(ApplicationPromoDialogCallbackPresenter.CallbackType callbackType) {
        // A null value set on the LiveData is dropped here, so the function never receives null.
        if (callbackType != null) {
            Function1 function1 = this.callback;
            function1.invoke(callbackType);
        }
    }
}
