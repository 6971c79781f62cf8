/*
 * Turns an HTTP response body holding JSON into a JobDetailKodawariOrderResponse for ApiTask,
 * failing with ApiTaskException code -3 when the body is missing, empty or cannot be parsed;
 * toJson writes the same type back to JSON.
 */
package jp.co.solnevan.rikunabinext.data.entity.mp.job.detail

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import jp.co.solnevan.rikunabinext.RNNRuntimeException
import jp.co.solnevan.rikunabinext.data.store.api.ApiTask
import jp.co.solnevan.rikunabinext.data.store.api.ApiTaskException
import okhttp3.Response

/**
 * パース用Parser
**/
class JobDetailKodawariOrderParser : ApiTask.Parser<JobDetailKodawariOrderResponse> {
    override fun getErrorCode(): Int = 0
    /**
     * A null response, a null body or an empty string all skip parsing and reach the throw on the
     * last line.
     */
    override fun parse(response: Response?, errorCode: Int): JobDetailKodawariOrderResponse = response?.body()?.string()?.takeIf {it.isNotEmpty()}?.let {
        runCatching { fromJson(it) }.getOrElse {
            // runCatching catches every Throwable: an Exception, such as a Gson parse failure,
            // becomes ApiTaskException(-3), while anything else, such as an Error, gives an empty
            // order list.
            when(it) {
                is Exception -> {
                    throw ApiTaskException(-3, it)
                }
                else -> {
                    JobDetailKodawariOrderResponse()
                }
            }
        }
    } ?: throw ApiTaskException(-3, RNNRuntimeException("No response..."))

    fun fromJson(json: String): JobDetailKodawariOrderResponse = GsonBuilder().create().fromJson(json, JobDetailKodawariOrderResponse::class.java)

    fun toJson(response: JobDetailKodawariOrderResponse): String = GsonBuilder().apply { setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES) }.create().toJson(response)
}
