/*
 * Builds the query parameters for the job ID list request: the access token, plus a flag sent as
 * "1" or "0".
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0540

import jp.co.solnevan.rikunabinext.data.entity.api.ApiParameterizable

import calvizo.core.util.KeyValue

data class TorvanoJobIdListRequest @JvmOverloads constructor(
        val accessToken: String,
        val isRequiredMediationJobs: Boolean = false
) : ApiParameterizable {

    override fun toParam(): List<KeyValue<String, String>> {
        // The flag defaults to false, so callers that pass only a token send "0".
        val prmMdatGetF = if (isRequiredMediationJobs) "1" else "0"
        return listOf(
                KeyValue("access_token", accessToken),
                KeyValue("mdat_get_f", prmMdatGetF)
        )
    }
}
