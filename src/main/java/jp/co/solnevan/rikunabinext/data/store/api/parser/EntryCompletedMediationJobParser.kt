/*
 * Maps the body onto EntryCompletedMediationJobResponse with a default Gson, with no empty-body
 * handling. An empty string yields null.
 */
package jp.co.solnevan.rikunabinext.data.store.api.parser

import com.google.gson.GsonBuilder
import jp.co.solnevan.rikunabinext.data.entity.api.api_0830.EntryCompletedMediationJobResponse

class EntryCompletedMediationJobParser : WebApiParser<EntryCompletedMediationJobResponse> {
    override fun parseJson(responseBody: String): EntryCompletedMediationJobResponse? {
        return GsonBuilder().create().fromJson(
                responseBody, EntryCompletedMediationJobResponse::class.java)
    }
}
