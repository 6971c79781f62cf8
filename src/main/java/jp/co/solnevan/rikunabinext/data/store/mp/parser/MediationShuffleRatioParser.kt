/*
 * Reads the body as a JSON object, selects the member keyed by abTestCase and maps it to
 * MediationShuffleRatioResponse. getErrorCode always returns 0.
 */
package jp.co.solnevan.rikunabinext.data.store.mp.parser

import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import jp.co.solnevan.rikunabinext.RNNRuntimeException
import jp.co.solnevan.rikunabinext.data.entity.mp.mediation.MediationShuffleRatioResponse
import jp.co.solnevan.rikunabinext.data.store.api.ApiTask
import jp.co.solnevan.rikunabinext.data.store.api.ApiTaskException
import jp.co.solnevan.rikunabinext.util.BooleanDeserializer
import okhttp3.Response

class MediationShuffleRatioParser(
    private val abTestCase: String
) : ApiTask.Parser<MediationShuffleRatioResponse> {
    override fun getErrorCode(): Int = 0

    override fun parse(response: Response?, code: Int): MediationShuffleRatioResponse? {
        val str = response?.body()?.string()
        // An empty or missing body throws a -3 ApiTaskException before runCatching. Exceptions
        // during parsing are rethrown as -3 with the original as cause, and only non-Exception
        // throwables fall back to an empty response.
        return if (!str.isNullOrEmpty()) runCatching {
            // JSON から abTestCase に一致する要素を取り出し、
            // それを MediationShuffleRatioResponse データモデルにマッピングする
            val structuredJsonObject = JsonParser().parse(str).run {
                // With abTestCase "A" and body {"A":{...},"B":{...}}, only A's object goes on to
                // mapping. A non-object root fails here.
                getAsJsonObject().getAsJsonObject(abTestCase)
            }
            GsonBuilder().run {
                // Registered for java.lang.Boolean, so boxed Boolean fields pass through
                // BooleanDeserializer.
                registerTypeAdapter(java.lang.Boolean::class.java, BooleanDeserializer())
                create()
            }.run {
                fromJson(structuredJsonObject, MediationShuffleRatioResponse::class.java)
            }
        }.getOrElse {
            when (it) {
                is Exception -> throw ApiTaskException(-3, it)
                else -> null
            }
            MediationShuffleRatioResponse()
        } else throw ApiTaskException(
            -3,
            RNNRuntimeException("Mp Contents `MediationShuffleRatio` parse error"))
    }
}
