/*
 * ViewModel holding which screen of the selection flow to show. setScreen publishes the value to
 * screenLiveData, whose observers switch screens.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.torvano;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class TorvanoSelectionScreenPresenter extends ViewModel {

    /*
     * 画面クラス変数
     * */
    public final MutableLiveData<Screen> screenLiveData = new MutableLiveData<>();

    /**
     * Uses setValue, which LiveData allows only on the main thread. Active observers are notified
     * at once.
     */
    public final void setScreen(Screen value) {
        screenLiveData.setValue(value);
    }

    /**
     *
     * 気になる選考状況画面種別を表すenum
     */
    public enum Screen {
        START,
        SELECTION,
        RESTART,
        FINISH,
        ESCAPE,
        LOADING,
        HOME,
        /** 選択を終えて完了画面を表示する */
        FINISH_REQUEST,
        /** 選択した求人を登録する */
        SUBMIT

    }
}
