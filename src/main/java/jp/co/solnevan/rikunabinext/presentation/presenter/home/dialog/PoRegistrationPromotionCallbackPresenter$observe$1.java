/*
 * Adapts a Kotlin Function1 to a LiveData Observer and passes each non-null
 * PoRegistrationPromotionCallbackType to it.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.home.dialog;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

public final class PoRegistrationPromotionCallbackPresenter$observe$1<T> implements Observer {
    public final Function1 callback;

    public PoRegistrationPromotionCallbackPresenter$observe$1(Function1 function1) {
        this.callback = function1;
    }

    @Override
    public void onChanged(Object o) {
        PoRegistrationPromotionCallbackType poRegistrationPromotionCallbackType = (PoRegistrationPromotionCallbackType) o;
        // Null values never reach the callback; a value of any other type fails the cast above
        // with ClassCastException.
        if (poRegistrationPromotionCallbackType != null) {
            this.callback.invoke(poRegistrationPromotionCallbackType);
        }
    }
}
