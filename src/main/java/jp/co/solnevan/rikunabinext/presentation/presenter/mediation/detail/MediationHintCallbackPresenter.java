/*
 * ViewModel holding a LiveData of hint callback types, so observers sharing the ViewModel receive
 * the latest type.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.mediation.detail;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * ヒントのコールバック種別を受け渡すPresenter
 */
public final class MediationHintCallbackPresenter extends ViewModel {

    public final MutableLiveData<MediationHintCallbackType> typeLiveData = new MutableLiveData<>();

}
