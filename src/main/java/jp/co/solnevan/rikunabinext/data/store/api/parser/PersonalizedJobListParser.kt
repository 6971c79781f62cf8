/*
 * Parses a recommendation list body into a total count and a list of job entries, reusing
 * SearchedJobEntryParser for each entry.
 */
package jp.co.solnevan.rikunabinext.data.store.api.parser

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import jp.co.solnevan.rikunabinext.data.entity.api.api_0645.PersonalizedJobListResponse
import org.json.JSONObject

/**
 * [PersonalizedJobListResponse]に対応するパーサー
 *
 */
class PersonalizedJobListParser : WebApiParser<PersonalizedJobListResponse> {

    private val jobEntryParser = SearchedJobEntryParser()

    override fun parseJson(responseBody: String): PersonalizedJobListResponse {
        // The body must be an object, or this chain throws.
        val recommendData = JsonParser()
            .parse(responseBody)
            .asJsonObject
        // A missing recommend_count gives 0. The count comes from the body and is not checked
        // against the number of entries.
        val totalCount = when {
            recommendData.has("recommend_count") -> recommendData
                .get("recommend_count")
                .asInt
            else -> 0
        }
        val jobs: Iterable<JsonElement> = if (recommendData.has("rqmt_data")) {
            // The cast throws ClassCastException if rqmt_data is present but not an array.
            recommendData.get("rqmt_data") as JsonArray
        } else {
            emptyList()
        }
        return PersonalizedJobListResponse(
            totalCount,
            jobs.mapTo(ArrayList()) {
                // Each Gson element is serialized and reparsed as an org.json JSONObject because
                // parseEntry takes that type. A non-object element throws JSONException.
                jobEntryParser.parseEntry(JSONObject(it.toString()))
            }
        )
    }
}
