/*
 * Maps the body onto HopeConditionRecommendJobListResponse with its own Gson, then copies a
 * list-level flag onto the response.
 */
package jp.co.solnevan.rikunabinext.data.store.api.parser

import jp.co.solnevan.rikunabinext.data.entity.api.api_0660.HopeConditionRecommendJobListResponse

class HopeConditionRecommendJobListParser : WebApiParser<HopeConditionRecommendJobListResponse> {
    override fun parseJson(responseBody: String): HopeConditionRecommendJobListResponse? {
        val gson = HopeConditionRecommendJobListResponse.createGson()
        val response = gson.fromJson(
                orEmptyJsonObject(responseBody),
                HopeConditionRecommendJobListResponse::class.java)

        // The response takes isEnabledOneOneEntryForm from the first job only. A null or empty
        // list leaves the response's own value untouched.
        response.jobList?.let { jobList ->
            if (!jobList.isEmpty()) {
                jobList[0].let {
                    response.isEnabledOneOneEntryForm = it.isEnabledOneOneEntryForm
                }
            }
        }

        return response
    }
}
