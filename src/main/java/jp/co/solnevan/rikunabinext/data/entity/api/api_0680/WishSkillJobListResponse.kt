/*
 * Gson-mapped response for the wish-skill job list. It carries a flag from app_form_trans_judg and
 * a list of job entries from rqmt_data. createGson builds the Gson set up with the app's adapters
 * for booleans, ints and the two date types, which this response and its entries are meant to be
 * parsed with. The parcel wrapper sets both fields by reflection through their backing field
 * names.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0680

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.util.BooleanDeserializer
import jp.co.solnevan.rikunabinext.util.DetailDateSlashDeserializer
import jp.co.solnevan.rikunabinext.util.JSONUtil
import jp.co.solnevan.rikunabinext.util.SimpleDateDeserializer

class WishSkillJobListResponse {

    /**
     * Parsing uses the BooleanDeserializer registered in createGson for primitive booleans.
     * Without the key, the field stays false.
     */
    @SerializedName("app_form_trans_judg")
    var isEnabledOneOneEntryForm: Boolean = false
        private set
    /**
     * A val set by Gson and the parcel wrapper through reflection. It starts as an empty list, but
     * a JSON null or a parcel size of -1 can leave it null at runtime.
     */
    @SerializedName("rqmt_data")
    val jobList: List<CommonNListJobEntry> = listOf()

    companion object {
        // A new Gson is built on each call. The adapters are registered by type, so they apply
        // wherever those types show up, including inside each job entry.
        fun createGson(): Gson {
            val builder = GsonBuilder()
            builder.registerTypeAdapter(Boolean::class.javaPrimitiveType, BooleanDeserializer())
            builder.registerTypeAdapter(Int::class.javaPrimitiveType, JSONUtil.IntegerSerializer())
            builder.registerTypeAdapter(JSONUtil.SimpleDate::class.java, SimpleDateDeserializer())
            builder.registerTypeAdapter(JSONUtil.DetailDate::class.java, DetailDateSlashDeserializer())
            return builder.create()
        }
    }
}
