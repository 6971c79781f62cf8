/*
 * Observer that passes each non-null NListDialogCallbackType it receives to a held Kotlin
 * Function1.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.home;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

public final class NListDialogCallbackPresenter$observe$1<T> implements Observer<NListDialogCallbackType> {
    public final Function1 $callback;

    public NListDialogCallbackPresenter$observe$1(Function1 function1) {
        this.$callback = function1;
    }

    @Override
    public void onChanged(NListDialogCallbackType nListDialogCallbackType) {
        // LiveData can deliver null, for example after setValue(null), and such values are dropped
        // without calling the callback.
        if (nListDialogCallbackType != null) {
            this.$callback.invoke(nListDialogCallbackType);
        }
    }
}
