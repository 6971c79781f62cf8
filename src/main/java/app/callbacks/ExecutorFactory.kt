/*
 * Supplies a new single-thread executor on each call, a plain one for mode 0 and a scheduled one
 * otherwise. The two shared instances cover both modes.
 */
package app.callbacks

import java.util.concurrent.Executors
import kotlin.jvm.internal.Lambda

class ExecutorFactory(@JvmField val mode: Int) : Lambda<Any>(0), () -> Any {
    companion object {
        @JvmField
        val singleThread = ExecutorFactory(0)

        @JvmField
        val singleThreadScheduled = ExecutorFactory(1)
    }

    override fun invoke(): Any {
        return when (mode) {
            0 -> Executors.newSingleThreadExecutor()
            else -> Executors.newSingleThreadScheduledExecutor()
        }
    }
}
