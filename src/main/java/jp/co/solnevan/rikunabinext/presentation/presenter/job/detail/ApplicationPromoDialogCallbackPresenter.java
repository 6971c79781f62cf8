/*
 * Keeps the button last chosen in the promo dialog in a LiveData, so observers see each choice as
 * it is set.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.job.detail;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

//　ダイアログで選択されたボタンのコールバックを管理する
//　選択結果の設定メソッドと、初期化のためのリセットメソッドを提供
public final class ApplicationPromoDialogCallbackPresenter extends ViewModel {

    /**
     * Both writers use setValue, so setCallback and reset must run on the main thread.
     */
    public final MutableLiveData<CallbackType> callbackLiveData = new MutableLiveData<>();

    //　選択されたボタンのコールバックタイプを保持する
    public final void setCallback(final CallbackType callbackType) {
        this.callbackLiveData.setValue(callbackType);
    }

    //　何も選択されていない状態へリセットする
    public final void reset() {
        // Sets NONE rather than null, so observers still get a value they can act on.
        this.callbackLiveData.setValue(CallbackType.NONE);
    }

    //　ダイアログのボタンコールバックタイプ
    public enum CallbackType {
        NONE, APPLICATION, EXAMINATION, CANCEL
    }
}
