/*
 * Chooses its behaviour by kind, with target and payload cast differently in each branch. Kind 0
 * passes a JSONArray item at an index to a callback. Kind 1 collects JSONObject messages or
 * reports them as suppressed. Kinds 2 and 3 handle a string: kind 2 stores an advertising id and
 * kind 3 starts login from a redirect URI. Kinds 4 to 6 handle an ActivityResult and set
 * skipNextResume. Any other kind unlocks an ActionHandler.
 */
package app.data.merge

import android.net.Uri
import androidx.activity.result.ActivityResult
import app.activity.result.ActivityNavigator
import app.activity.result.ResultCallback
import app.cache.segment.ActionHandler
import app.log.Logger
import app.login.LoginViewModel
import app.tracking.AppStateHolder
import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity
import jp.co.solnevan.rikunabinext.presentation.presenter.auth.RnnLoginAfterSdkPresenter
import karte.storage.TrackerPreferences
import kotlin.jvm.internal.Lambda
import org.json.JSONArray
import org.json.JSONObject

class CallbackAction(
    private val kind: Int,
    private val target: Any,
    private val payload: Any,
) : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(input: Any?): Any? = when (kind) {
        0 -> {
            // input is the index; the element of target at that index goes to the callback, and
            // the callback's result is returned.
            val index = (input as Number).toInt()
            val callback = payload as (Any?) -> Any?
            val array = target as JSONArray
            val item = array.get(index)
            callback.invoke(item)
        }
        1 -> {
            (input as? JSONObject)?.let { message ->
                val campaign = message.getJSONObject("campaign")
                // When the campaign's native_app_display_limit_mode is true, the message is not
                // collected and the suppression callback gets it with a reason. A missing flag
                // counts as false, but a missing campaign object makes getJSONObject throw.
                val limitMode = campaign.optBoolean("native_app_display_limit_mode", false)
                if (!limitMode) {
                    val messages = target as ArrayList<Any?>
                    messages.add(message)
                } else {
                    Logger.info("Karte.IAMessages", "Skip to handle response because screen transited.")
                    val onSuppressed = payload as (Any, Any?) -> Any?
                    onSuppressed.invoke(message, "The display is suppressed by native_app_display_limit_mode.")
                }
            }
            // Returns Unit in every case; input that is not a JSONObject is ignored.
            Unit
        }
        2 -> {
            // Kinds 2 and 3 go to the String overload, which branches on kind again.
            invoke(input as String)
            Unit
        }
        3 -> {
            invoke(input as String)
            Unit
        }
        4 -> {
            // Kinds 4 to 6 share handleActivityResult, which branches on kind again.
            handleActivityResult(input as ActivityResult)
            Unit
        }
        5 -> {
            handleActivityResult(input as ActivityResult)
            Unit
        }
        6 -> {
            handleActivityResult(input as ActivityResult)
            Unit
        }
        else -> {
            // The Throwable is ignored; target is unlocked with payload as the lock owner.
            val failure = input as Throwable?
            val handler = target as ActionHandler
            handler.unlock(payload)
            Unit
        }
    }

    fun invoke(value: String) {
        when (kind) {
            2 -> {
                Logger.debug("Karte.AppInfo", "getAdvertisingId $value")
                val preferences = payload as TrackerPreferences
                // The id is saved to preferences and also written into the system_info JSON kept
                // in the state's properties.
                preferences.putValue(value, "device_advertising_id")

                val state = target as AppStateHolder
                val builder = state.systemInfoBuilder
                builder.advertisingId = value
                val systemInfo = builder.toJson()
                state.properties.put("system_info", systemInfo)
            }
            else -> {
                // A missing code fails checkNotNull, and any exception in this block is caught and
                // reported through payload as an invalid redirect URI.
                try {
                    val parsed = Uri.parse(value)
                    val code = parsed.getQueryParameter("code")
                    val vm = (target as RnnLoginAfterSdkPresenter).viewModel
                    LoginViewModel.startLogin(vm, checkNotNull(code))
                } catch (e: Exception) {
                    val callback = payload as (Any) -> Any?
                    callback.invoke("`redirectUri` is invalid.")
                }
            }
        }
    }

    fun handleActivityResult(result: ActivityResult) {
        when (kind) {
            4 -> {
                val activity = target as CommonFragmentActivity
                val callback = payload as ResultCallback
                // The flag is set before the callback runs, so the callback already sees it set.
                activity.skipNextResume = true
                callback.onResult(result)
            }
            5 -> {
                val activity = target as BaseFragmentActivity
                val callback = payload as (ActivityResult) -> Unit
                activity.skipNextResume = true
                callback.invoke(result)
            }
            else -> {
                // In this branch payload is the activity and target is the navigator, the reverse
                // of kinds 4 and 5.
                val activity = payload as CommonFragmentActivity
                val context = activity.applicationContext
                val manager = target as ActivityNavigator
                manager.javaClass
                // Setup data is preloaded with the application context before skipNextResume is
                // set.
                ActivityNavigator.preloadSetUpData(context)
                activity.skipNextResume = true
            }
        }
    }
}
