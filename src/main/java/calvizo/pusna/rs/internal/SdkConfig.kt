/*
 * Holds process-wide settings read from the app at start: its version code, the Firebase sender id
 * and the backend endpoint, kept in nested objects that other code reads directly. configure fills
 * them once; after the first call a flag makes later calls return at once. Each reader catches its
 * own failures and falls back to an empty sender id, the built-in endpoint or Int.MIN_VALUE, so a
 * missing value does not stop configuration.
 */
package calvizo.pusna.rs.internal

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build

import com.google.firebase.FirebaseOptions

import calvizo.core.internal.log.SdkLog
import calvizo.pusna.rs.PusnaRsObserver
import calvizo.pusna.rs.internal.data.persistence.PusnaRsPreference

internal object SdkConfig {
    internal object Env {
        var endpoint: String = "https://device.push-relay.example/"
    }

    internal object SenderId {
        /**
         * Stays empty until configure runs, and also when no sender id is found.
         */
        var pusna: String = ""

        /** Every sender id the app registers a token for, comma-separated: the pusna one alone. */
        val all: String
            get() = pusna
    }

    internal object App {
        var versionCode: Int = Int.MIN_VALUE
    }

    private var configured: Boolean = false

    /**
     * Takes gcmSenderId from the Firebase options built from the app's resources and saves it to
     * preferences; a null options object, an empty id or an exception yields an empty string,
     * which is not saved.
     */
    private fun getPusnaSenderId(context: Context): String {
        try {
            val options = FirebaseOptions.fromResource(context)
            val senderId = options?.gcmSenderId
            if (!senderId.isNullOrEmpty()) {
                SdkLog.d("R2PusnaRs", "[config] pusna sender id: $senderId <found>")
                PusnaRsPreference.putPusnaSenderId(context, senderId)
                return senderId
            }
        } catch (e: Exception) {
            SdkLog.w("R2PusnaRs", e)
        }


        SdkLog.d("R2PusnaRs", "[config] pusna sender id: empty <error>")
        return ""
    }

    private fun getEndpoint(context: Context): String {
        try {
            val appInfo: ApplicationInfo = context.packageManager.getApplicationInfo(
                context.packageName,
                PackageManager.GET_META_DATA
            )

            // Reads the manifest meta-data entry; a missing or empty value falls through to the
            // default endpoint.
            val endpoint: String? = appInfo.metaData?.getString("calvizo.pusna.rs.R2_PUSNA_RS_URL")

            if (endpoint.isNullOrEmpty()) {
                SdkLog.d("R2PusnaRs", "[config] endpoint: https://device.push-relay.example/ <not found>")
            } else {
                SdkLog.d("R2PusnaRs", "[config] endpoint: $endpoint <ok>")
                return endpoint
            }
        } catch (e: Exception) {
            SdkLog.w("R2PusnaRs", e)
            SdkLog.d("R2PusnaRs", "[config] endpoint: https://device.push-relay.example/ <error>")
        }

        return "https://device.push-relay.example/"
    }

    private fun isDebuggable(context: Context): Boolean {
        return try {
            val applicationInfo = context.packageManager.getApplicationInfo(context.packageName, 0)
            (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        } catch (e: Exception) {
            false
        }
    }

    private fun getCurrentAppVersion(context: Context): Int {
        return try {
            val packageManager: PackageManager = context.packageManager
            val packageName = context.packageName
            val packageInfo: PackageInfo = packageManager.getPackageInfo(packageName, 0)
            // From API 28 longVersionCode carries versionCode in its lower 32 bits, which toInt
            // keeps.
            if (Build.VERSION_CODES.P <= Build.VERSION.SDK_INT) {
                packageInfo.longVersionCode.toInt()
            } else {
                packageInfo.versionCode
            }
        } catch (_: Exception) {
            Int.MIN_VALUE
        }
    }

    fun configure(context: Context) {
        if (configured) {
            return
        }

        // Set before the first log call so the start message already follows the app's debuggable
        // flag.
        SdkLog.debuggable = isDebuggable(context)
        SdkLog.d("R2PusnaRs", "===== start initialization =====")
        // app
        App.versionCode = getCurrentAppVersion(context)
        SdkLog.d("R2PusnaRs", "[config] app version: ${App.versionCode}")

        // pusna
        SenderId.pusna = getPusnaSenderId(context)

        // env
        Env.endpoint = getEndpoint(context)

        // Reached after every step, since each reader handles its own errors.
        configured = true
    }

    // To set a listener, change and edit here.
    fun getObserver(): PusnaRsObserver? {
        return null
    }
}
