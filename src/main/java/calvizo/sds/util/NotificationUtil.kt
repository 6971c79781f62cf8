/*
 * Throttles application-info fetches and hands their results to listeners. check lets at most one
 * fetch through per five-minute interval, tracked in a volatile timestamp shared by every caller,
 * and asks Repository.fetchApplication to run with onWorkInfoChanged as its callback. When the
 * work succeeds, the versions and notifications JSON held in ApplicationPreference is parsed into
 * AppVersionInfo and AppNotificationInfo lists for the OnNotificationListener; failure and
 * cancellation go to the OnErrorListener instead. clearCheckTimeStamp lifts the throttle early,
 * and init removes the stored termination time.
 */
package calvizo.sds.util

import android.annotation.SuppressLint
import android.content.Context
import androidx.work.WorkInfo
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.util.Date
import calvizo.core.internal.log.SdkLog
import calvizo.sds.internal.SdkConfig
import calvizo.sds.internal.data.Repository
import calvizo.sds.internal.data.persistence.ApplicationPreference
import calvizo.sds.internal.data.persistence.SdsPreference
import calvizo.sds.internal.gson.GsonWrapper
import calvizo.sds.internal.gson.JsonArrayToMapAdapter
import calvizo.sds.notification.DefaultNotificationListener

@SuppressLint("LogNotTimber")
object NotificationUtil {

    /**
     * Millis of the last check that was let through; because it starts at 0, the first check
     * passes.
     */
    @Volatile private var checkTimestamp: Long = 0
    /**
     * 300,000 ms, five minutes between fetches.
     */
    @Volatile private var checkInterval = 300000L
    /**
     * 30,000 ms, the upper end of the range that init tests.
     */
    private var killAppTimeLimit = 30000L

    @JvmStatic
    @JvmOverloads
    fun check(context: Context, listener: OnNotificationListener? = DefaultNotificationListener(context), errorListener: OnErrorListener? = null): Boolean {
        SdkLog.d("R2Sds", "Checking timestamps. Prev : $checkTimestamp / Now : ${System.currentTimeMillis()} / Interval : $checkInterval")
        // With the last check at 1,000,000 and now 1,200,000, the gap of 200,000 is under 300,000,
        // so the call returns false without fetching.
        if (System.currentTimeMillis() - checkTimestamp < checkInterval) {
            SdkLog.d("R2Sds", "Checking was canceled.")
            return false
        }
        // The stamp is set before the fetch starts, so true only means a fetch was started, and a
        // failed fetch still blocks retries for the interval unless clearCheckTimeStamp is called.
        checkTimestamp = System.currentTimeMillis()

        val repository = Repository(context)
        repository.fetchApplication { workInfo -> onWorkInfoChanged(listener, context, errorListener, workInfo) }
        return true
    }

    @JvmStatic
    fun onWorkInfoChanged(listener: OnNotificationListener?, context: Context, errorListener: OnErrorListener?, workInfo: WorkInfo) {
        // ENQUEUED, RUNNING and BLOCKED fall to else, so only the three finished states reach a
        // listener.
        when (workInfo.state) {
            WorkInfo.State.SUCCEEDED -> {
                listener?.let {
                    // A null parse result becomes an empty list, so the listener always gets two
                    // lists, though their elements may be null.
                    val versions = GsonWrapper.fromJson<List<AppVersionInfo?>>(ApplicationPreference.getVersions(context),
                            GsonWrapper.deserializeAsList(AppVersionInfo::class.java)) ?: listOf()
                    val notifications = GsonWrapper.fromJson<List<AppNotificationInfo?>>(ApplicationPreference.getNotifications(context),
                            GsonWrapper.deserializeAsList(AppNotificationInfo::class.java)) ?: listOf()
                    listener.onNotify(versions, notifications)
                }
            }
            WorkInfo.State.FAILED -> {
                // Both error callbacks get null rather than an exception.
                errorListener?.onNotifyFailed(null)
            }
            WorkInfo.State.CANCELLED -> {
                errorListener?.onNotResponding(null)
            }
            else -> {
                // NOP
            }
        }
    }

