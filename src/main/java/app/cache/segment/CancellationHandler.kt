/*
 * Calls owner.unlock with state.lockOwner and ignores the Throwable it receives; any kind other
 * than 0 first stores that same lock owner into owner through ActionHandler.lockOwnerField.
 */
package app.cache.segment

import kotlin.jvm.internal.Lambda

class CancellationHandler(
    private val owner: ActionHandler,
    private val state: Helper,
    private val kind: Int,
) : Lambda<Unit>(1), (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        when (kind) {
            0 -> owner.unlock(state.lockOwner)
            else -> {
                ActionHandler.lockOwnerField.set(owner, state.lockOwner)
                owner.unlock(state.lockOwner)
            }
        }
    }
}
