/*
 * Bundles several unrelated one-argument callbacks into one class whose integer kind picks the
 * behaviour, with the three constructor fields reused differently by each kind. Kinds 0 to 2 treat
 * the argument as a mutable map and go through accept, kind 3 handles an activity result, and
 * every other kind treats the argument as a Throwable and goes through the Throwable overload of
 * invoke.
 */
@file:OptIn(InternalCoroutinesApi::class)

package app.wrapper

import androidx.activity.result.ActivityResult
import androidx.appcompat.app.AppCompatActivity
import channels.Holder
import com.adobe.marketing.mobile.SharedStateResolver
import com.adobe.marketing.mobile.internal.configuration.ConfigurationExtension
import app.util.CollectionUtils
import delivery.UndeliveredElements
import java.util.Date
import java.util.concurrent.Future
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.handleCoroutineException
import flow.internal.FlowMarkers
import logging.Logger
import app.activity.result.ActivityNavigator

/** Several one-argument callbacks sharing one class; [kind] selects which one runs. */
@Suppress("UNCHECKED_CAST")
class TrackingCallback(val target: Any?, val extra: Any?, val data: Any?, val kind: Int) : (Any?) -> Unit {
    /**
     * Gives kind 1, with the fragment as target, the nested callback as extra and the tracking key
     * as data.
     */
    constructor(ctaInvoker: MenuFragment, trackingMap: String?, prefsSaveFn: TrackingCallback) : this(ctaInvoker, prefsSaveFn, trackingMap, 1) {}

    /**
     * Gives kind 2, where target is the label, extra is urlTemplate and data is callbackFn, which
     * accept reads as title fallback, view id and view name.
     */
    constructor(callbackFn: String, label: String?, urlTemplate: String?) : this(label, urlTemplate, callbackFn, 2) {}

    override fun invoke(value: Any?): Unit {
        when (kind) {
            0, 1, 2 -> {
                accept(value as MutableMap<String, Any?>?)
                return Unit
            }

            3 -> {
                // These casts throw ClassCastException if kind 3 was built with the wrong objects.
                val result = value as ActivityResult
                val context = extra as AppCompatActivity
                target as ActivityNavigator
                // The preload runs before the data lambda receives the result.
                ActivityNavigator.preloadSetUpData(context.applicationContext)
                (data as (Any?) -> Any?).invoke(result)
                return Unit
            }

            4 -> {
                invoke(value as Throwable)
                return Unit
            }

            else -> {
                invoke(value as Throwable)
                return Unit
            }
        }
    }

    fun accept(map: MutableMap<String, Any?>?) {
        when (kind) {
            0 -> {
                val resolver: SharedStateResolver?
                if (map != null) {
                    val view = target as ConfigurationExtension
                    // A success cancels any pending retry without interrupting it and resets the
                    // attempt counter, so a later failure starts again from a 5000 ms wait.
                    val retryTask: Future<*>? = view.g_3
                    if (retryTask != null) {
                        retryTask.cancel(false)
                    }
                    view.g_3 = null
                    view.f_3 = 0
                    resolver = extra as SharedStateResolver?
                    view.h(3, resolver)
                } else {
                    // On failure, the resolver, if present, is resolved with the extension's
                    // current configuration before the retry is scheduled.
                    Logger.warning("Configuration", "Configuration", "Failed to download configuration. Applying Will retry download.")
                    resolver = extra as SharedStateResolver?
                    if (resolver != null) {
                        resolver.a((target as ConfigurationExtension).c.f)
                    }
                    val extension = target as ConfigurationExtension
                    val d: String = data as String
                    // The counter is incremented before it is used for the delay, so the third
                    // consecutive failure waits 3 × 5000 = 15000 ms.
                    extension.f_3 = extension.f_3 + 1
                    // Each further attempt waits five seconds longer than the one before.
                    val retryTask: ScheduledFuture<*> = extension.retryWorker.schedule(DefaultCallbacks(0, extension, d), extension.f_3 * 5000L, TimeUnit.MILLISECONDS)
                    extension.g_3 = retryTask
                }
                val extension = this.target
                extension.a.g()
            }

            1 -> {
                if (map != null) {
                    val itemView: MenuFragment = this.target as MenuFragment
                    // The fragment is updated and the current time is recorded under the data key
                    // before the extra callback receives the visit data.
                    itemView.update(map)
                    val lastSeen: MutableMap<String, Date> = itemView.lastSeen
                    val trackingMap: String = this.data as String
                    val date: Date = Date()
                    lastSeen[trackingMap] = date
                    val inflatedView = this.extra as (Any?) -> Any?
                    inflatedView.invoke(itemView.visitData)
                } else {
                    (this.extra as (Any?) -> Any?).invoke(null)
                }
            }

            else -> {
                // Kind 2 requires a non-null map and throws NullPointerException otherwise.
                val receiver = map!!
                val viewName = data as String?
                receiver["view_name"] = viewName
                if (receiver["title"] == null) {
                    val title = target as String?
                    receiver["title"] = title ?: viewName
                }
                // An existing view_id is never overwritten, and a null extra adds no key.
                if (!receiver.containsKey("view_id")) {
                    val viewId = extra as String?
                    if (viewId != null) {
                        receiver["view_id"] = viewId
                    }
                }
            }
        }
    }

    fun invoke(cause: Throwable) {
        when (kind) {
            4 -> {
                if (target !== FlowMarkers.NONE) {
                    (this.extra as Holder).callback
                    CollectionUtils.verify(data)
                    throw NullPointerException()
                }
            }

            else -> {
                val onUndeliveredElement = target as (Any?) -> Any?
                val context = data as CoroutineContext
                // The element in extra is passed to the undelivered-element handler. Any exception
                // that handler throws is returned rather than thrown, then reported through the
                // coroutine context in data.
                val exception: RuntimeException? = UndeliveredElements.callCatchingException(onUndeliveredElement, extra, null)
                if (exception != null) {
                    handleCoroutineException(context, exception)
                }
            }
        }
    }
}
