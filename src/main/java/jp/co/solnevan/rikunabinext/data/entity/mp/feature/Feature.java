/*
 * Gson-mapped description of one feature: its display texts and image, the job identifiers it
 * lists, a Condition of search codes and a WishCondition of the member's wishes, each field bound
 * to the JSON key named in its @SerializedName. featureIndex is transient, so Gson neither reads
 * nor writes it; it stays 0 until other code sets it after parsing.
 */
package jp.co.solnevan.rikunabinext.data.entity.mp.feature;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 特集エンティティ
 */
public class Feature {

    /** 特集インデックス */
    public transient int featureIndex;

    /** 特集タイトル */
    @SerializedName("title")
    public String title;

    /** 特集種別 */
    @SerializedName("type")
    public String type;

    /** 画像URL */
    @SerializedName("imageUrl")
    public String imageUrl;

    /** カセットキャッチ */
    @SerializedName("cassetteCatch")
    public String cassetteCatch;

    /** カセットタイトル */
    @SerializedName("cassetteTitle")
    public String cassetteTitle;

    /** 特集識別子 */
    @SerializedName("requirementIdentifiers")
    public List<String> requirementIdentifiers;

    /** 特集条件 */
    @SerializedName("condition")
    public Condition condition;

    /**
     * 希望条件
     */
    @SerializedName("hopeCondition")
    public WishCondition wishCondition;

    /**
     * Search conditions under the "condition" key: multi-choice codes arrive as JSON arrays and
     * map to lists, while single-choice codes, the keyword and the two flags map to strings. It is
     * a non-static inner class, so each instance carries a reference to an enclosing Feature.
     */
    public class Condition {

        /** 勤務地大区分コード */
        @SerializedName("wrk_plc_long_cd")
        public List<String> areaCodes;

        /** 職種大区分コード */
        @SerializedName("jb_type_long_cd")
        public List<String> jobTypeCodes;

        /** 業種大区分コード */
        @SerializedName("indus_long_cd")
        public List<String> bizTypeCodes;

        /** 雇用形態コード */
        @SerializedName("employ_frm_cd")
        public String employmentCode;

        /** 年収コード */
        @SerializedName("srch_ann_inc_cd")
        public String incomeCode;

        /** こだわり条件コード */
        @SerializedName("prf_cnd_cd")
        public List<String> kodawariCodes;

        /** キーワード */
        @SerializedName("keyword")
        public String keyword;

        /** 設立年数コード */
        @SerializedName("estb_year_cd")
        public String establishmentCode;

        /** 新着フラグ */
        @SerializedName("new_arrvl_only_f")
        public String recentlyFlg;

        /** 未経験フラグ */
        @SerializedName("no_exp_f")
        public String noExpFlg;

        /** 経験スキルコード */
        @SerializedName("jb_type_exp_cd")
        public List<String> skillCodes;
    }

    /**
     * Wishes under the "hopeCondition" key, all kept as strings, including the count and the
     * inequality that qualifies careerHopeTime. The Java names differ from the JSON keys, so
     * renaming a field keeps parsing intact, but editing a key string breaks it.
     */
    public class WishCondition {
        /** 希望職種コード */
        @SerializedName("hopeJbType")
        public String jobTypeCode;

        /** 希望勤務地コード */
        @SerializedName("hopeWrkPlc")
        public String areaCode;

        /** 転職活動時期 */
        @SerializedName("careerHopeTime")
        public String careerHopeTime;

        /** 転職希望回数 */
        @SerializedName("careerHopeCount")
        public String careerHopeCount;

        /** 転職活動時期の比較条件 */
        @SerializedName("careerHopeTimeInequality")
        public String careerHopeTimeInequality;
    }

}
