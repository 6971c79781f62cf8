/*
 * Pairs a mutable list of IDs, read from the JSON key idSet, with a Long date defaulting to 0.
 */
package jp.co.solnevan.rikunabinext.data.entity.sp

import com.google.gson.annotations.SerializedName

data class AldeRaRecentRecentSubEntity(
    @field:SerializedName("idSet")
    var idList: MutableList<String> = mutableListOf(),
    @field:SerializedName("date")
    var date: Long = 0L
)
