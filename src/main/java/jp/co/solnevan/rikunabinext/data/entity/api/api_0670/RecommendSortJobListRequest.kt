/*
 * Builds the JSON request body for a job-list call from a saved search condition plus a few extra
 * keys. toJson starts from the condition's own JSON object and adds a display id, three flags
 * written as "1" or "0", and a device id read from the PusnaRs manager. Each call to toJson
 * rebuilds the JSON from the current constructor values.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0670

import android.content.Context
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition
import jp.co.solnevan.rikunabinext.data.entity.api.JsonizeableParameter
import calvizo.pusna.rs.PusnaRsManager

data class RecommendSortJobListRequest(
    private val context: Context,
    private val condition: SearchCondition,
    private val displayId: String?,
    private val isEnabledRecommendSort: Boolean,
    private val isEnabledStockCsRecommendSort: Boolean,
    private val isRequiredMediationJobs: Boolean
) : JsonizeableParameter {

    /**
     * JSONへ変換
     */
    override fun toJson(): String {
        // The condition's JSON object is the base, so any key the condition already writes under
        // one of the names below is overwritten here.
        val json = condition.toJSONObject(context)
        // A null displayId falls back to "ap", so disp_id is always present.
        json.put(JSON_KEY_DISPLAY_ID, displayId ?: DEFAULT_DISPLAY_ID)
        // Each flag goes out as the string "1" or "0", not as a JSON boolean; for example, true,
        // false, true gives recommend_sort_flag "1", stock_cs_recommend_sort_flag "0", mdat_get_f
        // "1".
        json.put(JSON_KEY_RECOMMEND_SORT, if (isEnabledRecommendSort) "1" else "0")
        json.put(JSON_KEY_STOCK_CS, if (isEnabledStockCsRecommendSort) "1" else "0")
        json.put(JSON_KEY_MEDIATION_GET, if (isRequiredMediationJobs) "1" else "0")
        // The device id comes from the manager each time toJson runs, so the body holds whatever
        // id the manager holds at that moment.
        json.put(JSON_KEY_DEVICE_ID, PusnaRsManager.getInstance(context).deviceId)
        return json.toString()
    }

    companion object {
        private const val DEFAULT_DISPLAY_ID = "ap"
        private const val JSON_KEY_DISPLAY_ID = "disp_id"
        private const val JSON_KEY_RECOMMEND_SORT = "recommend_sort_flag"
        private const val JSON_KEY_STOCK_CS = "stock_cs_recommend_sort_flag"
        private const val JSON_KEY_MEDIATION_GET = "mdat_get_f"
        private const val JSON_KEY_DEVICE_ID = "device_id"
    }
}
