/*
 * Observes UserAction values and passes each non-null one to the given callback. Null updates are
 * dropped.
 */
package jp.co.solnevan.rikunabinext.receiver

import androidx.lifecycle.Observer
import jp.co.solnevan.rikunabinext.service.action.UserAction

class RegisterObserverCallback<T>(val callback: (UserAction) -> Unit) : Observer<UserAction?> {
    override fun onChanged(userAction: UserAction?) {
        userAction?.let { callback(userAction) }
    }

}
