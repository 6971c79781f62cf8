/*
 * Reacts to master-data update statuses for one fragment. The presenter adds itself as an observer
 * of the fragment's lifecycle when it is built. A NeedUpdate status redraws when canRedraw()
 * allows it, then asks MasterUpdateManager to send an update. SuccessUpdate calls the
 * onUpdateSuccess hook.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import jp.co.solnevan.rikunabinext.receiver.master.MasterUpdateStatusReceiver
import jp.co.solnevan.rikunabinext.util.master.MasterUpdateManager

abstract class MasterUpdateRedrawPresenter(
    fragment: Fragment?
) : LifecycleObserver {

    var fragment: Fragment? = fragment

    init {
        fragment?.lifecycle?.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // With the reference cleared, later NeedUpdate statuses find no activity, so they skip
        // both the redraw and the update request.
        fragment = null
    }


    fun handleStatus(status: MasterUpdateStatusReceiver.Status) {
        when (status) {
            is MasterUpdateStatusReceiver.Status.NeedUpdate -> {
                val f = fragment
                val context = f?.activity
                if (context != null) {
                    // The redraw happens before the update request, and only when a subclass
                    // allows it; the default redraw() does nothing.
                    if (canRedraw()) {
                        redraw()
                    }
                    MasterUpdateManager.sendUpdateIfNeeded(
                        context
                    )
                }
            }
            is MasterUpdateStatusReceiver.Status.SuccessUpdate -> {
                onUpdateSuccess()
            }
            is MasterUpdateStatusReceiver.Status.FailureUpdate -> {
                // 失敗時は何もしない
            }
            // The other statuses need no redraw.
            else -> {}
        }
    }

    open fun redraw() {}
    open fun onUpdateSuccess() {}
    /**
     * Subclasses must supply this; redraw and onUpdateSuccess are optional hooks.
     */
    abstract fun canRedraw(): Boolean
}
