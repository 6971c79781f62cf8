/*
 * Gson model for the report upload reply: the same results envelope as OpinionResponse, plus a
 * summary holding the app id and summary id, both read from snake_case keys.
 */
package calvizo.sds.model

import com.google.gson.annotations.SerializedName

data class ReportResponse(val results: Result) {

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
        val message: String,
        val summary: Summary
    ) {

        data class Summary(
            @SerializedName("app_id")
            val appId: String,
            @SerializedName("summary_id")
            val summaryId: String
        )

    }

}
