package calvizo.pusna.rs.internal

import android.app.ActivityManager
import android.content.Context
import android.net.ConnectivityManager

import androidx.annotation.WorkerThread
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GoogleApiAvailabilityLight

import java.io.IOException

import calvizo.core.internal.log.SdkLog
import calvizo.pusna.rs.internal.data.workers.NotifyObserverWorker
import calvizo.pusna.rs.internal.ext.splitToList

internal class Util(private val context: Context) {
    companion object {
        /** Lock under which the shared UUID is read and created. */
        @JvmField
        val syncUuid = Any()

        /** The shared UUID of this process once created; null or empty until then. */
        @JvmField
        var uuid: String? = null
    }

    /**
     * Splits a comma-separated list of sender ids; null or empty input gives an empty list.
     */
    fun splitToArrayList(value: String?): ArrayList<String> = ArrayList(value.splitToList())

    /** True when no network is connected, so no API call is worth making. */
    fun hasNoConnection(): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return manager?.activeNetworkInfo?.isConnected != true
    }

    /**
     * Hands a token fetched (or, with a null token, deleted) for [senderId] to the observer, the
     * way the repository does: through NotifyObserverWorker's "refreshed_token" event.
     */
    fun notifyObserverOnRefreshToken(senderId: String, token: String?) {
        val builder = OneTimeWorkRequest.Builder(NotifyObserverWorker::class.java)
        builder.setInputData(
            workDataOf(
                "event" to "refreshed_token",
                "sender_id" to senderId,
                "token" to token
            )
        )
        WorkManager.getInstance(context).enqueue(builder.build())
    }

    @WorkerThread
    fun isAppOnForeground(): Boolean {
        val packageName = context.packageName
        val manager: ActivityManager? =
            (context.getSystemService(Context.ACTIVITY_SERVICE)) as ActivityManager?
        val appProcesses = manager?.runningAppProcesses.orEmpty()

        // Only a foreground process named exactly like the package counts. A null manager or
        // process list means background.
        for (info in appProcesses) {
            if (ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND == info.importance) {
                if (packageName == info.processName) {
                    SdkLog.d("R2PusnaRs", "[state] application is running on foreground.")

                    return true
                }
            }
        }

        SdkLog.d("R2PusnaRs", "[state] application is in background.")
        return false
    }

    /**
     * Make sure Google Play Services is available.
     *
     * @throws IOException
     */
    @Throws(IOException::class)
    fun checkPlayService() {
        val status = GoogleApiAvailability
            .getInstance()
            .isGooglePlayServicesAvailable(context, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE)

        // These three statuses throw IllegalStateException, which is not an IOException, so
        // callers catching only IOException will not catch it.
        when (status) {
            ConnectionResult.SERVICE_MISSING,
            ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED,
            ConnectionResult.SERVICE_DISABLED,
                -> throw IllegalStateException("Need update Google Play Service.")

            ConnectionResult.SUCCESS -> return
        }

        // Every status other than SUCCESS and the three above ends here.
        throw IOException("Failed to connect Google Play Service.")
    }

    fun checkSdkVersion() {
    }
}
