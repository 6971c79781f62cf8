/*
 * Builds the form fields for a report upload from a report file. The fixed SDK, device and version
 * fields go in first, then the app version if it is known, then every key parsed from the file;
 * versionName, versionCode and stackTrace are shortened to their limits. The private constructor
 * means instances come only from from(file), and toFormMap returns that map.
 */
package calvizo.sds.model

import java.io.File
import java.io.FileNotFoundException

import calvizo.sds.internal.SdkConfig
import calvizo.sds.internal.Util
import calvizo.sds.internal.data.persistence.ReportFile

class ReportRequest private constructor(private val map: Map<String, String>) {

    fun toFormMap(): Map<String, String> = map

    companion object {

        @JvmStatic
        @Throws(FileNotFoundException::class)
        fun from(file: File): ReportRequest {
            val formMap = mutableMapOf(
                "appIdText" to SdkConfig.App.id,
                "appKey" to Util.createApiKey(SdkConfig.App.id),
                "osVersion" to SdkConfig.OS.INSTANCE.version,
                "deviceId" to SdkConfig.Device.id,
                "apiVersion" to "1.0",
                "sdkVersion" to "2.1.1"
            )
            SdkConfig.App.version?.let {
                formMap.put("versionName", Util.shortenTextUntilLimit(it, 20))
            }

            fun MutableMap<String, String>.putMinimized(key: String, value: String, maxLength: Int) {
                put(key, Util.shortenTextUntilLimit(value, maxLength))
            }

            // File entries are put after the fixed fields, so a file key with the same name, such
            // as deviceId, replaces the earlier value.
            ReportFile(file).parseToMap().forEach { (key, value) ->
                when (key) {
                    "versionCode" -> formMap.putMinimized(key, value, 9)
                    "stackTrace" -> formMap.putMinimized(key, value, 8000)
                    else -> formMap.put(key, value)
                }
            }

            return ReportRequest(formMap)
        }
    }
}
