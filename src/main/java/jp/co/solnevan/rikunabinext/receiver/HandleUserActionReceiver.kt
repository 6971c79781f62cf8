/*
 * Listens for the HandleUserAction broadcast, takes the UserAction parcelable from its extras and
 * pushes it into userActionLiveData. It then calls onChanged directly on those stored observers
 * that are also OnHandleUserActionListener, such as WrapListenerObserver. observers is keyed by a
 * lifecycle owner's class name. The companion registers and unregisters the receiver with a filter
 * for that single action.
 */
package jp.co.solnevan.rikunabinext.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import jp.co.solnevan.rikunabinext.service.action.UserAction

class HandleUserActionReceiver : BroadcastReceiver() {
    val userActionLiveData: MutableLiveData<UserAction> = MutableLiveData()

    var observers: MutableMap<String, Observer<UserAction?>> = HashMap()

    fun removeObserverFor(lifecycleOwner: LifecycleOwner) {
        // The lookup is by class name, so any instance of the same owner class removes the shared
        // entry. The observer is detached from the LiveData before its key is dropped.
        observers[lifecycleOwner.javaClass.name]?.let {
            userActionLiveData.removeObserver(it)
        }
        observers.remove(lifecycleOwner.javaClass.name)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // TextUtils.equals treats a null action as unequal, so null intents and intents with other
        // actions return here.
        if (!TextUtils.equals(intent?.action, "jp.co.solnevan.rikunabinext.service.action.HandleUserAction")) {
            return
        }

        val userAction = intent?.getParcelableExtra<UserAction>("extras_key_user_action")
        userAction?.let {
            userActionLiveData.value = it
            // Plain observers such as RegisterObserverCallback fail this filter and are skipped
            // here.
            observers.filter { it.value is OnHandleUserActionListener }
                .values
                .forEach { observer -> observer?.onChanged(it) }
        }
    }
    class WrapListenerObserver(val listener: OnHandleUserActionListener):
        Observer<UserAction?>, OnHandleUserActionListener {

        override fun onHandleUserAction(userAction: UserAction) {
            listener.onHandleUserAction(userAction)
        }

        /**
         * A null LiveData value is ignored.
         */
        override fun onChanged(userAction: UserAction?) {
            userAction?.let { onHandleUserAction(userAction) }
        }
    }

    companion object {
        fun registerReceiver(context: Context, receiver: HandleUserActionReceiver) {
            val intentFilter = IntentFilter()
            intentFilter.addAction("jp.co.solnevan.rikunabinext.service.action.HandleUserAction")
            context.registerReceiver(receiver, intentFilter)
        }

        fun unregisterReceiver(context: Context, receiver: HandleUserActionReceiver) {
            context.unregisterReceiver(receiver)
        }
    }
}
