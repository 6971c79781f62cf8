/*
 * Keeps the one-to-one entry form dialog's callback choice in a LiveData for observers; unlike the
 * promo dialog presenter, it has no reset.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.job.detail;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class OneOneEntryFormDialogCallbackPresenter extends ViewModel {
    public final MutableLiveData<OneOneEntryFormDialogCallbackType> callbackLiveData = new MutableLiveData<>();
    public OneOneEntryFormDialogCallbackPresenter() {
    }

    public final void setCallback(OneOneEntryFormDialogCallbackType callbackType) {
        callbackLiveData.setValue(callbackType);
    }
}
