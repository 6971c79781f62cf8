/*
 * Models the API-1035 response: a list of per-category bell counts plus an interview-plan flag,
 * parsed from JSON by one shared Gson instance. That Gson maps bell_ctgry_cd codes to BellType
 * through BellTypeSerializer and reads primitive booleans through BooleanDeserializer.
 * BellDataInfo can also be parcelled; because all its parameters have defaults, Kotlin gives it a
 * no-argument constructor, so Gson leaves categoryCode as ERROR and count as -1 when a key is
 * absent.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_1035

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import com.google.gson.annotations.SerializedName
import app.bell.BellType

import jp.co.solnevan.rikunabinext.util.BooleanDeserializer

/**
 * [API-1035]お知らせ情報取得 レスポンス電文
 */
data class BellInfoDto(@JvmField @SerializedName(Keys.BELL_DATA_INFO_LIST) var bellDataInfoList: List<BellInfoDto.BellDataInfo>?,
                       @JvmField @SerializedName(Keys.INTERVIEW_PLAN_FLAG) var interviewPlanFlag: Boolean = false) {

    companion object {

        private object Keys {
            /** ベル情報リスト　固定：bell_data */
            const val BELL_DATA_INFO_LIST = "bell_data"

            /** ベルカテゴリコード　固定：bell_ctgry_cd */
            const val BELL_CATEGORY_CODE = "bell_ctgry_cd"

            /** 件数　固定：count */
            const val BELL_COUNT = "count"

            /** 面接予定有無  固定：interview_plan_flag */
            const val INTERVIEW_PLAN_FLAG = "interview_plan_flag"
        }

        @JvmField
        var fromJsonForTesting: (String) -> String = { it }

        /**
         * The boolean adapter is registered for the primitive type, which covers interviewPlanFlag
         * because a non-null Kotlin Boolean compiles to a JVM boolean.
         */
        @JvmField
        val gson: Gson = GsonBuilder()
                .registerTypeAdapter(BellType::class.java, BellTypeSerializer())
                .registerTypeAdapter(Boolean::class.javaPrimitiveType, BooleanDeserializer())
                .create()

        @JvmStatic
        fun fromJson(json: String?): BellInfoDto? {
            return gson.fromJson(json, BellInfoDto::class.java)
        }
    }

    /**
     * カテゴリ別のベル情報
     */
    data class BellDataInfo(@SerializedName(Keys.BELL_CATEGORY_CODE) val categoryCode: BellType = BellType.ERROR,
                            @SerializedName(Keys.BELL_COUNT) val count: Int = -1) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Writes the enum constant's name, not its JSON code, so the parcelled form does not
            // depend on BellTypeSerializer.
            out.writeString(categoryCode.name)
            out.writeInt(count)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<BellDataInfo> = BellDataInfoCreator()
        }
    }
}
