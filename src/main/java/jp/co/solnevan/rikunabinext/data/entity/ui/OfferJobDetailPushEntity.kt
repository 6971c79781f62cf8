/*
 * Holds an offer's id, subject and job id, and serializes all three to a JSON string with Gson.
 */
package jp.co.solnevan.rikunabinext.data.entity.ui

import com.google.gson.Gson

data class OfferJobDetailPushEntity(
    val offerId: String,
    val offerSubject: String,
    val jobId: String
) {
    /**
     * jsonへの変換.
     *
     * @return json
     */
    fun toJson(): String = Gson().toJson(this)
}
