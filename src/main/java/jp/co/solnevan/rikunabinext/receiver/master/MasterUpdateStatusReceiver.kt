/*
 * Turns each master-data check or update broadcast into a Status object and hands it to every
 * listener stored in listeners. onReceive matches the intent action against the IntentAction
 * names. An unknown or missing action still dispatches Status.None. Payload-free statuses either
 * reuse a shared companion instance (None, NotYetTime, DoingCheck, DoingUpdate) or are created per
 * broadcast (NeedUpdate, IsLatest, SuccessUpdate). The two failure statuses carry the intent's
 * extras.
 */
package jp.co.solnevan.rikunabinext.receiver.master

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle

class MasterUpdateStatusReceiver : BroadcastReceiver() {

    /**
     * Keyed by an arbitrary string, so reusing a key replaces the earlier listener. Dispatch
     * follows HashMap iteration, so listeners must not rely on being called in any particular
     * order.
     */
    val listeners: MutableMap<String, OnNotifiedStatusListener> = HashMap()

    enum class IntentAction(val actionName: String) {
        NONE(""),
        NOT_YET_TIME("jp.co.solnevan.rikunabinext.service.master.NotYetTimeAction"),
        DOING_CHECK("jp.co.solnevan.rikunabinext.service.master.DoingCheckAction"),
        NEED_UPDATE("jp.co.solnevan.rikunabinext.service.master.NeedUpdateAction"),
        IS_LATEST("jp.co.solnevan.rikunabinext.service.master.IsLatestAction"),
        FAILURE_CHECK("jp.co.solnevan.rikunabinext.service.master.CheckFailureAction"),
        DOING_UPDATE("jp.co.solnevan.rikunabinext.service.master.DoingUpdateAction"),
        SUCCESS_UPDATE("jp.co.solnevan.rikunabinext.service.master.UpdateSuccessAction"),
        FAILURE_UPDATE("jp.co.solnevan.rikunabinext.service.master.UpdateFailureAction")
    }
    /**
     * extras defaults to Bundle.EMPTY, so listeners can read it without a null check. No subclass
     * overrides equals, so compare statuses with is rather than ==.
     */
    sealed class Status(val intentAction: IntentAction, val extras: Bundle = Bundle.EMPTY) {
        class None : Status(IntentAction.NONE) {
            companion object {
                val instance = None()
            }
        }
        class NotYetTime : Status(IntentAction.NOT_YET_TIME) {
            companion object {
                val instance = NotYetTime()
            }
        }
        class DoingCheck :
            Status(IntentAction.DOING_CHECK) {
            companion object {
                val instance = DoingCheck()
            }
        }
        class NeedUpdate : Status(IntentAction.NEED_UPDATE)
        class IsLatest :
            Status(IntentAction.IS_LATEST)
        class DoingUpdate :
            Status(IntentAction.DOING_UPDATE) {
            companion object {
                val instance = DoingUpdate()
            }
        }
        class SuccessUpdate :
            Status(IntentAction.SUCCESS_UPDATE)
        /**
         * A broadcast without extras gives null here, which is stored as Bundle.EMPTY.
         */
        class FailureCheck(bundle: Bundle?)
            : Status(IntentAction.FAILURE_CHECK, bundle ?: Bundle.EMPTY)
        class FailureUpdate(bundle: Bundle?)
            : Status(IntentAction.FAILURE_UPDATE, bundle ?: Bundle.EMPTY)
    }
    interface OnNotifiedStatusListener {
        fun onStatusChanged(status: Status)
    }

    fun dispatchStatus(status: Status) {
        listeners.forEach { (_, listener) ->
            listener?.onStatusChanged(status)
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {

        val status = when (intent?.action) {
            IntentAction.NOT_YET_TIME.actionName -> Status.NotYetTime.instance
            IntentAction.DOING_CHECK.actionName -> Status.DoingCheck.instance
            IntentAction.NEED_UPDATE.actionName -> Status.NeedUpdate()
            IntentAction.IS_LATEST.actionName -> Status.IsLatest()
            // The intent's whole extras Bundle is passed, not a single key.
            IntentAction.FAILURE_CHECK.actionName -> Status.FailureCheck(intent?.extras)
            IntentAction.DOING_UPDATE.actionName -> Status.DoingUpdate.instance
            IntentAction.SUCCESS_UPDATE.actionName -> Status.SuccessUpdate()
            IntentAction.FAILURE_UPDATE.actionName -> Status.FailureUpdate(intent?.extras)
            else -> Status.None.instance
        }
        dispatchStatus(status)
    }
}
