/*
 * Wraps an OnHandleUserActionListener as a (UserAction) -> Unit function and passes each invoke
 * call on to the listener unchanged.
 */
package jp.co.solnevan.rikunabinext.receiver

import jp.co.solnevan.rikunabinext.service.action.UserAction

class DoHandleActionCallback(val listener: OnHandleUserActionListener) :
    ((UserAction) -> Unit) {
    override fun invoke(userAction: UserAction) {
        listener.onHandleUserAction(userAction)
    }

}
