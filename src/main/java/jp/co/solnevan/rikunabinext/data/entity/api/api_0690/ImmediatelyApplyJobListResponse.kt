/*
 * Holds the parsed job list response, a Boolean flag and a list of CommonNListJobEntry, and
 * createGson supplies the Gson that reads it, with custom adapters for Boolean, Int and two
 * JSONUtil date types.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0690

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.util.BooleanDeserializer
import jp.co.solnevan.rikunabinext.util.DetailDateSlashDeserializer
import jp.co.solnevan.rikunabinext.util.JSONUtil
import jp.co.solnevan.rikunabinext.util.SimpleDateDeserializer
import org.parceler.Parcel

@Parcel(Parcel.Serialization.BEAN)
class ImmediatelyApplyJobListResponse {

    // 1オワ実施ジャッジ
    @SerializedName("app_form_trans_judg")
    var isEnabledOneOneEntryForm: Boolean = false
        /**
         * Gson fills the field by reflection despite the private setter; if the key is absent the
         * initial false stays, as the empty jobList does.
         */
        private set

    // 求人リスト
    @SerializedName("rqmt_data")
    val jobList: List<CommonNListJobEntry> = emptyList()

    companion object {
        // Json解析用
        fun createGson(): Gson {
            val gsonBuilder = GsonBuilder().apply {
                // All adapters must be registered before create(), since a built Gson takes no new
                // ones; Boolean::class.java is the primitive boolean class, so boxed Boolean
                // fields are not covered.
                registerTypeAdapter(Boolean::class.java, BooleanDeserializer())
                registerTypeAdapter(Int::class.java, JSONUtil.IntegerSerializer())
                registerTypeAdapter(JSONUtil.SimpleDate::class.java, SimpleDateDeserializer())
                registerTypeAdapter(JSONUtil.DetailDate::class.java, DetailDateSlashDeserializer())
            }
            return gsonBuilder.create()
        }
    }
}
