/*
 * Implements one two-argument function whose behaviour is chosen by mode. Modes 0 and 1 store a
 * key/value pair into a JSONObject or a mutable map. Modes 2 to 5 decide whether a fragment's
 * WebView keeps a URL load. Mode 6 forwards an auth error to a login presenter. Every other mode
 * folds a coroutine context element into a running Int count. The target must have the type its
 * mode expects, or a cast throws ClassCastException, and callers must cast the Any? result back.
 */
package app.util

import app.jobs.JobSupport
import app.jobs.ChildHandle
import app.jobs.JobKey
import app.jobs.Job
import android.net.Uri
import android.webkit.WebView
import app.analytics3.AppLogger
import app.common.WebUrls
import app.belritra.HomeNotificationWebViewFragment
import app.belritra.SchedulesWebViewFragment
import app.quatato.web.QuataToErrorWebViewFragment
import app.internal.coroutines.SafeCollector
import app.coroutine.ScopeCoroutine
import app.coroutine2.Element
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.presentation.presenter.auth.NonSsoLoginFlowPresenter
import quarovex.fragment.QuarovexWebViewFragment
import org.json.JSONObject
import calvizo.core.util.ToastUtil

internal class MultiActionLambda(
    private val target: Any?,
    private val mode: Int,
) : (Any?, Any?) -> Any? {
    // -1 lets the WebView load the URL, 1 after the load was stopped, 0 without a context
    private fun resolveUrlLoad(view: WebView, uri: Uri): Int = when (mode) {
        // A URL that is internal and not a special page stays in the WebView. Any other URL is
        // handed to an external browser, and a toast is shown when startBrowser returns false.
        2 -> {
            val obj = target as HomeNotificationWebViewFragment
            val context = obj.context
            if (context != null) {
                if (WebUrls.isInternalUrl(uri) && !WebUrls.isSpecialPage(uri)) -1 else {
                    val shown = AppLogger.startBrowser(obj, uri.toString())
                    if (!shown) {
                        ToastUtil.showToast(context, R.string.failure_start_browser)
                    }
                    // Stopping the load keeps the WebView from also loading a page that was sent
                    // to the browser.
                    view.stopLoading()
                    1
                }
            } else 0
        }

        // Mode 3 repeats mode 2's steps for a schedules fragment.
        3 -> {
            val obj = target as SchedulesWebViewFragment
            val context = obj.context
            if (context != null) {
                if (WebUrls.isInternalUrl(uri) && !WebUrls.isSpecialPage(uri)) -1 else {
                    val shown = AppLogger.startBrowser(obj, uri.toString())
                    if (!shown) {
                        ToastUtil.showToast(context, R.string.failure_start_browser)
                    }
                    view.stopLoading()
                    1
                }
            } else 0
        }

        4 -> {
            val obj = target as QuarovexWebViewFragment
            // This branch checks baseActivity instead of context and uses that activity for the
            // toast.
            val activity = obj.baseActivity
            if (activity != null) {
                if (WebUrls.isInternalUrl(uri) && !WebUrls.isSpecialPage(uri)) -1 else {
                    val shown = AppLogger.startBrowser(obj, uri.toString())
                    if (!shown) {
                        ToastUtil.showToast(
                            activity, R.string.failure_start_browser
                        )
                    }
                    view.stopLoading()
                    1
                }
            } else 0
        }

        else -> {
            val obj = target as QuataToErrorWebViewFragment
            val context = obj.context
            if (context != null) {
                val url = uri.toString()
                // Because && binds tighter than ||, the URL stays in the WebView if it is internal
                // and not special, or if isRagentInterviewUrl accepts its string form.
                if (WebUrls.isInternalUrl(uri) && !WebUrls.isSpecialPage(uri) || WebUrls.isRagentInterviewUrl(url)) {
                    -1
                } else {
                    val shown = AppLogger.startBrowser(obj, uri.toString())
                    if (!shown) {
                        ToastUtil.showToast(context, R.string.failure_start_browser)
                    }
                    view.stopLoading()
                    1
                }
            } else 0
        }
    }

    private fun putValue(key: String, value: Any?) {
        when (mode) {
            0 -> {
                val jsonValue = JsonUtilsKt.toJsonValue(value)
                // A null conversion skips put, so any existing entry for the key is kept.
                if (jsonValue != null) (target as JSONObject).put(key, jsonValue)
            }

            else -> {
                val mutableMap = target as MutableMap<String, Any?>
                // Unlike mode 0, the map stores the converted value even when it is null.
                mutableMap[key] = JsonUtilsKt.jsonToNative(value)
            }
        }
    }

    override fun invoke(a: Any?, b: Any?): Any? = when (mode) {
        0 -> {
            putValue(a as String, b)
            Unit
        }

        1 -> {
            putValue(a as String, b)
            Unit
        }

        // Returns the boxed Int code from resolveUrlLoad. Mode 5 falls through to the
        // QuataToErrorWebViewFragment branch.
        2, 3, 4, 5 -> resolveUrlLoad(a as WebView, b as Uri)

        6 -> {
            (target as NonSsoLoginFlowPresenter).onAuthError(a as Int, b as String)
            Unit
        }

        else -> {
            // Counts matching context elements; a different emitting job is an error
            val element = b as Element
            // existing is whatever the collector's context holds under the same key, possibly
            // null.
            val key = element.key
            val existing = (target as SafeCollector).collectContext.get(key)
            // Job elements are compared by ancestry rather than by identity.
            if (key === JobKey.INSTANCE) {
                val expectedParent = existing as Job?
                var actual: Job? = element as Job
                // Climb through scope coroutines towards the expected parent
                while (actual !== null && actual !== expectedParent && actual is ScopeCoroutine) {
                    // Reads the parent handle through the atomic updater. A null handle makes
                    // actual null, which ends the climb.
                    val childHandle = JobSupport.parentHandleUpdater.get(actual as JobSupport) as ChildHandle?
                    actual = childHandle?.parent
                }
                // For example, if the collector's Job is J and the emitted Job is a ScopeCoroutine
                // whose parent is J, the loop reaches J and nothing is thrown. A Job not reachable
                // from J this way throws.
                if (actual !== expectedParent) throw IllegalStateException(
                    buildString {
                        append("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of ")
                        append(actual)
                        append(", expected child of ")
                        append(expectedParent)
                        append(".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'")
                    }.toString()
                )
                // With a non-null expected Job the count goes up by one, for example 2 becomes 3.
                // With none, the count is unchanged.
                Integer.valueOf(if (expectedParent !== null) a as Int + 1 else a as Int)
            } else Integer.valueOf(if (b === existing) a as Int + 1 else Int.MIN_VALUE)
        }
    }
}
