/*
 * Tracks the app's activity lifecycle from one shared object and turns it into tracking events:
 * counting started activities marks foreground and background, a different resumed activity gets a
 * new page-view id, and the first created activity sends install, update and open events. Events
 * go through eventSink, and every tracking call is skipped while it is null. Each created or
 * started activity's intent goes to every registered module that handles intents.
 * buildIntentsForUri maps a URI onto registered rule modules. application is set only in
 * onActivityCreated, so getApplication and the settings and store intents need a created activity
 * first.
 */
package app.lifecycle2

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.core.content.ContextCompat
import app.command.BaseIntentRule
import app.home2.NetworkMonitor
import app.karte.KarteVisit
import app.log.Logger
import app.model3.SearchCriteria
import app.module.FeatureModule
import app.module.IntentHandler
import app.module.IntentRule
import app.notifications.NotificationsPlugin
import app.plugin.Settings2
import app.identity.IdProvider
import app.tracking.AppStateHolder
import app.tracking.DefaultCallbacks
import app.tracking.EventTracker
import app.tracking.NativeAppEvent
import app.util.ActivityLifecycleAdapter
import config.ConfigHolder
import java.io.Flushable
import java.util.UUID
import okio.isAppScheme
import org.json.JSONException
import org.json.JSONObject

object ActivityTracker : ActivityLifecycleAdapter() {

    /**
     * Set from each created activity; reading it before the first onActivityCreated throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var application: Application

    @JvmField
    var eventSink: EventTracker? = null

    @JvmField
    var pendingStore: ConfigHolder? = null
    var session: NetworkMonitor? = null
    /** Gives the visitor id that events are queued under. */
    @JvmField
    var notifier: IdProvider? = null
    @JvmField
    var config: AppStateHolder? = null

    /**
     * Makes the install, update and open events go out once per process, on the first
     * onActivityCreated.
     */
    private var initialized = false

    /**
     * Counts activities between onActivityStarted and onActivityStopped. Going from 0 to 1 means
     * foreground and from 1 to 0 means background. The field is publicly writable, so an outside
     * write moves those points.
     */
    var startedCount = 0
    /**
     * Hash of the last resumed activity. It is null until the first resume, so the first resume
     * always counts as a new activity.
     */
    private var lastActivityHash: Int? = null

    /** The pv id of the app's start, sent with every event beside the current one. */
    @JvmField
    val initialPvId = UUID.randomUUID().toString()
    /**
     * Starts on initialPvId. onActivityPaused puts it back to that value, and resetPvId replaces
     * it when a different activity resumes.
     */
    @JvmField
    val pvIdHolder = KarteVisit(initialPvId)
    @JvmField
    var core = SearchCriteria()
    @JvmField
    val modules = mutableListOf<FeatureModule>()
    private val listeners = mutableListOf<() -> Unit>()

    override fun onActivityPaused(activity: Activity) {
        Logger.verbose("KarteApp", "onActivityPaused $activity")
        // Each pause resets pvId to initialPvId. onActivityResumed assigns a fresh one only when a
        // different activity resumes.
        pvIdHolder.pvId = initialPvId
    }

    override fun onActivityResumed(activity: Activity) {
        // Compares by hashCode. If A resumes it gets a new id; if A pauses and then resumes again,
        // isNext is false and the id stays initialPvId.
        val isNext = lastActivityHash != activity.hashCode()
        Logger.verbose("KarteApp", "onActivityResumed $activity isNext:$isNext")
        if (isNext) {
            pvIdHolder.resetPvId()
        }
        lastActivityHash = activity.hashCode()
    }

    override fun onActivityStarted(activity: Activity) {
        Logger.verbose("KarteApp", "onActivityStarted $activity")
        // Uses a pre-increment. The first start takes the count from 0 to 1 and sends foreground;
        // a second activity starting before the first stops makes it 2 and sends nothing.
        if (++startedCount == 1) {
            // Became foreground.
            eventSink?.track(DefaultCallbacks(NativeAppEvent.NativeAppForeground), null)
        }

        // Intents are sent to handlers on start as well as on create, so a handler can get the
        // same intent more than once.
        dispatchIntent(activity.intent)
    }

    override fun onActivityStopped(activity: Activity) {
        Logger.verbose("KarteApp", "onActivityStopped $activity")
        // With A and B started (count 2), stopping B leaves 1 and sends nothing. Stopping A then
        // leaves 0 and sends the background event.
        if (--startedCount == 0) {
            // Became background. Flush all log.
            eventSink?.track(DefaultCallbacks(NativeAppEvent.NativeAppBackground), null)
            // runCatching absorbs a failing flush, so the remaining Flushable sinks are still
            // flushed.
            Logger.sinks.filterIsInstance<Flushable>().forEach { fl ->
                runCatching { fl.flush() }
            }
        }
    }

