/*
 * Gson model for a response body: one results object whose snake_case JSON keys map to camelCase
 * properties, holding counts as strings, a status and a message.
 */
package calvizo.sds.model

import com.google.gson.annotations.SerializedName

data class OpinionResponse(val results: Result) {

    data class Result(
        @SerializedName("api_version")
        val apiVersion: String,
        @SerializedName("results_available")
        val resultsAvailable: String,
        @SerializedName("results_returned")
        val resultsReturned: String,
        @SerializedName("results_start")
        val resultsStart: String,
        val status: Status,
        val message: String
    )

}
