/*
 * Models a JSON response for Gson: a results wrapper carries paging fields and a status, plus an
 * optional application holding per-locale version entries and notifications. The
 * @field:SerializedName annotations put Gson's key names on the backing fields, so snake_case keys
 * map onto these properties.
 */
package calvizo.sds.model

import com.google.gson.annotations.SerializedName

data class ApplicationResponse(
    val results: ApplicationResult
) {

    /**
     * The count and start fields arrive as strings, so callers must parse them before doing
     * arithmetic. The application field may be null when the response holds none.
     */
    data class ApplicationResult(
        @field:SerializedName("api_version") val apiVersion: String,
        @field:SerializedName("results_available") val resultsAvailable: String,
        @field:SerializedName("results_returned") val resultsReturned: String,
        @field:SerializedName("results_start") val resultsStart: String,
        val status: Status,
        val application: Application?
    ) {

        data class Application(
            @field:SerializedName("app_id") val appId: String,
            @field:SerializedName("upd_tm") val updTm: String,
            val version: List<Version>?,
            val notification: List<Notification>?
        ) {

            data class Version(
                @field:SerializedName("app_version") val appVersion: String,
                @field:SerializedName("versionup_cd") val versionUpCode: String,
                @field:SerializedName("versionup_message") val versionUpMessage: String,
                val locale: String
            )

            data class Notification(
                val number: String,
                @field:SerializedName("version_from") val versionFrom: String,
                @field:SerializedName("version_to") val versionTo: String,
                @field:SerializedName("term_from") val termFrom: String,
                @field:SerializedName("term_to") val termTo: String,
                val locale: String,
                @field:SerializedName("data") val properties: List<Property>
            ) {

                /**
                 * Each entry of a notification's "data" array becomes one name/value pair, both
                 * kept as strings.
                 */
                data class Property(
                    val name: String,
                    val value: String
                )

            }

        }
    }
}
