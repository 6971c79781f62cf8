/*
 * Holds in a ViewModel whether a key-event handler has been attached, as LiveData that observers
 * such as CallbackObserver can watch.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class CustomKeyEventCallbackPresenter: ViewModel(){
    /**
     * キーイベントのハンドラを設定したかどうかを示す Enum
     *
     * NONE : ハンドラ未設定
     * ATTACH_HANDLER : ハンドラ設定済み
     */
    enum class CallbackType {
        NONE,
        ATTACH_HANDLER,
        ;
    }

    /**
     * Starts with no value, so observers receive nothing until one is set.
     */
    val callbackType = MutableLiveData<CallbackType>()

    /**
     * obtain scopes the instance to the activity, so callers passing the same activity share one
     * instance and its callbackType.
     */
    companion object {
        /**
         * [CustomKeyEventCallbackPresenter] を取得する
         * @param [FragmentActivity]
         * @return [CustomKeyEventCallbackPresenter]
         */
        fun obtain(activity: FragmentActivity): CustomKeyEventCallbackPresenter =
                ViewModelProvider(activity).get(
                        CustomKeyEventCallbackPresenter::class.java
                )
    }
}
