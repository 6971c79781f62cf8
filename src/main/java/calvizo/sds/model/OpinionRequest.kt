/*
 * Builds the form fields for a feedback submission. from() seeds a mutable map with app, device
 * and SDK identifiers from SdkConfig and copies the opinion, rate and ext of a Feedback.
 * toFormMap() then writes those optional values into that same map and returns it. Because the map
 * is changed in place, repeated calls rewrite the same keys.
 */
package calvizo.sds.model

import calvizo.core.internal.log.SdkLog
import calvizo.sds.internal.SdkConfig
import calvizo.sds.internal.Util
import calvizo.sds.internal.data.persistence.Feedback

data class OpinionRequest(
    private val map: MutableMap<String, String>,
    val opinion: String? = null,
    val rate: Int? = null,
    val ext: Map<String, String>? = null
) {

    fun toFormMap(): Map<String, Any> {

        opinion?.let {
            map["opinionInfo"] = Util.shortenTextUntilLimit(it, 8000)
        }

        rate?.let {
            // Only a rate within 0..10 is added, as its decimal string. For example, a rate of 11
            // or a null rate is logged and left out of the map.
            rate.takeIf { it in (0..10) }?.also { rateInt ->
                map["rate"] = rateInt.toString()
            } ?: run {
                SdkLog.d("R2Sds", "評価の値が0-10以外だったので送信しません。")
            }
        } ?: run {
            SdkLog.d("R2Sds", "評価の値が0-10以外だったので送信しません。")
        }

        // Empty ext values become null and are filtered out. Each remaining key is sent as
        // "exItems(key)", with its value shortened to limit 1000. For example, {"a":"x","b":""}
        // adds only "exItems(a)".
        ext?.mapValues {
            it.value.takeIf { it.isNotEmpty() }
        }?.filterValues {
            it != null
        }?.onEach {
            map["exItems(${it.key})"] = Util.shortenTextUntilLimit(it.value!!, 1000)
        }

        return map

    }

    companion object {

        /**
         * [Feedback]の情報を使って、リクエスト情報を構築します。
         *
         * @param feedback [Feedback]
         * @return インスタンス
         */
        @JvmStatic
        fun from(feedback: Feedback): OpinionRequest {
            return OpinionRequest(
                map = mutableMapOf(
                    "appIdText" to SdkConfig.App.id,
                    "appKey" to Util.createApiKey(SdkConfig.App.id),
                    "osVersion" to SdkConfig.OS.INSTANCE.version,
                    "deviceId" to SdkConfig.Device.id,
                    "apiVersion" to "1.0",
                    "sdkVersion" to "2.1.1",
                    "deviceName" to SdkConfig.Device.INSTANCE.name,
                    "modelName" to SdkConfig.Device.INSTANCE.model,
                    "rooted" to SdkConfig.Device.rooted,
                ).also { map ->
                    SdkConfig.App.version?.let {
                        // The version name is added only when present, shortened with limit 20.
                        map["versionName"] = Util.shortenTextUntilLimit(it, 20)
                    }
                },
                opinion = feedback.opinion,
                rate = feedback.rate,
                ext = feedback.ext
            )
        }
    }
}
