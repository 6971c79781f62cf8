package calvizo.pusna.rs

import android.content.Context
import calvizo.pusna.rs.internal.SdkConfig
import calvizo.pusna.rs.internal.data.Repository
import calvizo.pusna.rs.internal.data.persistence.PusnaRsPreference

/**
 * The app's entry to the push relay: this device's id, its registration and the app attributes sent
 * with it. Each getInstance builds a new manager over the application context.
 */
class PusnaRsManager private constructor(private val context: Context) {

    init {
        // The relay's endpoint, the sender id and the app version, read once per process.
        SdkConfig.configure(context)
    }

    private val repository = Repository(context)

    private val stateController = PusnaRsStateController(context)

    /**
     * The stored AppInfo of this device (or a new one), which put and send work on.
     */
    val appInfo: AppInfo = AppInfo.Factory.restoreOrCreate(context)

    val deviceId: String
        get() = PusnaRsPreference.getDeviceId(context)

    /**
     * Adds an app attribute to the next send.
     */
    fun put(key: String, value: String): PusnaRsManager {
        appInfo.appendApp(key, value)
        return this
    }

    /**
     * Sends the app attributes to the relay (in the background, once the network is up).
     */
    fun send() {
        repository.send(appInfo)
    }

    /**
     * Registers the device unless it is registered, and retries a registration or unregistration that
     * failed before.
     */
    fun registerIfNeeded() {
        repository.init(appInfo, stateController)
    }

    companion object {
        @JvmStatic
        fun getInstance(context: Context): PusnaRsManager = PusnaRsManager(context.applicationContext)
    }
}
