/*
 * Wraps a Kotlin Function1 as a LiveData Observer that forwards
 * UnemploymentCommunicationCallbackType values to it.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.home.dialog;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

public final class UnemploymentCommunicationCallbackPresenter$observe$1<T> implements Observer {
    public final Function1 callback;

    public UnemploymentCommunicationCallbackPresenter$observe$1(Function1 function1) {
        this.callback = function1;
    }

    @Override
    public void onChanged(Object o) {
        UnemploymentCommunicationCallbackType unemploymentCommunicationCallbackType = (UnemploymentCommunicationCallbackType) o;
        // Null values never reach the callback, so it always gets a real type; anything not of
        // that type throws ClassCastException at the cast above.
        if (unemploymentCommunicationCallbackType != null) {
            this.callback.invoke(unemploymentCommunicationCallbackType);
        }
    }
}
