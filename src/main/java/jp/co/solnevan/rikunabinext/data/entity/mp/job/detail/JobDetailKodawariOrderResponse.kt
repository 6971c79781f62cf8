/*
 * Gson model that JobDetailKodawariOrderParser reads a response body into and writes back out.
 */
package jp.co.solnevan.rikunabinext.data.entity.mp.job.detail

import com.google.gson.annotations.SerializedName

data class JobDetailKodawariOrderResponse(
    // JSON Key : order
    @SerializedName("order")
    // 表示順の配列
    val orderList: List<String> = listOf()
)
