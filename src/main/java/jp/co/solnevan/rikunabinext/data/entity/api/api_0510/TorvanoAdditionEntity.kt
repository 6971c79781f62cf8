/*
 * Carries snake_case-keyed data for a company, a contact point, an optional job with its setting
 * name, employment code and display code, and two flags. @JvmField exposes each property to Java
 * as a public field with no getter.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0510

import com.google.gson.annotations.SerializedName

/**
 * Only corporationCode, windowCode and welcomeNew have no default. infoDistributionFlg defaults to
 * true, and the other nullable fields default to null. The secondary constructor forwards its
 * arguments in order and passes true as the seventh argument. The flag can therefore be false only
 * when the primary constructor is called with false.
 */
data class TorvanoAdditionEntity(
    @JvmField
    @SerializedName("corp_cd")
    val corporationCode: String,
    @JvmField
    @SerializedName("cntct_pnt_cd")
    val windowCode: String,
    @JvmField
    @SerializedName("rqmt_id")
    val jobId: String? = null,
    @JvmField
    @SerializedName("cmpny_set_jb_type_nm")
    val settingName: String? = null,
    @JvmField
    @SerializedName("employ_frm_cd")
    val employmentCode: String? = null,
    @JvmField
    @SerializedName("no_exp_wlcm_f")
    val welcomeNew: Boolean,
    @JvmField
    @SerializedName("info_dist_f")
    val infoDistributionFlg: Boolean = true,
    @JvmField
    @SerializedName("disp_cd")
    val displayCode: String? = null
    ) {
    // infoDistributionFlg を true 固定で生成する
    constructor(corporationCode: String,
                windowCode: String,
                jobId: String? = null,
                settingName: String? = null,
                employmentCode: String? = null,
                welcomeNew: Boolean,
                displayCode: String? = null): this(
        corporationCode, windowCode, jobId, settingName, employmentCode, welcomeNew, true, displayCode
    )
}
