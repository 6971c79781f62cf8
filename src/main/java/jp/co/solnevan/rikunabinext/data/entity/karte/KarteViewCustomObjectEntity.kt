/*
 * Wraps a single Gson-mapped boolean, is_push_start, which defaults to false.
 */
package jp.co.solnevan.rikunabinext.data.entity.karte

import com.google.gson.annotations.SerializedName

data class KarteViewCustomObjectEntity constructor(
    @SerializedName("is_push_start") var isPushStart: Boolean = false)
