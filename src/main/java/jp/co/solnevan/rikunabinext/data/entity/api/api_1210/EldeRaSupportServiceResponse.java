/*
 * Gson-mapped response for a support-service promotion: display ratio, last date and flag, plus an
 * interview-promotion flag and URL. All values are kept as strings. Two predicates turn the flags
 * into booleans, and each field has a public setter.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_1210;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class EldeRaSupportServiceResponse {
    @SerializedName("jb_chng_sprt_srvc_prmt_disp_prcnt")
    private String promotionDisplayRatio;
    @SerializedName("jb_chng_sprt_srvc_prmt_fnl_dt")
    private String promotionLastDate;
    /**
     * The empty default counts as "already" in isAlreadyEldeRaSupportService, since only "0" reads
     * as false there.
     */
    @SerializedName("jb_chng_sprt_srvc_prmt_f")
    private String promotionFlag = "";
    /**
     * The empty default makes isAlreadyInterViewPromotion false until a "1" arrives.
     */
    @SerializedName("intv_prmt_f")
    private String interviewPromotionFlag = "";
    @SerializedName("intv_url")
    private String interviewUrl;

    public final String getInterviewPromotionFlag() {
        return this.interviewPromotionFlag;
    }

    public final String getInterviewUrl() {
        return this.interviewUrl;
    }

    public final String getPromotionDisplayRatio() {
        return this.promotionDisplayRatio;
    }

    public final String getPromotionFlag() {
        return this.promotionFlag;
    }

    public final String getPromotionLastDate() {
        return this.promotionLastDate;
    }

    /**
     * True for any value other than "0", including empty and null. For example, both "1" and ""
     * give true.
     */
    public final boolean isAlreadyEldeRaSupportService() {
        return !TextUtils.equals(this.promotionFlag, "0");
    }

    public final boolean isAlreadyInterViewPromotion() {
        // Only an exact "1" gives true; the empty default, null or any other value gives false.
        return TextUtils.equals(this.interviewPromotionFlag, "1");
    }

    public final void setInterviewPromotionFlag(String str) {
        // Throws when str is null, so this setter cannot store a null flag.
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.interviewPromotionFlag = str;
    }

    public final void setInterviewUrl(String str) {
        this.interviewUrl = str;
    }

    public final void setPromotionDisplayRatio(String str) {
        this.promotionDisplayRatio = str;
    }

    public final void setPromotionFlag(String str) {
        // Same null check as the interview-flag setter, guarding the flag read by
        // isAlreadyEldeRaSupportService.
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.promotionFlag = str;
    }

    public final void setPromotionLastDate(String str) {
        this.promotionLastDate = str;
    }
}
