/*
 * LiveData observer that forwards each non-null DallavioSuppressionDialogCallbackType to the
 * Kotlin function it was built with, ignoring null values and discarding the Unit that the
 * function returns.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter;

import androidx.lifecycle.Observer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DallavioSuppressionDialogCallbackPresenter$observe$1<T> implements Observer<DallavioSuppressionDialogCallbackType> {
    public DallavioSuppressionDialogCallbackPresenter$observe$1(final Function1 callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onChanged(final DallavioSuppressionDialogCallbackType dallavioSuppressionDialogCallbackType) {
        if(dallavioSuppressionDialogCallbackType != null) {
            final Unit unit = (Unit) this.callback.invoke(dallavioSuppressionDialogCallbackType);
        }
    }

    public final Function1 callback;
}
