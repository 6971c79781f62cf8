/*
 * The value is set with setValue, which must run on the main thread and delivers only the latest
 * type to active observers.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * 離脱抑止ダイアログのコールバック通知をViewModelを通じて共有
 */
public final class DallavioSuppressionDialogCallbackPresenter extends ViewModel {

    public final MutableLiveData<DallavioSuppressionDialogCallbackType> callbackTypeLiveData = new MutableLiveData<>();

    public final void setCallbackType(DallavioSuppressionDialogCallbackType callbackType) {
        callbackTypeLiveData.setValue(callbackType);
    }

}
