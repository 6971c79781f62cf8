/*
 * Shares a PoRegistrationPromotionCallbackType through LiveData. Producers set the public
 * callbackType directly, and observe hooks a Kotlin function to it through the adapter Observer.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.home.dialog;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PoRegistrationPromotionCallbackPresenter extends ViewModel {
    public final MutableLiveData<PoRegistrationPromotionCallbackType> callbackType = new MutableLiveData<>();

    /**
     * Calls the callback with each non-null callback type while the owner is active.
     */
    public final void observe(LifecycleOwner owner, Function1<? super PoRegistrationPromotionCallbackType, Unit> callback) {
        // LiveData drops this observer when the owner is destroyed, and a new observer receives
        // the current value once it becomes active.
        callbackType.observe(owner, new PoRegistrationPromotionCallbackPresenter$observe$1<PoRegistrationPromotionCallbackType>(callback));
    }
}
