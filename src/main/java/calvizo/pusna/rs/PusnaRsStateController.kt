/*
 * Tracks the SDK's registration state in a companion-object cache shared by every instance, backed
 * by PusnaRsPreference, with one step of rollback. change and rollback persist the state and
 * enqueue an observer notification through Repository.
 */
package calvizo.pusna.rs

import android.content.Context

import calvizo.core.internal.log.SdkLog
import calvizo.pusna.rs.internal.data.Repository
import calvizo.pusna.rs.internal.data.persistence.PusnaRsPreference

class PusnaRsStateController(private val context: Context) {
    private val repository: Repository = Repository(context)

    /**
     * A null state is ignored; otherwise the replaced state is kept so rollback can restore it.
     */
    internal fun change(currentState: PusnaRsState?) {
        if (null == currentState) {
            return
        }

        previousState = Companion.currentState
        Companion.currentState = currentState
        SdkLog.d("R2PusnaRs", "[state] change: $previousState -> ${Companion.currentState}")
        PusnaRsPreference.putNewState(context, currentState)

        repository.notifyStateToObserver(currentState)
    }

    fun init() {
        val rawOldState: Int = PusnaRsPreference.getOldState(context)
        // 999 means no old-format value is pending; any other value is an index into
        // PusnaRsState.values(), rewritten as a new-format state, after which 999 is stored so the
        // conversion happens once.
        if (999 != rawOldState) {
            val oldState: PusnaRsState = PusnaRsState.values()[rawOldState]
            SdkLog.d("R2PusnaRs", "[state] convert: $rawOldState -> ${oldState.name}")
            PusnaRsPreference.putNewState(context, oldState)
            PusnaRsPreference.putOldState(context, 999)
        }

        // set first state cache
        currentState = this.state()
        SdkLog.d("R2PusnaRs", "[state] init: $currentState")
    }

    /**
     * Works once: previousState is cleared, so another call does nothing until change runs again.
     */
    internal fun rollback() {
        if (null != previousState) {
            SdkLog.d("R2PusnaRs", "[state] rollback: $currentState -> $previousState")
            currentState = previousState!!
            previousState = null
            PusnaRsPreference.putNewState(context, currentState!!)

            repository.notifyStateToObserver(currentState!!)
        }
    }

    fun state(): PusnaRsState {
        currentState = currentState ?: PusnaRsPreference.getNewState(context)
        return currentState as PusnaRsState
    }

    companion object {
        private var currentState: PusnaRsState? = null    // cache
        private var previousState: PusnaRsState? = null   // for rollback
    }
}
