/*
 * Gathers many unrelated callbacks in one class, where kind picks the branch and target is the
 * object that branch acts on. Dialog button results and fragment-manager lookups serve the SSO
 * login screen and several web-view screens. dispatchEvent either runs an event through rules,
 * pending-event matching, extensions and event history, or hands it to matching listeners. The
 * other members save or report SSO results, step through a list, encode bitmaps and close screens
 * on a pull-down, so an instance suits only the members whose casts fit its target.
 */
package app.callbacks

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentManager
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.bytes.BytesResource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import app.auth4.ResultCallback
import com.adobe.marketing.mobile.Event
import com.adobe.marketing.mobile.LoggingMode
import app.webview2.WebAction
import dialog.DispatchListener
import app.fragment.CrossResumeExplainWebViewFragment
import app.fragment.CrossResumeMigrateWebViewFragment
import app.fragment.MessageDetailFragment
import app.fragment.OnBoardingWebViewFragment
import app.fragment.RegisterMemberWebViewFragment
import hashing.Log2
import app.context.AppContextHelper
import history.HistoryExecutor
import history.HistoryWriteTask
import app.belritra.HomeNotificationWebViewFragment
import app.belritra.SchedulesWebViewFragment
import app.webview2.FragmentHost
import hub.EventWrapper
import java.io.ByteArrayOutputStream
import java.util.concurrent.ExecutionException
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity
import jp.co.solnevan.rikunabinext.activity.auth.SsoLoginActivity
import jp.co.solnevan.rikunabinext.fragment.search.DiagnoseWebViewFragment
import jp.co.solnevan.rikunabinext.presentation.presenter.DallavioSuppressionDialogPresenter
import quarovex.fragment.QuarovexWebViewFragment
import kotlin.jvm.internal.Ref
import logging.Logger
import app.dallavio.ResumeMyPageWebViewFragment
import app.settings.ReviewPrefs
import rulesengine.ParserContext
import app.ui.click.ClickListener
import app.auth.sso.SsoActivityBase
import app.analytics3.AppLogger
import provider.NotificationSettingsView

/**
 * The meaning of target depends on kind, and every member casts it to the type for that kind. A
 * mismatch throws ClassCastException.
 */
class SwitchCallback(@JvmField var kind: Int, @JvmField var target: Any?) : ResultCallback, FragmentHost, ClickListener, ResourceTranscoder<Bitmap, ByteArray>, DispatchListener {
    constructor(target: Any?, kind: Int) : this(kind, target)

    /**
     * Leaves target null, so members that cast target to a non-null type fail until it is set;
     * onResult and onError with kind 0 just skip their preference write.
     */
    constructor() : this(0, null)

    /**
     * Handles a dialog button for the screen chosen by kind: ordinal 0 only dismisses the dialog,
     * ordinal 1 dismisses it and then leaves, by cancelling login for kind 0 or finishing the
     * activity otherwise; any other ordinal does nothing.
     */
    override fun addListener(button: WebAction) {
        when (kind) {
            0 -> {
                when (button.ordinal) {
                    0 -> {
                        (target as SsoLoginActivity).dallavioSuppressionDialogPresenter.dismissDialog()
                    }
                    1 -> {
                        (target as SsoLoginActivity).dallavioSuppressionDialogPresenter.dismissDialog()
                        (target as SsoLoginActivity).cancelLogin()
                    }
                }
            }
            1 -> {
                when (button.ordinal) {
                    0 -> {
                        (target as CrossResumeExplainWebViewFragment).dialogPresenter.dismissDialog()
                    }
                    1 -> {
                        (target as CrossResumeExplainWebViewFragment).dialogPresenter.dismissDialog()
                        (target as CrossResumeExplainWebViewFragment).baseActivity?.finish()
                    }
                }
            }
            2 -> {
                when (button.ordinal) {
                    0 -> {
                        (target as CrossResumeMigrateWebViewFragment).dialogPresenter.dismissDialog()
                    }
                    1 -> {
                        (target as CrossResumeMigrateWebViewFragment).dialogPresenter.dismissDialog()
                        // Unlike the other kinds, this one reports RESULT_OK before finishing;
                        // with no activity, nothing happens after the dismiss.
                        val activity: CommonFragmentActivity? = (target as CrossResumeMigrateWebViewFragment).baseActivity
                        activity?.run {
                            setResult(Activity.RESULT_OK)
                            finish()
                        }
                    }
                }
            }
            3 -> {
                // The presenter is set late; before that the dialog result is ignored
                val presenter: DallavioSuppressionDialogPresenter? = try {
                    (target as OnBoardingWebViewFragment).dallavioPresenter
                } catch (exception: UninitializedPropertyAccessException) {
                    // Only this exception is caught, so a target of the wrong type still throws
                    // ClassCastException.
                    null
                }
                if (presenter != null) {
                    when (button.ordinal) {
                        0 -> {
                            presenter.dismissDialog()
                        }
                        1 -> {
                            presenter.dismissDialog()
                            (target as OnBoardingWebViewFragment).baseActivity?.finish()
                        }
                    }
                }
            }
            4 -> {
                when (button.ordinal) {
                    0 -> {
                        (target as RegisterMemberWebViewFragment).dialogPresenter.dismissDialog()
                    }
                    1 -> {
                        (target as RegisterMemberWebViewFragment).dialogPresenter.dismissDialog()
                        // The review flag is cleared only when a context is found, while the
                        // activity is finished either way.
                        AppLogger.getContext(target as RegisterMemberWebViewFragment)?.also {
                            ReviewPrefs(it).willWriteReview.setValue(false)
                        }
                        (target as RegisterMemberWebViewFragment).baseActivity?.finish()
                    }
                }
            }
            else -> {
                // This branch covers kind 5 and any other value not listed above.
                when (button.ordinal) {
                    0 -> {
                        (target as ResumeMyPageWebViewFragment).dialogPresenter.dismissDialog()
                    }
                    1 -> {
                        (target as ResumeMyPageWebViewFragment).dialogPresenter.dismissDialog()
                        (target as ResumeMyPageWebViewFragment).baseActivity?.finish()
                    }
                }
            }
        }
    }

