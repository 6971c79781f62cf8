/*
 * Holds the job reference records that Gson fills from "rqmt_data". referenceDate turns each
 * record's timestamp text into a Date when it is asked for.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_1020

import com.google.gson.annotations.SerializedName

import java.util.Date

import jp.co.solnevan.rikunabinext.util.DateFormatUtil

import org.parceler.Parcel

@Parcel
class WebHistoryResponse(@SerializedName("rqmt_data") val webHistoryList: List<WebHistory> = emptyList()) {

    data class WebHistory(
        @SerializedName("rqmt_id") @JvmField val jobId: String = "",
        @SerializedName("rqmt_rfrn_dt") @JvmField val rqmtRfrnDt: String = "",
        @SerializedName("pubmt_rqmt_ctgry_cd") @JvmField val pubmtRqmtCtgryCd: String = ""
    ) {
        /**
         * Parses again on every call and expects rqmtRfrnDt as year/month/day, then
         * hour:minute:second on a 24-hour clock.
         */
        fun referenceDate(): Date = DateFormatUtil.parseDate("yyyy/MM/dd HH:mm:ss", rqmtRfrnDt)
    }
}
