/*
 * Registers a system network callback, built around this monitor, for networks that have both the
 * internet and validated capabilities. It also keeps a set of Boolean listeners. runOnMainThread
 * runs work at once when already on the main looper and otherwise posts it to a main-looper
 * handler.
 */
package app.home2

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.os.Handler
import android.os.Looper
import app.analytics3.AppLogger
import app.callbacks.InvokeRunnable

class NetworkMonitor(application: Application) {
    private val context: Context = application
    /**
     * Insertion-ordered set, so notifications follow registration order and adding the same
     * listener twice has no effect.
     */
    val listeners: LinkedHashSet<Function1<Boolean, Unit>> = LinkedHashSet()
    private val handler: Handler = Handler(application.getMainLooper())
    private lateinit var callback: NetworkStateCallback

    init {
        try {
            registerCallback()
        } catch (throwable: Throwable) {
            // Failures are logged rather than rethrown, so construction succeeds even when no
            // callback ends up registered.
            AppLogger.logError(throwable)
        }
    }

    fun runOnMainThread(action: Function0<Unit>): Unit {
        if (Looper.myLooper() == Looper.getMainLooper()) action.invoke() else handler.post(InvokeRunnable(2, action))
    }

    fun registerCallback() {
        this.callback = NetworkStateCallback(this)
        val builder = NetworkRequest.Builder()
        // 12 = NET_CAPABILITY_INTERNET, 16 = NET_CAPABILITY_VALIDATED
        builder.addCapability(12)
        builder.addCapability(16)
        val request = builder.build()
        val manager = context.getSystemService("connectivity")
        val connectivityManager = manager as ConnectivityManager
        connectivityManager.registerNetworkCallback(request, callback)
    }
}