    /**
     * Kind 0 treats target as the event hub and always returns true; any other kind treats it as a
     * listener registry and returns whether the event was handed to its listeners.
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    override fun dispatchEvent(signal: Event): Boolean {
        when (kind) {
            0 -> {
                // The event sits in a mutable reference because each routing table may replace it,
                // and the predicate and history callback built below are given this same
                // reference.
                val eventBuffer = Ref.ObjectRef<Event>()
                eventBuffer.element = signal

                val eventHub = target as EventHub
                // Tables run in list order, each working on the event the previous one produced,
                // so with two tables the second sees the first one's output, not the original
                // signal.
                for (wrapper in eventHub.listeners) {
                    val currentEvent = eventBuffer.element
                    val routingTable = wrapper.delegate
                    val extensionApi = routingTable.extensionApi
                    val repository = routingTable.eventRepository
                    // Rules are matched before the reset check, against the event as it stands
                    // now.
                    val matchedRules = repository.matches(ParserContext(currentEvent, extensionApi))
                    val processor = routingTable.processor
                    if (!routingTable.resetDone) {
                        // Events are held back until the rules engine with this name is reset
                        val cachedEvents = routingTable.cachedEvents
                        // Only a reset request whose name, as returned by d_2.A for the key name,
                        // equals this table's name replays the cache; any other event, including a
                        // reset request with a different name, is cached.
                        if ("com.adobe.eventType.rulesEngine" == currentEvent.d && "com.adobe.eventSource.requestReset" == currentEvent.c) {
                            val name = com.bumptech.glide.d_2.A(currentEvent.e, "name", "")
                            if (routingTable.name == name) {
                                // Cached events are replayed in arrival order with their rules
                                // matched again; the events returned by these replays are not
                                // kept.
                                for (cachedEvent in cachedEvents) {
                                    processor.process(cachedEvent, repository.matches(ParserContext(cachedEvent, extensionApi)))
                                }
                                // Clearing the cache and setting resetDone makes the replay happen
                                // once; later events skip this block.
                                cachedEvents.clear()
                                routingTable.resetDone = true
                            } else {
                                cachedEvents.add(currentEvent)
                            }
                        } else {
                            cachedEvents.add(currentEvent)
                        }
                    }
                    // This runs whether or not the event was cached above, and its result replaces
                    // the event for the next table and for every step after the loop.
                    eventBuffer.element = processor.process(currentEvent, matchedRules)
                }

                val refinedEvent = eventBuffer.element
                // Pending events are matched only when field g of the final event is set.
                if (refinedEvent.g != null) {
                    val queue = eventHub.pendingEvents
                    val target = ArrayList<Any?>()
                    // In mode 0 the predicate adds each accepted entry to target and returns true,
                    // so one pass both collects the entries and marks them for removal from the
                    // queue.
                    val predicate = CollectingPredicate(CallbackDispatcher(eventBuffer, 0), target)
                    val iterator = queue.iterator()
                    while (iterator.hasNext()) {
                        if (predicate(iterator.next()) as Boolean) {
                            // Removing through the iterator rather than the queue keeps the
                            // iteration valid.
                            iterator.remove()
                        }
                    }
                    eventHub.dispatch(EventWrapper(2, target, eventBuffer))
                }

                // Each extension's processor receives the final processed event, not the original
                // signal.
                for (registry in eventHub.extensions.values) {
                    registry.eventProcessor.handle(eventBuffer.element)
                }

                // The message is built only at DEBUG level or above, and the event number is
                // looked up by the original signal.
                if (Logger.loggingMode >= LoggingMode.DEBUG) {
                    Logger.log("MobileCore", "EventHub", "Dispatched Event #" + eventHub.eventNumber(signal) + " to extensions after processing rules - (" + eventBuffer.element + ")")
                }

                val eventToHistory = eventBuffer.element
                val mask = eventToHistory.i
                // History is written only when field i is non-null and the hub has an event
                // history.
                if (mask != null) {
                    val eventHistory = eventHub.eventHistory
                    if (eventHistory != null) {
                        // A hash of 0 is logged as not recording, and no write task is submitted.
                        val hash = Log2.hash(eventToHistory.e, mask)
                        Logger.log("MobileCore", "AndroidEventHistory", "%s hash(%s) for Event(%s)", if (hash != 0L) "Recording" else "Not Recording", hash, eventToHistory.b)
                        if (hash != 0L) {
                            // The write runs on HistoryExecutor, so this method returns before it
                            // completes; the mode 0 callback logs a failed insert using the event
                            // held in eventBuffer at that time.
                            val workerTask = HistoryWriteTask(eventHistory, EventHistoryCallback(0, this, eventBuffer), hash, eventToHistory)
                            HistoryExecutor.executor.submit(workerTask)
                        }
                    }
                }
                // Kind 0 reports true even when no rule, pending event or listener matched.
                return true
            }
            else -> {
                val registry = target as FlagRegistry
                val ext = registry.extension
                var handled = false
                // Listeners run only if the registry has an extension and its g call accepts the
                // signal; otherwise false is returned and lastEvent stays unchanged.
                if (ext != null && ext.g(signal)) {
                    for (listener in registry.listeners) {
                        val searchMatch: Boolean
                        // Wildcard listeners receive every event; others match on type and source
                        if (signal.g != null) {
                            // With field g set, only a listener whose type and source are both
                            // wildcards matches, whatever the event's own type and source.
                            searchMatch = listener.eventType == "com.adobe.eventType._wildcard_" && listener.eventSource == "com.adobe.eventSource._wildcard_"
                        } else {
                            // Type and source are compared ignoring case, while the wildcard
                            // strings must match exactly.
                            searchMatch = (listener.eventType.equals(signal.d, true) && listener.eventSource.equals(signal.c, true)) || (listener.eventType == "com.adobe.eventType._wildcard_" && listener.eventSource == "com.adobe.eventSource._wildcard_")
                        }
                        if (searchMatch) {
                            // A failing handler is logged and skipped, so the remaining listeners
                            // still receive the event.
                            try {
                                listener.handler.handle(signal)
                            } catch (exception: Exception) {
                                Logger.log(
                                        "MobileCore",
                                        "ExtensionListenerContainer",
                                        "Exception thrown for EventId " + signal.b + ". " + exception
                                )
                            }
                        }
                    }
                    // lastEvent is updated after all matching listeners have run, even if some
                    // threw.
                    registry.lastEvent = signal
                    handled = true
                }
                return handled
            }
        }
    }

    /**
     * Here kind serves as the cursor. Synchronization gives each caller a distinct index, and null
     * is returned once the list is used up.
     */
    @Synchronized
    fun nextItem(): Int? {
        // The size check before the read stops at the end: a list of 3 yields indices 0, 1 and 2,
        // then null on every later call.
        if ((target as List<*>).size == kind) {
            return null
        }
        val list = target as List<*>
        // Post-increment reads the current cursor and advances kind for the next caller.
        val index = kind++
        return list[index] as Int?
    }

