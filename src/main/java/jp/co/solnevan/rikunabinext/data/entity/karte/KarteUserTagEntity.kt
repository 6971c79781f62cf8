/*
 * Holds user attributes that Gson serializes as user tags, under the snake_case keys given in each
 * field's @SerializedName. Each companion factory fills one group of related fields and leaves
 * every other field null, so callers build a separate entity for each attribute group instead of
 * one full record. createTimeByChangeJobSeason turns a yyyyMM job-change season string into the
 * Date that createHopeTime accepts.
 */
package jp.co.solnevan.rikunabinext.data.entity.karte

import com.google.gson.annotations.SerializedName
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * KarteのユーザータグBeanクラス
 */
data class KarteUserTagEntity(
    // ユーザーID
    @SerializedName("user_id")
    var userId: String? = null,

    // 年齢
    @SerializedName("age")
    var age: Int? = null,

    // 性別
    @SerializedName("gender")
    var gender: String? = null,

    // 居住都道府県
    @SerializedName("pref")
    var pref: String? = null,

    // 現職種
    @SerializedName("current_occupation")
    var currentOccupation: String? = null,

    // 現在年収域
    @SerializedName("current_income")
    var currentIncome: String? = null,

    // 現在雇用形態
    @SerializedName("current_employment")
    var currentEmployment: String? = null,

    // 現職務内容
    @SerializedName("current_job_description")
    var currentJobDescription: String? = null,

    // 現雇用状態
    @SerializedName("employment_status")
    var employmentStatus: String? = null,

    // 現職種取り扱い業種
    @SerializedName("current_industry")
    var currentIndustry: String? = null,

    @SerializedName("employment")
    var employment: String? = null,

    // 学歴
    @SerializedName("education")
    var education: String? = null,

    // app_login （未ログイン／ログイン）
    @SerializedName("app_login")
    var login: Boolean? = null,

    // 希望年収
    @SerializedName("hope_income")
    var hopeIncome: String? = null,

    // 希望時期
    @SerializedName("hope_time")
    var hopeTime: Date? = null,

    // 希望職種(小)
    @SerializedName("hope_occupation")
    var hopeOccupation: String? = null,

    // 希望職種(中)
    @SerializedName("hope_occupation_middle")
    var hopeOccupationMiddle: String? = null,

    // 希望勤務地(小)
    @SerializedName("hope_area")
    var hopeArea: String? = null,

    // 希望勤務地(中)
    @SerializedName("hope_area_middle")
    var hopeAreaMiddle: String? = null,

    // rag_flag
    @SerializedName("rag_flag")
    var ragFlag: Boolean? = null
) {

    companion object {

        /**
         * Substituted for a null or empty season, so that case is parsed by the same pattern as
         * real input instead of returning early.
         */
        private const val STATUS_UNSPECIFIED_DATE = "197001"
        private const val STATUS_ANYTIME_DATE = "197101"

        @JvmStatic
        fun createMemberInfo(age: Int?, gender: String?, pref: String?): KarteUserTagEntity =
            KarteUserTagEntity(age = age, gender = gender, pref = pref)

        /**
         * Pairs the user ID with the login state and leaves all other fields null.
         */
        @JvmStatic
        fun createLoginStatus(userId: String?, login: Boolean?): KarteUserTagEntity =
            KarteUserTagEntity(userId = userId, login = login)

        /**
         * Groups desired income, occupation and area. The desired time is set separately through
         * createHopeTime.
         */
        @JvmStatic
        fun createHopeCondition(
            hopeIncome: String?,
            hopeOccupation: String?,
            hopeOccupationMiddle: String?,
            hopeArea: String?,
            hopeAreaMiddle: String?
        ): KarteUserTagEntity = KarteUserTagEntity(
            hopeIncome = hopeIncome,
            hopeOccupation = hopeOccupation,
            hopeOccupationMiddle = hopeOccupationMiddle,
            hopeArea = hopeArea,
            hopeAreaMiddle = hopeAreaMiddle
        )

        @JvmStatic
        fun createHopeTime(hopeTime: Date?): KarteUserTagEntity =
            KarteUserTagEntity(hopeTime = hopeTime)

        /**
         * Covers the current-job and education fields. Age, gender and pref are set through
         * createMemberInfo instead.
         */
        @JvmStatic
        fun createResumeDataInfo(
            currentOccupation: String?,
            currentIncome: String?,
            currentEmployment: String?,
            currentJobDescription: String?,
            employmentStatus: String?,
            currentIndustry: String?,
            employment: String?,
            education: String?
        ): KarteUserTagEntity = KarteUserTagEntity(
            currentOccupation = currentOccupation,
            currentIncome = currentIncome,
            currentEmployment = currentEmployment,
            currentJobDescription = currentJobDescription,
            employmentStatus = employmentStatus,
            currentIndustry = currentIndustry,
            employment = employment,
            education = education
        )

        /**
         * Sets only ragFlag and leaves all other fields null.
         */
        @JvmStatic
        fun createGalvanixFlag(ragFlag: Boolean?): KarteUserTagEntity =
            KarteUserTagEntity(ragFlag = ragFlag)

        // 転職希望時期（yyyyMM）を日付に変換する。未指定の場合は STATUS_UNSPECIFIED_DATE を使う
        @JvmStatic
        fun createTimeByChangeJobSeason(changeJobSeason: String?): Date? {
            // isNullOrEmpty treats both null and "" as unspecified. Any other string is parsed as
            // given.
            val season = if (changeJobSeason.isNullOrEmpty()) STATUS_UNSPECIFIED_DATE else changeJobSeason
            return try {
                // A new formatter is built on each call, so no SimpleDateFormat instance, which is
                // not thread-safe, is shared between callers. For example, "202504" parses to 1
                // April 2025 at 00:00 in the default time zone. Parsing is lenient by default, so
                // "202513" rolls over to January 2026.
                SimpleDateFormat("yyyyMM", Locale.JAPAN).parse(season)
            } catch (e: ParseException) {
                // Unparseable input such as "abc" returns null, which createHopeTime then stores
                // as a null hope time.
                null
            }
        }
    }
}
