/*
 * Holds the decoded body of the resume-info request, mapped from JSON by Gson through the
 * SerializedName keys. The root object carries a list of resume entries plus four string status
 * fields for open and private offers. Each entry nests its sections as small data classes, and
 * many sections share one id-and-name item type, Values. Nearly every property is nullable, so a
 * missing or null JSON key arrives as null and callers must check each level before reading
 * deeper.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0000

import com.google.gson.annotations.SerializedName

/**
 * A plain class rather than a data class, so instances get no generated equals, hashCode, toString
 * or copy and compare by identity. The four status flags are kept as raw strings exactly as
 * received, with no parsing here.
 */
class ResumeInfoGetResponse(
    @SerializedName("orsm_res")
    val resumeInfo: List<ResumeInfo>?,

    @SerializedName("oo_pblc_sts_f")
    val openOfferPublicStatusF: String?,

    @SerializedName("po_pblc_sts_f")
    val privateOfferPublicStatusF: String?,

    @SerializedName("oo_reg_sts")
    val openOfferRegistrationStatusF: String?,

    @SerializedName("po_reg_sts")
    val privateOfferRegistrationStatusF: String?,
) {
    /**
     * One resume entry, which carries its own errorCause and message next to the resume sections,
     * so an entry can hold error text as well as data.
     */
    data class ResumeInfo(
        /** 年収 */
        @SerializedName("annual_income")
        val annualIncome: AnnualIncome?,
        /** 職務経歴 */
        @SerializedName("work_history")
        val workHistory: List<WorkHistory>?,
        /** スキル */
        @SerializedName("skill")
        val skill: Skill?,
        /** 資格 */
        @SerializedName("license")
        val license: License?,
        /** 語学 */
        @SerializedName("language")
        val language: Language?,
        /** 希望条件 */
        @SerializedName("desired_condition")
        val desiredCondition: List<DesiredCondition>?,
        /** 職務要約 */
        @SerializedName("career_summary")
        val careerSummary: String?,
        /** 転職意欲 */
        @SerializedName("job_change_will_status")
        val jobChangeWillStatus: JobChangeWillStatus?,
        /** アピールタグ */
        @SerializedName("appeal_tag")
        val appealTag: AppealTag?,
        /** 学歴 */
        @SerializedName("educational_background")
        val educationalBackground: List<EducationalBackground>?,
        /** エラー原因 */
        @SerializedName("error_cause")
        val errorCause: String?,
        /** エラーメッセージ */
        @SerializedName("message")
        val message: String?
    ) {
        /**
         * Shared by the entry itself and by DesiredCondition, so both income fields decode from
         * the same JSON shape.
         */
        data class AnnualIncome(
            /** 内容 */
            @SerializedName("name")
            val name: String,
        )

        /**
         * Occupation here is a list, while DesiredCondition holds a single Occupation of the same
         * type. workFrom and workTo stay as unparsed strings, and isWorking is a nullable Boolean,
         * so absent reads as null rather than false.
         */
        data class WorkHistory(
            /** 職務経歴Id */
            @SerializedName("work_history_id")
            val workHistoryId: String?,
            /** 職種 */
            @SerializedName("occupation")
            val occupation: List<Occupation>?,
            /** 企業名 */
            @SerializedName("corporate_name")
            val corporateName: String?,
            /** 雇用形態 */
            @SerializedName("employment_type")
            val employmentType: EmploymentType?,
            /** 開始日 */
            @SerializedName("work_from")
            val workFrom: String?,
            /** 終了日 */
            @SerializedName("work_to")
            val workTo: String?,
            /** 在籍中フラグ */
            @SerializedName("is_working")
            val isWorking: Boolean?,
            /** 業務概要 */
            @SerializedName("job_outline")
            val jobOutline: String?,
            /** 業種 */
            @SerializedName("industry")
            val industry: Industry?,
            /** 業務内容 */
            @SerializedName("description")
            val description: Description?,
            /** 役職 */
            @SerializedName("position")
            val position: Position?,
        ) {
            /**
             * Name-only wrapper, unlike the Values-list sections beside it.
             */
            data class EmploymentType(
                /** 内容 */
                @SerializedName("name")
                val name: String,
            )

            /**
             * Industry, Description and Position have the same single values field, so each
             * matches a JSON object holding a values array of id and name items.
             */
            data class Industry(
                /** 項目リスト */
                @SerializedName("values")
                val values: List<Values>?,
            )

            data class Description(
                /** 項目リスト */
                @SerializedName("values")
                val values: List<Values>?,
            )

            data class Position(
                /** 項目リスト */
                @SerializedName("values")
                val values: List<Values>?,
            )

        }

        /**
         * Skill, License and Language share that values-array shape, so one Values list handles
         * every multi-item section.
         */
        data class Skill(
            /** 項目リスト */
            @SerializedName("values")
            val values: List<Values>?,
        )

        data class License(
            /** 項目リスト */
            @SerializedName("values")
            val values: List<Values>?,
        )

        data class Language(
            /** 項目リスト */
            @SerializedName("values")
            val values: List<Values>?,
        )

        /**
         * Each desired condition pairs one occupation with a list of locations and an income, all
         * nullable.
         */
        data class DesiredCondition(
            /** 希望職種 */
            @SerializedName("occupation")
            val occupation: Occupation?,
            /** 希望勤務地 */
            @SerializedName("location")
            val location: List<Location>?,
            /** 希望年収 */
            @SerializedName("annual_income")
            val annualIncome: AnnualIncome?,
        ) {
            /**
             * The property keeps the JSON key city_name as its Kotlin name too.
             */
            data class Location(
                /** 内容 */
                @SerializedName("city_name")
                val city_name: String,
            )
        }

        /**
         * Declared at entry level so that both WorkHistory and DesiredCondition can refer to it.
         */
        data class Occupation(
            /** 名前 */
            @SerializedName("name")
            val name: String,
        )

        data class JobChangeWillStatus(
            /** 内容 */
            @SerializedName("name")
            val name: String,
        )

        /**
         * Also decoded as a values array of id and name items.
         */
        data class AppealTag(
            /** 項目リスト */
            @SerializedName("values")
            val values: List<Values>?,
        )

        /**
         * The id is non-null in Kotlin while the graduation type may be null.
         */
        data class EducationalBackground(
            /** 学歴ID */
            @SerializedName("educational_background_id")
            val educationalBackgroundId: String,
            /** 卒業区分 */
            @SerializedName("graduation_type")
            val graduationType: GraduationType?,
        ) {
            data class GraduationType(
                /** 内容 */
                @SerializedName("name")
                val name: String,
            )
        }

        /**
         * The common id and display-name pair for every values array in this response; both fields
         * are declared non-null Strings.
         */
        data class Values(
            /** 項目ID */
            @SerializedName("id")
            val id: String,
            /** 項目の表示名 */
            @SerializedName("name")
            val name: String,
        )
    }
}