    /**
     * Kind 0 records -1 as the authenticator version when target is a Context; any other kind ends
     * the SSO activity with error code 6.
     */
    override fun onError(query: Throwable) {
        when (kind) {
            0 -> {
                AppLogger.log("d", "Authenticator not internet support version.")
                (target as Context?)?.also {
                    it.getSharedPreferences("ridssopref", 0).edit().putInt("ridsso_prefKey_authenticator_version", -1).apply()
                }
            }
            else -> {
                (target as SsoActivityBase).finishWithError(6, "Can not create ID Token.")
            }
        }
    }

    override fun transcode(bitmap: Resource<Bitmap>, code: Options): Resource<ByteArray> {
        // kind is passed as the compression quality, so it must lie in the 0 to 100 range that
        // Bitmap.compress accepts.
        val stream = ByteArrayOutputStream()
        // Here kind is the compression quality and target the format. The bitmap is recycled
        // afterwards, so it cannot be used again.
        bitmap.get().compress(target as Bitmap.CompressFormat, kind, stream)
        bitmap.recycle()
        return BytesResource(stream.toByteArray())
    }

    /**
     * Kind 0 stores the version under the same preference key that onError sets to -1.
     */
    override fun onResult(result: Any?) {
        when (kind) {
            0 -> {
                val version = result as Int?
                (target as Context?)?.also {
                    // The write happens only when target is a Context, and a null result then
                    // throws at version!!.
                    AppContextHelper(
                            it,
                            15
                    ).context.getSharedPreferences("ridssopref", 0).edit().putInt("ridsso_prefKey_authenticator_version", version!!).apply()
                }
            }
            else -> {
                // A null or empty token ends with the same error code and message as onError with
                // kind 1.
                val token = result as String?
                val sso = target as SsoActivityBase
                AppLogger.log(sso.logTag, sso.errorPrefix + "finishSuccess.")
                // If the activity has already finished, the result is only logged and then
                // ignored.
                if (!sso.isFinished()) {
                    if (TextUtils.isEmpty(token)) {
                        sso.finishWithError(6, "Can not create ID Token.")
                    } else {
                        // result is set from the account type, account name and token before
                        // onAuthFinished runs.
                        val bundle = Bundle()
                        bundle.putString("accountType", "jp.co.solnevan")
                        bundle.putString("authAccount", sso.loginAccount)
                        bundle.putString("authtoken", token)
                        sso.result = NotificationSettingsView(bundle)
                        sso.onAuthFinished()
                    }
                }
            }
        }
    }

