/*
 * Builds a connectivity callback that, on the buffer's handler, schedules a dequeue 500 ms after
 * connectivity returns and cancels that pending dequeue when it drops.
 */
package app.analytics2

import app.analytics3.AppLogger

internal fun connectivityListener(receiver: EventBuffer): (Boolean) -> Unit {
    val dequeue = Runnable(DequeueAction(receiver, 2))
    return { flg: Boolean ->
        AppLogger.debug("Karte.Dispatcher", "connectivity changed: $flg")
        with(receiver.handler) {
            if (!flg) {
                removeCallbacks(dequeue)
            } else {
                postDelayed(
                    dequeue, 500L)
            }
        }
    }
}
