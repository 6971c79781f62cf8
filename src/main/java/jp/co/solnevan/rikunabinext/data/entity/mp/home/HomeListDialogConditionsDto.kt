/*
 * Maps one named set of home list dialog conditions from JSON: a title and patterns. Each pattern
 * has an interval flag, an optional day of week, and optional start and end dates split into year,
 * month, day and a time string. fromJson expects a JSON object keyed by test case and maps only
 * the entry for the given key.
 */
package jp.co.solnevan.rikunabinext.data.entity.mp.home

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.annotations.SerializedName

class HomeListDialogConditionsDto(
    @SerializedName("title") var title: String = "",
    @SerializedName("patterns") var patterns: List<PatternsDto> = listOf(),
) {
    data class PatternsDto(
        @SerializedName("interval") var interval: Boolean = false,
        @SerializedName("day_of_week") var dayOfWeek: Int?,
        @SerializedName("start") var start: DateDto?,
        @SerializedName("end") var end: DateDto?,
    )

    data class DateDto(
        @SerializedName("year") var year: Int?,
        @SerializedName("month") var month: Int?,
        @SerializedName("day") var day: Int?,
        @SerializedName("time") var time: String?,
    )
    companion object {
        @JvmStatic
        fun fromJson(testCase: String, responseJson: String): HomeListDialogConditionsDto {
            // Gson's parser throws on malformed text, and getAsJsonObject throws when the top
            // level is not an object.
            val jsonObject = JsonParser().parse(responseJson).getAsJsonObject()
            // Other keys in the response are ignored.
            val conditionsJson = jsonObject.get(testCase)
            return Gson().fromJson(conditionsJson, HomeListDialogConditionsDto::class.java)
        }
    }
}
