package jp.co.solnevan.rikunabinext.presentation.presenter.home;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Holds the latest dialog callback type so observers of the LiveData receive it.
 */
public final class NListDialogCallbackPresenter extends ViewModel {

    @NonNull
    public final MutableLiveData<NListDialogCallbackType> callbackTypeLiveData = new MutableLiveData<>();

    /**
     * Uses setValue, so call it only from the main thread; observers receive the latest value.
     */
    public final void publishCallbackType(@NonNull NListDialogCallbackType callbackType) {
        callbackTypeLiveData.setValue(callbackType);
    }
}
