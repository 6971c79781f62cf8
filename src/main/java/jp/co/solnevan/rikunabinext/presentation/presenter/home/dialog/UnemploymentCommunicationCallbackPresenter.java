package jp.co.solnevan.rikunabinext.presentation.presenter.home.dialog;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class UnemploymentCommunicationCallbackPresenter extends ViewModel {
    public final MutableLiveData<UnemploymentCommunicationCallbackType> callbackType = new MutableLiveData<>();

    /**
     * Uses setValue, so call this on the main thread. Active observers are notified before it
     * returns.
     */
    public final void postCallbackType(UnemploymentCommunicationCallbackType unemploymentCommunicationCallbackType) {
        this.callbackType.setValue(unemploymentCommunicationCallbackType);
    }
}
