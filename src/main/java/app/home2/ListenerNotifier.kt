/*
 * Passes one fixed connectivity flag to each listener that the given monitor holds, in set order.
 */
package app.home2

class ListenerNotifier(private val registry: NetworkMonitor, private val connected: Boolean) : () -> Unit {
    override fun invoke() {
        for (listener in registry.listeners) {
            listener.invoke(connected)
        }
    }
}
