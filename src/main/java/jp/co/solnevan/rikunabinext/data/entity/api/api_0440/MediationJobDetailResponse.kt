/*
 * Describes the JSON body of the 0440 job detail API response, which Gson reads into
 * MediationJobDetailResponse by matching each SerializedName key to the property it annotates.
 * Top-level properties hold flat values such as names, flags, codes, the entry URL and the view
 * count. Grouped sections such as salary, benefits, target person, job description, workplace,
 * work time, holidays and received approach are parsed into the nested data classes below. Gson
 * fills fields by reflection without checking Kotlin nullability, so the non-null types rely on
 * the server sending each such key with a value.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0440

import com.google.gson.annotations.SerializedName

/**
 * 0440 求人詳細(とりつぎ求人)の API レスポンス
 */
data class MediationJobDetailResponse(
        /* ○会社名 */
        @SerializedName("cmpny_nm") val companyName: String,
        /* ○会社設定求人種別名称 */
        @SerializedName("cmpny_set_jb_type_nm") val settingName: String,
        /* ○新着フラグ */
        @SerializedName("new_arrvl_f") val newArrivalFlag: Boolean,
        /* △受けたい連絡区分 */
        @SerializedName("rcv_appr") val receivedApproach: ReceivedApproachNode?,
        /* ○給与情報 */
        @SerializedName("sal") val salary: SalaryNode,
        /* ○福利厚生 */
        @SerializedName("benefits") val benefits: BenefitsNode,
        /* ○対象人物情報 */
        @SerializedName("trgt_prsn_info") val targetPersonInfo: TargetParsonNode,
        /* ○仕事内容情報 */
        @SerializedName("jb_desc") val jobDescription: JobDescriptionNode,
        /* ○勤務地情報 */
        @SerializedName("wrk_plc_info") val workplaceInfo: WorkplaceInfoNode,
        /* ○勤務時間情報 */
        @SerializedName("wrk_time_info") val workTimeInfo: WorkTimeInfoNode,
        /* ○休日情報 */
        @SerializedName("hldy_info") val holidayInfo: HolidayInfoNode,
        /* △採用背景 */
        @SerializedName("hire_bkgrnd") val recruitmentBackground: String?,
        /* ○業種 */
        @SerializedName("indus_nm") val industryNames: List<String>?,
        /* △事業内容・商品・サービス */
        @SerializedName("busi_desc") val companySummaryDescription: String?,
        /* ○オフィスロケーション・事業所 */
        @SerializedName("office") val companySummaryPlace: String,
        /* ○設立年月 */
        @SerializedName("estb_year_mnth") val companySummaryEstablishment: String,
        /* ○代表者 */
        @SerializedName("ceo_nm") val ceoName: String,
        /* ○従業員数 */
        @SerializedName("emp_num") val companySummaryCommentOfEmployee: String,
        /* ●資本金 */
        @SerializedName("cptl") val capital: String?,
        /* ●売上形態 */
        @SerializedName("sales_struc") val companySummaryCommentOfSales: String?,
        /* ●その他 */
        @SerializedName("other") val other: String?,
        /* ○求人を出している会社の法人コード */
        @SerializedName("mdat_corp_cd") val mediationCorporationCode: String,
        /* ○取次窓口取次先コード */
        @SerializedName("mdat_cntct_pnt_cd") val mediationWindowCode: String,
        /* ○応募はこちらから */
        @SerializedName("app_url") val entryUrl: String,
        /* ○キニナルフラグ */
        @SerializedName("scrap_done_f") val isTorvanoAdded: Boolean,
        /* ○閲覧回数 */
        @SerializedName("view_num") val viewedCount: Int,
        /* ○応募済みフラグ */
        @SerializedName("entry_done_f") val isDoneEntry: Boolean
) {
    // Parsed from the rcv_appr object. The parent property is nullable, so the whole node may be
    // missing, and each of its two fields may also be null on its own.
    data class ReceivedApproachNode(
            @SerializedName("app_wlcm_ctgry_cd") val applicationWelcomeCategoryCode: String?,
            @SerializedName("shrt_msg") val shortMessage: String?
    )

    // Parsed from the sal object. salaryForm is the only non-null field here, so code that reads
    // salary or salaryMoney must handle null.
    data class SalaryNode(
            /* △給与情報 */
            @SerializedName("ann_inc_cmnt") val salary: String?,
            /* ○給与形態 */
            @SerializedName("ann_inc_cmnt_sal_frm") val salaryForm: String,
            /* ●給与金額 */
            @SerializedName("ann_inc_cmnt_mny") val salaryMoney: String?
    )

    // Parsed from the benefits object. retireMoney and companyHousing are typed non-null, while
    // socialInsurance and other may be null.
    data class BenefitsNode(
            /* ○退職金制度 */
            @SerializedName("benefits_retire_mny") val retireMoney: String,
            /* △社会保険 */
            @SerializedName("benefits_scial_insurance") val socialInsurance: String?,
            /* ○社宅, 寮 */
            @SerializedName("benefits_cmpny_housing") val companyHousing: String,
            /* ●その他 */
            @SerializedName("benefits_other") val other: String?
    )

    // Parsed from the trgt_prsn_info object. The detailed keys all share the cncrt_trgt_prsn
    // prefix, and every field except target is nullable.
    data class TargetParsonNode(
            /* ○求める人材 */
            @SerializedName("trgt_prsn") val target: String,
            /* △具体的な求める人材 */
            @SerializedName("cncrt_trgt_prsn") val concreteTarget: String?,
            /* △●学歴 */
            @SerializedName("cncrt_trgt_prsn_edctn") val education: String?,
            /* △●資格 */
            @SerializedName("cncrt_trgt_prsn_qualif") val qualification: String?,
            /* △●語学 */
            @SerializedName("cncrt_trgt_prsn_lang") val language: String?,
            /* △●年齢 */
            @SerializedName("cncrt_trgt_prsn_age") val age: String?
    )

    // Parsed from the jb_desc object. description and concreteDescription are typed non-null, and
    // assignDescription is the only field that may be null.
    data class JobDescriptionNode(
            /* ○仕事内容 */
            @SerializedName("jb_summ") val description: String,
            /* ○仕事内容を自由に */
            @SerializedName("cncrt_jb_desc") val concreteDescription: String,
            /* ●配属先 */
            @SerializedName("cncrt_jb_desc_assign_dest") val assignDescription: String?
    )

    // Parsed from the wrk_plc_info object. placeDesc and jobTransfer are typed non-null, and
    // remark is the only nullable field.
    data class WorkplaceInfoNode(
            /* ○勤務地 */
            @SerializedName("wrk_plc") val placeDesc: String,
            /* △勤務地の転勤 */
            @SerializedName("wrk_plc_jb_trnsfr") val jobTransfer: String,
            /* ●特記事項 */
            @SerializedName("wrk_plc_rmk") val remark: String?
    )

    // Parsed from the wrk_time_info object. flexTime is nullable, while workTime and coreTime are
    // typed non-null.
    data class WorkTimeInfoNode(
            /* ○勤務時間 */
            @SerializedName("wrk_time") val workTime: String,
            /* ○フレックスタイム制 */
            @SerializedName("wrk_time_flex_time") val flexTime: String?,
            /* ○コアタイム */
            @SerializedName("wrk_time_core_time") val coreTime: String
    )

    // Parsed from the hldy_info object. holiday is typed non-null, while other and paidHoliday may
    // be null when the keys are absent.
    data class HolidayInfoNode(
            /* ○休日休暇 */
            @SerializedName("hldy") val holiday: String,
            /* ○その他 */
            @SerializedName("hldy_other") val other: String?,
            /* ●有給休暇 */
            @SerializedName("hldy_paid_hldy") val paidHoliday: String?
    )
}