    @JvmStatic
    fun clearCheckTimeStamp() {
        checkTimestamp = 0L
    }

    /**
     * 強制終了時の終了日時を削除する
     * @param context コンテキスト
     */
    @JvmStatic
    fun init(context: Context) {
        SdkConfig.configure(context)

        val terminationTime = SdsPreference.getTerminationTime(context)
        // アプリの復帰から30秒以内に起動されたかチェックする
        val diff = System.currentTimeMillis() - terminationTime
        // The range allows the clock to be up to 1,000 ms behind the stored time. A termination
        // 10,000 ms ago lies inside and is removed; one 60,000 ms ago falls to else and is still
        // removed because it is positive. Only a zero or negative stored time outside the range is
        // kept.
        if (diff in -1000..killAppTimeLimit) {
            SdkLog.d("R2Sds", "NotificationUtil.init clear termination time.")
            SdsPreference.removeTerminationTime(context)
        } else {
            // 超えている場合は削除
            if (terminationTime > 0) {
                SdkLog.d("R2Sds", "NotificationUtil.init clear termination time.")
                SdsPreference.removeTerminationTime(context)
            }
        }
    }

    interface OnNotificationListener {
        fun onNotify(versions: List<AppVersionInfo?>, notifications: List<AppNotificationInfo?>)
    }

    interface OnErrorListener {
        fun onNotifyFailed(e: Exception?)
        fun onNotResponding(e: Exception?)
    }

    /**
     * バージョン情報クラス
     */
    class AppVersionInfo {

        /**
         * メッセージ
         */
        @JvmField
        @SerializedName("versionup_message")
        var message: String? = null

        /**
         * 新しいバージョン情報
         */
        @JvmField
        @SerializedName("app_version")
        var version: String? = null

        /**
         * アップグレードコード
         */
        @JvmField
        @SerializedName("versionup_cd")
        var versionUpCd: String? = null

        /**
         * ロケール
         */
        @JvmField
        var locale: String? = null

        override fun toString(): String = "AppVersionInfo [message=" +
                message +
                ", version=" +
                version +
                ", versionUpCd=" +
                versionUpCd +
                ", locale=" +
                locale +
                "]"

        companion object {
            const val NORMAL_UPGRADE = "1"
            const val FORCE_UPGRADE = "2"
            const val PROMOTING_UPGRADE = "3"
            const val CUSTOM_A = "3"
            const val CUSTOM_B = "4"
            const val CUSTOM_C = "5"
            const val STOP_SERVICE = "9"
        }
    }

    /**
     * お知らせ情報クラス
     */
    class AppNotificationInfo {
        @JvmField
        @SerializedName("term_to")
        var termTo: Date? = null

        @JvmField
        @SerializedName("term_from")
        var termFrom: Date? = null

        @JvmField
        @SerializedName("version_to")
        var versionTo: String? = null

        @JvmField
        @SerializedName("version_from")
        var versionFrom: String? = null

        @JvmField
        var number: Int = 0

        /**
         * Filled from the JSON "data" field through JsonArrayToMapAdapter and read only through
         * getProperty, which returns null for an absent name.
         */
        @JsonAdapter(JsonArrayToMapAdapter::class)
        @SerializedName("data")
        private val propertyMap = HashMap<String, String>()

        @JvmField
        var locale: String? = null

        fun getProperty(name: String): String? {
            return propertyMap[name]
        }

        internal fun setProperty(name: String, value: String) {
            propertyMap[name] = value
        }

        override fun toString(): String {
            return "AppNotificationInfo [" +
                    "termTo=" + termTo +
                    ", termFrom=" + termFrom +
                    ", versionTo=" + versionTo +
                    ", versionFrom=" + versionFrom +
                    ", number=" + number +
                    ", propertyMap=" + propertyMap +
                    ", locale=" + locale +
                    "]"
        }
    }
}
