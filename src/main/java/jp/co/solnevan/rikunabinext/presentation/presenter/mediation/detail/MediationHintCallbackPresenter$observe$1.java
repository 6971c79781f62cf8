/*
 * Observer that forwards each non-null MediationHintCallbackType from a LiveData to a Kotlin
 * function. Null emissions are ignored, so the callback never receives null.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.mediation.detail;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

public final class MediationHintCallbackPresenter$observe$1<T> implements Observer<MediationHintCallbackType> {
    public final Function1 $callback;

    public MediationHintCallbackPresenter$observe$1(Function1 callback) {
        this.$callback = callback;
    }

    @Override
    public void onChanged(MediationHintCallbackType mediationHintCallbackType) {
        if (mediationHintCallbackType != null) {
            this.$callback.invoke(mediationHintCallbackType);
        }
    }
}
