/*
 * Forwards one task event to whatever TaskListener the ChainCallApiManager holds at call time.
 * Index 0 reports a step start, any other index reports a step failure, and nothing happens when
 * the listener is null.
 */
package app.lifecycle

import com.bumptech.glide.manager.ChainCallApiManager
import kotlin.jvm.internal.Lambda

class ListenerNotifier(val outer: ChainCallApiManager, val request: TaskBase, val index: Int) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Unit {
        when (index) {
            0 -> {
                val listener = outer.listener as TaskListener?
                listener?.onStepStart(request)
            }
            else -> {
                val listener = outer.listener as TaskListener?
                listener?.onStepFail(request)
            }
        }
    }
}
