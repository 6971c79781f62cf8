package app.wrapper

import com.adobe.marketing.mobile.Event
import com.adobe.marketing.mobile.MobileCore

/**
 * Runnables sharing one class, selected by [kind]. Kind 0, the only one: retries the configuration
 * download by asking again for the configuration of app id [extra].
 */
class DefaultCallbacks(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val extra: Any?) : Runnable {
    override fun run() {
        val appId = extra as String
        MobileCore.dispatchEvent(
            Event.Builder("Configure with AppID Internal", "com.adobe.eventType.configuration", "com.adobe.eventSource.requestContent")
                .setEventData(mapOf("config.appId" to appId))
                .build()
        )
    }
}
