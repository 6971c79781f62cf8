package home.notification

import androidx.lifecycle.Observer

/**
 * Observes a LiveData with a plain function: each value is handed to [function] as it is. [kind]
 * tells which observation site made the wrapper.
 */
class ObserverWrapper(
    @JvmField val kind: Int,
    private val function: (Any?) -> Any?
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        function(value)
    }
}
