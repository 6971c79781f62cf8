/*
 * Wraps an AldeRaDialog as a no-argument callback, so one class can supply several callbacks that
 * each call a different dialog method.
 */
package app.util.dispatch

class RunnableDispatcher(val target: AldeRaDialog, val type: Int) : () -> Unit {

    override fun invoke() {
        // The type is fixed at construction and picks one AldeRaDialog action.
        when (type) {
            0 -> {
                target.stopLoading()
            }

            1 -> {
                target.show()
            }

            2 -> {
                target.dismiss()
            }

            3 -> {
                target.refresh()
            }

            4 -> {
                target.startLoading()
            }

            5 -> {
                target.onNotificationClick()
            }

            else -> {
                // Every type outside 0 to 5, including negative ones, falls through to reload.
                target.reload()
            }
        }
    }
}
