/*
 * ViewModel that relays dialog callback types through LiveData. publishCallbackType sets the
 * value, and observe wraps a Kotlin function in an observer bound to a lifecycle owner.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.home;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class NListDialogCallbackPresenter extends ViewModel {

    @NonNull
    public final MutableLiveData<NListDialogCallbackType> callbackTypeLiveData = new MutableLiveData<>();

    public final void publishCallbackType(@NonNull NListDialogCallbackType callbackType) {
        // setValue must be called on the main thread. Active observers get the value at once, and
        // observers that start later still receive the latest value when they become active.
        callbackTypeLiveData.setValue(callbackType);
    }

    /**
     * Calls the callback with each non-null callback type while the owner is active.
     */
    public final void observe(@NonNull LifecycleOwner owner, @NonNull Function1<? super NListDialogCallbackType, Unit> callback) {
        callbackTypeLiveData.observe(owner, new NListDialogCallbackPresenter$observe$1<NListDialogCallbackType>(callback));
    }
}