    fun dispatchIntent(intent: Intent) {
        // Handlers run in registration order. One that throws stops the rest, and the exception
        // passes into the lifecycle callback.
        modules.filterIsInstance<IntentHandler>().forEach {
            it.handle(intent)
        }
    }

    @JvmStatic
    fun registerModule(module: FeatureModule) {
        Logger.info("KarteApp", "Register module: ${module::class.java.name}(${module.name})")
        // Membership uses equals, so a module registered twice is kept once, though the log line
        // is written each time.
        if (module !in modules) {
            modules.add(module)
        }
    }

    /**
     * Returns one entry per matching rule, in module order: an intent for kinds 0 and 1, and null
     * for the other kind, which may request a permission as a side effect. Every IntentRule is
     * cast to BaseIntentRule.
     */
    fun buildIntentsForUri(uri: Uri, consume: Boolean): List<Intent?> {
        // Rule kinds: 0 opens the app settings, 1 opens the store page, others ask for notification permission
        val targets = modules.filterIsInstance<IntentRule>().filter { rule ->
            when ((rule as BaseIntentRule).kind) {
                // Kind 0 matches the app-settings scheme with any host, or a URI for which
                // isAppScheme is true with host open-settings.
                0 ->
                    (uri.scheme == "app-settings" ||
                            isAppScheme(uri) && uri.host == "open-settings")
                1 ->
                    isAppScheme(uri) && uri.host == "open-store"
                else ->
                    isAppScheme(uri) && uri.host == "register-push"
            }
        }
        return targets.map { rule ->
            when ((rule as BaseIntentRule).kind) {
                0 ->
                    Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:${application.packageName}")
                    )

                1 ->
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=${application.packageName}")
                    )

                else -> {
                    // When consume is true no permission is requested; the entry is null either
                    // way.
                    if (!consume) {
                        // Does nothing unless a plugin instance exists and its activity reference
                        // still holds an activity.
                        NotificationsPlugin.instance?.activityRef?.get()?.let { activity ->
                            Logger.debug(
                                "Karte.Notifications.Command",
                                "execute $activity"
                            )
                            // POST_NOTIFICATIONS is requested only on API 33 and above; older
                            // versions get no request.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                Logger.debug(
                                    "Karte.Notifications.Command",
                                    "requestPermission $activity"
                                )
                                // Asks only when the permission is not granted yet. The answer
                                // reaches the activity's onRequestPermissionsResult with this
                                // request code.
                                if (ContextCompat.checkSelfPermission(
                                        activity, Manifest.permission.POST_NOTIFICATIONS
                                    ) != PackageManager.PERMISSION_GRANTED
                                ) activity.requestPermissions(
                                    arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                                    4165000
                                )
                            }
                        }
                    }
                    null
                }
            }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        Logger.verbose("KarteApp", "onActivityCreated $activity")
        // Refreshed on every create, not just the first.
        application = activity.application

        if (!initialized) {
            val conf = config
            if (conf != null) {
                val currentCode = conf.currentVersionCode
                // A current code of -1 skips the install and update checks, but the open event is
                // still sent.
                if (currentCode != -1) {
                    val info = conf.properties
                    val previousCode = conf.previousVersionCode
                    // A previous code of -1 sends install. Different codes, such as 12 then 13,
                    // send update with prev_version_code "12" as a string. Equal codes send
                    // neither.
                    if (previousCode == -1) {
                        eventSink?.track(DefaultCallbacks(NativeAppEvent.NativeAppInstall, info), null)
                    } else if (previousCode != currentCode) {
                        val properties = try {
                            // Builds a new object from the key names of info, so the prev_version
                            // fields are added to it and not to conf.properties.
                            JSONObject(
                                info,
                                info.keys().asSequence().toList().toTypedArray()
                            ).put("prev_version_name", conf.previousVersionName)
                                .put("prev_version_code", previousCode.toString())
                        } catch (e: JSONException) {
                            // If building the JSON fails, the update event is still sent, with
                            // empty properties.
                            Logger.error("Karte.AppInfo", "Failed to construct json.", e)
                            JSONObject()
                        }
                        eventSink?.track(DefaultCallbacks(NativeAppEvent.NativeAppUpdate, properties), null)
                    }
                }
            }

            // Open follows any install or update event and is sent once per process, as
            // initialized is set right after.
            eventSink?.track(DefaultCallbacks(NativeAppEvent.NativeAppOpen), null)
            initialized = true
        }

        dispatchIntent(activity.intent)
    }

    fun getApplication(): Application {
        return application
    }

    fun findModule(c: Class<*>): Settings2? {
        // Gives the first entry in core.settings that is an instance of c, or null. A match that
        // is not a Settings2 throws on the cast.
        return core.settings.filter { c.isInstance(it) }.firstOrNull() as Settings2?
    }

}
