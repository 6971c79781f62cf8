/*
 * Builds the parameters of an A/B test check from SDK configuration and stored preferences. The
 * from factory collects the app, device and version fields, the stored test list and the last
 * checked and succeeded times. toFormMap adds the tests as indexed form fields. toQueryMap renders
 * the interval and the timestamps as debug query parameters.
 */
package calvizo.sds.model

import android.content.Context
import calvizo.sds.internal.SdkConfig
import calvizo.sds.internal.Util
import calvizo.sds.internal.data.persistence.AbTestPreference
import calvizo.sds.internal.gson.GsonWrapper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

internal class AbTestRequest private constructor(
        private val map: MutableMap<String, String>,
        private val runningAbTest: List<AbTestResponse.AbTest>?,
        private val checkInterval: Long,
        private val checkedAt: Long,
        private val succeededAt: Long) {
    companion object {
        @JvmStatic
        fun from(context: Context, validTestcase: Boolean, checkInterval: Long): AbTestRequest {
            val queryMap = mutableMapOf(
                    "appIdText" to SdkConfig.App.id,
                    "appKey" to Util.createApiKey(SdkConfig.App.id),
                    "osVersion" to SdkConfig.OS.INSTANCE.version,
                    "deviceId" to SdkConfig.Device.id,
                    "apiVersion" to "1.0",
                    "sdkVersion" to "2.1.1",
                    "validTestcase" to (if(validTestcase) "1" else "0")
            )
            // versionName is sent only when an app version is known.
            SdkConfig.App.version?.let { queryMap["versionName"] = it }

            // Stored tests are a JSON array; if nothing is stored or parsing fails, runningAbTest
            // is null and no abtests fields are added.
            val abTest = AbTestPreference.getAbTestData(context)
                    ?.let {
                        GsonWrapper.fromJson<List<AbTestResponse.AbTest>>(it, GsonWrapper.deserializeAsList(AbTestResponse.AbTest::class.java))
                    }

            return AbTestRequest(
                    queryMap,
                    abTest,
                    checkInterval,
                    AbTestPreference.getAbTestCheckedAt(context),
                    AbTestPreference.getAbTestSucceededAt(context))
        }
    }

    /**
     * Formats epoch milliseconds in Tokyo time with a numeric offset, so 0 becomes
     * 1970-01-01T09:00:00.000+0900; null input or a formatting error gives null.
     */
    private fun convertTimeString(l: Long?): String? {
        return try {
            val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.ENGLISH)
            l?.let {
                formatter.timeZone = TimeZone.getTimeZone("Asia/Tokyo")
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = l
                formatter.format(calendar.time)
            }
        } catch (e: Exception) {
            null
        }
    }

    fun toFormMap(): Map<String, String> {

        // This is the request's own map, not a copy, so the abtests entries stay in it, and a
        // later call rewrites the same keys.
        val formMap = map

        // Each test becomes keys like abtests[0].testId; null properties are skipped, so an index
        // may have fewer than three fields.
        runningAbTest?.forEachIndexed { index, abTest ->
            abTest.testId?.let { formMap["abtests[$index].testId"] = it }
            abTest.abTestVersionId?.let { formMap["abtests[$index].abtestVersionId"] = it }
            abTest.testcaseName?.let { formMap["abtests[$index].testcaseName"] = it }
        }

        return formMap
    }

    fun toQueryMap(): Map<String, String> {
        val queryMap = mutableMapOf("debug_checkInterval" to checkInterval.toString())
        // A zero or negative stored time counts as never set and is left out.
        convertTimeString(if (checkedAt > 0) checkedAt else null)?.let {
            queryMap.put("debug_previousChecked", it)
        }
        convertTimeString(if (succeededAt > 0) succeededAt else null)?.let {
            queryMap.put("debug_previousSucceeded", it)
        }
        return queryMap
    }
}
