/*
 * Keeps A/B test assignments in an in-memory map keyed by test id, filled from JSON stored in
 * AbTestPreference. init loads that map and schedules a fetch through Repository when the map is
 * empty or the last check is older than checkInterval. When the fetch succeeds, the map is
 * reloaded and the listener is told. getTestcase reads the map, loading it first if it is empty,
 * and returns the test case name for an id.
 */
package calvizo.sds

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import androidx.work.WorkInfo
import calvizo.core.internal.log.SdkLog
import calvizo.sds.internal.SdkConfig
import calvizo.sds.internal.Util
import calvizo.sds.internal.data.Repository
import calvizo.sds.internal.data.persistence.AbTestPreference
import calvizo.sds.internal.gson.GsonWrapper
import calvizo.sds.model.AbTestResponse
import java.util.Date
import java.util.concurrent.ConcurrentHashMap

@SuppressLint("LogNotTimber")
object R2AbtestHandler {

    /**
     * 24 hours in milliseconds: 1000 × 60 × 60 × 24 = 86,400,000.
     */
    private var checkInterval = 1000L * 60 * 60 * 24
    private val cachedAbTests = ConcurrentHashMap<String, AbTestResponse.AbTest>()

    private fun getAbTest(context: Context, testId: String): AbTestResponse.AbTest? {
        if (cachedAbTests.isEmpty()) {
            storeCacheAbTest(context)
        }
        return cachedAbTests[testId]
    }

    @JvmStatic
    fun getTestcase(context: Context, testId: String): String? {
        // A missing test and an empty testcaseName both give null.
        return getAbTest(context, testId)?.run {
            if (!TextUtils.isEmpty(this.testcaseName)) {
                this.testcaseName
            } else {
                null
            }
        }
    }

    @JvmStatic
    fun init(context: Context, listener: AbtestListener? = null, testAbTestConfig: Boolean = false): Boolean {
        synchronized(this) {
            if (Util.callsFromApplicationClass(context)) {
                throw IllegalStateException("Can not call configure from application class.")
            }
            SdkConfig.configure(context)

            storeCacheAbTest(context)
            val lastCheckedAt = AbTestPreference.getAbTestCheckedAt(context)
            val now = System.currentTimeMillis()

            // Example: a check 25 hours ago gives 90,000,000 ≥ 86,400,000, so a fetch is
            // scheduled. An empty cache fetches whatever the time. The time is stored before the
            // fetch finishes, so a later call within the interval with a non-empty cache skips the
            // fetch even if this one fails.
            if (cachedAbTests.size <= 0 || (now - lastCheckedAt >= checkInterval)) {
                AbTestPreference.putAbTestCheckedAt(context, now)
                Repository(context).fetchAbTest(testAbTestConfig, checkInterval) { workInfo ->
                    handleWorkState(context, listener, workInfo)
                }
                return true
            } else {
                SdkLog.d("R2Sds", "Abort getting AbTest : Previous Checking at ${Date(lastCheckedAt)}")
            }
            return false
        }
    }

    private fun handleWorkState(context: Context, listener: AbtestListener?, workInfo: WorkInfo) {
        // Only SUCCEEDED and FAILED lead to any action. Other states are ignored, and failure
        // reports a null exception.
        when (workInfo.state) {
            WorkInfo.State.SUCCEEDED -> {
                storeCacheAbTest(context)
                listener?.onInitialized()
            }
            WorkInfo.State.FAILED -> {
                listener?.onError(null)
            }
            else -> {}
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun storeCacheAbTest(context: Context) {
        (GsonWrapper.fromJson(
            AbTestPreference.getAbTestData(context),
            GsonWrapper.deserializeAsList(AbTestResponse.AbTest::class.java)
        ) as List<AbTestResponse.AbTest>?)?.run {
            // Entries without a testId are skipped. Existing entries are overwritten by id but
            // never removed, and a null parse result leaves the map as it is.
            forEach { abTest ->
                abTest.testId?.run {
                    cachedAbTests[this] = abTest
                    SdkLog.d("R2Sds", "Put AbTest data to cache: ${abTest}")
                }
            }
        }
    }

    interface AbtestListener {
        fun onInitialized()
        fun onError(exception: Exception?)
    }
}
