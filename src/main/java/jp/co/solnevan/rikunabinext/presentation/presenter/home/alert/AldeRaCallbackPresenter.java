/*
 * Keeps the latest AldeRaCallbackType in LiveData, so observers that subscribe later still see the
 * last value that was set.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.home.alert;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class AldeRaCallbackPresenter extends ViewModel {
    public final MutableLiveData<AldeRaCallbackType> callbackType = new MutableLiveData<>();

    public final void postCallbackType(AldeRaCallbackType aldeRaCallbackType) {
        this.callbackType.setValue(aldeRaCallbackType);
    }
}
