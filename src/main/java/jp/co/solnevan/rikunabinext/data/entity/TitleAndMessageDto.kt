/*
 * A Gson-mapped title and message pair, both defaulting to empty strings.
 */
package jp.co.solnevan.rikunabinext.data.entity

import com.google.gson.annotations.SerializedName

data class TitleAndMessageDto(
    @SerializedName("title")
    var title: String = "",
    @SerializedName("message")
    var message: String = ""
)
