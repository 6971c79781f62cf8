/*
 * Describes the JSON body of an A/B test response for Gson, mapping snake_case keys to properties
 * through SerializedName; every field defaults to null, so missing keys leave nulls.
 */
package calvizo.sds.model

import com.google.gson.annotations.SerializedName

internal data class AbTestResponse(
        var results: Results? = null
) {
    data class Results(
            var status: Status? = null,
            @SerializedName("write_flg")
            var writeFlg: WriteFlag? = null,
            var abtests: List<AbTest>? = null,
            var message: String? = null,
            @SerializedName("api_version")
            var apiVersion: String? = null,
            @SerializedName("results_available")
            var resultsAvailable: String? = null,
            @SerializedName("results_returned")
            var resultsReturned: String? = null,
            @SerializedName("results_start")
            var resultsStart: String? = null
    )

    /**
     * write_flg arrives as the string 0 or 1 and maps to OFF or ON; any other value leaves
     * writeFlg null.
     */
    enum class WriteFlag {
        @SerializedName("0")
        OFF,
        @SerializedName("1")
        ON
    }

    /**
     * Also parsed from the stored JSON array that AbTestRequest reads.
     */
    data class  AbTest(
            @SerializedName("test_id")
            @JvmField
            var testId: String? = null,
            @SerializedName("abtest_version_id")
            @JvmField
            var abTestVersionId: String? = null,
            @SerializedName("testcase_name")
            @JvmField
            var testcaseName: String? = null
    ) {
        /**
         * Prints each field as name = value, showing null for unset ones.
         */
        override fun toString(): String {
            val s = StringBuilder()
            s.append(" testId = ").append(testId)
            s.append(" abTestVersionId = ").append(abTestVersionId)
            s.append(" testcaseName = ").append(testcaseName)
            return s.toString()
        }

    }
}
