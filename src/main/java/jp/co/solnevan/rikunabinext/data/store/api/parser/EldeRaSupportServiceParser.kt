/*
 * Maps the body onto EldeRaSupportServiceResponse with a default Gson.
 */
package jp.co.solnevan.rikunabinext.data.store.api.parser

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import jp.co.solnevan.rikunabinext.RNNRuntimeException
import jp.co.solnevan.rikunabinext.data.entity.api.api_1210.EldeRaSupportServiceResponse

class EldeRaSupportServiceParser : WebApiParser<EldeRaSupportServiceResponse> {
    override fun parseJson(responseBody: String): EldeRaSupportServiceResponse? {
        return try {
            val gson = Gson()
            val response = gson.fromJson(responseBody, EldeRaSupportServiceResponse::class.java)
            response
        } catch (e: JsonSyntaxException) {
            // Only syntax errors are wrapped. Other Gson exceptions propagate as they are.
            throw RNNRuntimeException("error occured while parsing resume info data.", e)
        }

    }

}
