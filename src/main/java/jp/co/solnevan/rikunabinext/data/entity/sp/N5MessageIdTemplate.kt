/*
 * Wraps the list of job ID strings read from the JSON key "job_ids". fromJson parses a JSON string
 * into it using a new Gson instance.
 */
package jp.co.solnevan.rikunabinext.data.entity.sp

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class N5MessageIdTemplate(
    @SerializedName("job_ids")
    val jobIds: List<String> = ArrayList()
) {
    companion object {
        @JvmStatic
        fun fromJson(json: String): N5MessageIdTemplate {
            return Gson().fromJson(json, N5MessageIdTemplate::class.java)
        }
    }
}
