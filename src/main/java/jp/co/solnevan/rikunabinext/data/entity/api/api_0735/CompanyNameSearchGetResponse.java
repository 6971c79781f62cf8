/*
 * Holds the company-name search result as Gson reads it from JSON: a hit count, a page number and
 * a list of CompanyInfo entries. Each field is bound to its snake_case key through
 * @SerializedName. The only logic is getOfclCmpnyNm, which falls back from the official company
 * name to the display name. srchCnt and pageNo are primitive ints, so a missing key leaves them at
 * 0.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0735;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 転職サービス：会社名検索[CompanyNameSearchGet]のレスポンスデータ
 */
public class CompanyNameSearchGetResponse {

    // 検索件数
    @SerializedName("srch_cnt")
    public int srchCnt;

    // ページ番号
    @SerializedName("page_no")
    public int pageNo;

    // 会社情報リスト
    @SerializedName("cmpny_info")
    public List<CompanyInfo> companyInfoList;

    /**
     * 会社情報
     */
    public static class CompanyInfo {

        /** 企業コード */
        @SerializedName("corp_cd") public String corpCd;
        /** 企業名ふりかな */
        @SerializedName("cmpny_nm_furi") public String cmpnyNmFuri;
        /** 企業名 */
        @SerializedName("cmpny_nm") public String cmpnyNm;
        /** 接点コード */
        @SerializedName("cntct_pnt_cd") public String cntctPntCd;
        /**
         * This field is a primitive boolean, so a missing cnsdr_f key leaves it false rather than
         * null.
         */
        @SerializedName("cnsdr_f") public boolean cnsdrF;
        /** 募集ID */
        @SerializedName("pubmt_rqmt_id") public List<String> pubmtRqmtId;
        /** 事業内容 */
        @SerializedName("busi_desc") public String busiDesc;
        /** 社長氏名 */
        @SerializedName("ceo_lst_nm_fst_nm") public String ceoLstNmFstNm;
        /** 正式会社名 */
        @SerializedName("ofcl_cmpny_nm") public String ofclCmpnyNm;
        /**
         * This field is bound to the office key under the same name and holds a plain string. It
         * is null when the key is absent.
         */
        @SerializedName("office") public String office;
        /** 従業員数 */
        @SerializedName("emp_num_cmnt") public String empNumCmnt;
        /** 資本金 */
        @SerializedName("cptl_cmnt") public String cptlCmnt;
        /** 設立年月 */
        @SerializedName("estb_year_mnth_cmnt") public String estbYearMnthCmnt;
        /** 業績構成比 */
        @SerializedName("sales_struc") public String salesStruc;
        /** 敬称無会社名１ */
        @SerializedName("srch_cmpny_nm_1") public String srchCmpnyNm1;
        /** 敬称無会社名２ */
        @SerializedName("srch_cmpny_nm_2") public String srchCmpnyNm2;
        /** 敬称無会社名３ */
        @SerializedName("srch_cmpny_nm_3") public String srchCmpnyNm3;
        /** 敬称無会社名４ */
        @SerializedName("srch_cmpny_nm_4") public String srchCmpnyNm4;
        /** 敬称無会社名５ */
        @SerializedName("srch_cmpny_nm_5") public String srchCmpnyNm5;

        // 正式会社名が空の場合は企業名を返す
        public String getOfclCmpnyNm() {
            // TextUtils.isEmpty counts both null and zero-length as empty, so either one falls
            // back. For example, a zero-length ofclCmpnyNm with cmpnyNm "ABC" returns "ABC". If
            // both are empty, cmpnyNm is returned as it is, and that may be null.
            return TextUtils.isEmpty(ofclCmpnyNm) ? cmpnyNm : ofclCmpnyNm;
        }
    }
}
