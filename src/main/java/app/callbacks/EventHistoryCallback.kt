/*
 * Handles the result of an event-history call in one of two ways, chosen by mode. Mode 0 logs when
 * inserting the event failed, reading the event from the reference in payload. Any other mode
 * stores the integer result in holder, then counts down the latch in payload so a thread waiting
 * on it can read the value.
 */
package app.callbacks

import com.adobe.marketing.mobile.Event
import com.adobe.marketing.mobile.EventHistoryResultHandler
import logging.Logger
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

class EventHistoryCallback(
        @JvmField val mode: Int,
        @JvmField val holder: Any?,
        @JvmField val payload: Any?
) : EventHistoryResultHandler<Any?> {
    override fun a(result: Any?) {
        when (mode) {
            0 -> {
                if (!(result as Boolean)) {
                    Logger.log("MobileCore", "EventHub", "Failed to insert Event(" + ((payload as Ref.ObjectRef<*>).element as Event).b + ") into EventHistory database")
                }
            }
            else -> {
                (holder as Ref.IntRef).element = result as Int
                (payload as CountDownLatch).countDown()
            }
        }
    }
}
