/*
 * Parses a non-empty JSON array body into KodawariAttentionResponse.Data items and wraps them in
 * KodawariAttentionResponse. getErrorCode always returns 0.
 */
package jp.co.solnevan.rikunabinext.data.store.mp.parser

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import jp.co.solnevan.rikunabinext.RNNRuntimeException
import jp.co.solnevan.rikunabinext.data.entity.mp.search.KodawariAttentionResponse
import jp.co.solnevan.rikunabinext.data.store.api.ApiTask
import jp.co.solnevan.rikunabinext.data.store.api.ApiTaskException
import okhttp3.Response

class KodawariAttentionParser : ApiTask.Parser<KodawariAttentionResponse> {
    override fun getErrorCode(): Int = 0

    override fun parse(response: Response?, code: Int): KodawariAttentionResponse? {
        // A null or empty body throws inside runCatching. onFailure handles every failure by
        // returning an empty KodawariAttentionResponse() instead of propagating an error, so
        // callers get an empty response.
        return runCatching {
            response?.body()?.string()?.takeIf { it.isNotEmpty() }
                ?.run {
                    parseInfoList(this)
                } ?: throw ApiTaskException(
                -3,
                RNNRuntimeException("Mp Contents `KodawariAttention` parse error"))
        }.fold(
            onSuccess = { KodawariAttentionResponse(it) },
            onFailure = {
                when (it) {
                    is Exception -> ApiTaskException(-3, it)
                    else -> null
                }
                KodawariAttentionResponse()
            }
        )
    }

    private fun parseInfoList(body: String): List<KodawariAttentionResponse.Data> {
        // The anonymous TypeToken keeps the generic element type at runtime, so Gson builds Data
        // objects rather than generic maps.
        val type = object : TypeToken<List<KodawariAttentionResponse.Data>>() {}.type
        return GsonBuilder().create()
            .fromJson(body, type) as List<KodawariAttentionResponse.Data>
    }
}