    /**
     * Kinds match those of addListener; the activity kind uses its own support manager, and the
     * fragment kinds use their parent's.
     */
    override fun getFragmentManager(): FragmentManager {
            return when (kind) {
                0 -> (target as SsoLoginActivity).supportFragmentManager
                1 -> (target as CrossResumeExplainWebViewFragment).parentFragmentManager
                2 -> (target as CrossResumeMigrateWebViewFragment).parentFragmentManager
                3 -> (target as OnBoardingWebViewFragment).parentFragmentManager
                4 -> (target as RegisterMemberWebViewFragment).parentFragmentManager
                else -> (target as ResumeMyPageWebViewFragment).parentFragmentManager
            }
        }

    // A pull beyond 100 pixels closes the screen
    override fun onViewClick(v: View, scrollY: Int): Boolean {
        // Starts true and is cleared when the pull is too short, so the return value tells whether
        // the gesture was consumed.
        var handled = true
        when (kind) {
            0 -> {
                // A reply message never closes, whatever the pull; for other messages scrollY -150
                // closes the screen, while -100 does not because the check is strict.
                if (!(target as MessageDetailFragment).run { isReply } && scrollY < -100) {
                    (target as MessageDetailFragment).baseActivity.finish()
                } else {
                    handled = false
                }
            }
            1 -> {
                if (scrollY < -100) {
                    (target as HomeNotificationWebViewFragment).baseActivity?.finish()
                } else {
                    handled = false
                }
            }
            2 -> {
                if (scrollY < -100) {
                    (target as SchedulesWebViewFragment).baseActivity?.finish()
                } else {
                    handled = false
                }
            }
            3 -> {
                if (scrollY < -100) {
                    (target as QuarovexWebViewFragment).baseActivity.finish()
                } else {
                    handled = false
                }
            }
            4 -> {
                if (scrollY < -100) {
                    (target as DiagnoseWebViewFragment).release()
                } else {
                    handled = false
                }
            }
            else -> {
                // Any other kind treats target as a function and calls it.
                if (scrollY < -100) {
                    (target as () -> Any?)()
                } else {
                    handled = false
                }
            }
        }
        return handled
    }
}
