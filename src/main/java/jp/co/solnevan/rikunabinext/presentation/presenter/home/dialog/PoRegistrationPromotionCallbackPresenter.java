package jp.co.solnevan.rikunabinext.presentation.presenter.home.dialog;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class PoRegistrationPromotionCallbackPresenter extends ViewModel {
    /**
     * There is no post method here, so callers set this LiveData directly.
     */
    public final MutableLiveData<PoRegistrationPromotionCallbackType> callbackType = new MutableLiveData<>();
}
