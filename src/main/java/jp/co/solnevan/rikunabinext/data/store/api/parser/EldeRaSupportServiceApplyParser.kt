/*
 * Turns the body into EldeRaSupportServiceApplyResponse. An empty body gives a default-constructed
 * instance, and any other body is read with the response type's own Gson setup.
 */
package jp.co.solnevan.rikunabinext.data.store.api.parser

import jp.co.solnevan.rikunabinext.RNNRuntimeException
import jp.co.solnevan.rikunabinext.data.entity.api.api_1230.EldeRaSupportServiceApplyResponse
import jp.co.solnevan.rikunabinext.data.store.api.ApiTaskException
import org.json.JSONException
import java.text.ParseException

/**
 * <<転職サポートサービス>> 応募レスポンスの解析
 * api_1230
 */
class EldeRaSupportServiceApplyParser : WebApiParser<EldeRaSupportServiceApplyResponse> {
    @Throws(ApiTaskException::class)
    override fun parseJson(responseBody: String): EldeRaSupportServiceApplyResponse? {
        try {
            val bean: EldeRaSupportServiceApplyResponse

            // Only an exactly empty string takes this branch. Whitespace goes to Gson.
            if (responseBody.isEmpty()) {
                bean = EldeRaSupportServiceApplyResponse()
            } else {
                val gson = EldeRaSupportServiceApplyResponse.createGson()
                bean = gson.fromJson(responseBody, EldeRaSupportServiceApplyResponse::class.java)
            }
            return bean

        } catch (e: JSONException) {
            // JSONException becomes code -3. Gson's own exceptions are not JSONException, so they
            // pass through unchanged.
            throw ApiTaskException(-3, e)

        } catch (e: ParseException) {
            // ParseException is rethrown unchecked with the original as its cause.
            throw RNNRuntimeException("error occurred while parsing rbAppRcmndSrtSrchRqmtListInfoGet. ", e)
        }
    }
}
