/*
 * Parses a recommend-sorted job search body into a TotalSearchResult by handing it to a
 * SearchedJobListParser built from the given context and condition.
 */
package jp.co.solnevan.rikunabinext.data.store.api.parser

import jp.co.solnevan.rikunabinext.data.entity.TotalSearchResult
import android.content.Context
import java.text.ParseException
import jp.co.solnevan.rikunabinext.RNNRuntimeException
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition
import jp.co.solnevan.rikunabinext.data.store.api.ApiTaskException
import org.json.JSONException
import org.json.JSONObject

/**
 * [jp.co.solnevan.rikunabinext.data.entity.TotalSearchResult]を返すパーサー
 *
 */
class RecommendSortJobListParser(
    context: Context, condition: SearchCondition
) : WebApiParser<TotalSearchResult> {

    private val innerParser = SearchedJobListParser(context, condition, true)

    override fun parseJson(responseBody: String): TotalSearchResult {
        return try {
            // The body passes through orEmptyJsonObject before JSONObject parses it, and a parse
            // failure is caught below.
            val json = JSONObject(orEmptyJsonObject(responseBody))
            innerParser.parseTotalSearchResult(json)
        } catch (e: JSONException) {
            // JSON errors become ApiTaskException with code -3, and ParseException is wrapped as
            // RNNRuntimeException. Any other exception passes through unchanged.
            throw ApiTaskException(-3, e)
        } catch (e: ParseException) {
            throw RNNRuntimeException("error occurred while parsing rbAppRcmndSrtSrchRqmtListInfoGet. ", e)
        }
    }
}
