/*
 * Describes the JSON body of the adoption-example recommendation response, for Gson to fill. It
 * holds a list of job postings under rqmt_data and an error list. Each posting nests a title
 * block, four numbered message blocks, welcome data and hiring guidelines. Each @SerializedName
 * ties a Java field to its JSON key. Renaming a Java field leaves parsing as it is, but editing an
 * annotation string changes which key is read. Gson leaves any field null when its key is missing.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0650;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class RecommendAdoptionExampleResponse {
    @SerializedName("rqmt_data")
    public List<RqmtData> rqmtData;

    /**
     * Errors stay untyped: Gson fills a List<Object> with its generic types, such as maps for JSON
     * objects, Double for numbers and String for strings.
     */
    @SerializedName("error")
    public List<Object> error;

    /**
     * One recommended posting; every field in it is optional and may be null.
     */
    public static class RqmtData {
        @SerializedName("corp_cd")
        public String corporationCode;

        @SerializedName("rqmt_id")
        public String rqmtId;

        @SerializedName("rqmt_url")
        public String rqmtUrl;

        @SerializedName("cntct_pnt_cd")
        public String cntctPntCd;

        /**
         * Boxed Boolean, so a missing key stays null and can be told apart from an explicit false.
         */
        @SerializedName("viewed_flag")
        public Boolean viewedFlag;

        @SerializedName("application_done_flag")
        public Boolean applicationDoneFlag;

        @SerializedName("kc_listed_add_f")
        public Boolean kcListedAddFlag;

        /**
         * Nested object that holds the company names, flags and publication dates.
         */
        @SerializedName("jb_title")
        public JobTitle jobTitle;

        @SerializedName("app_frm_url")
        public String applicationFormUrl;

        @SerializedName("estb_year_mnth_cmnt")
        public String establishYearMonthComment;

        @SerializedName("emp_num_cmnt")
        public String employeeNumberComment;

        @SerializedName("cmpny_nm_url")
        public String companyUrl;

        @SerializedName("jb_type_info_div")
        public String jobTypeInfoDivision;

        /**
         * A JSON array of condition codes; an absent key gives null, not an empty list.
         */
        @SerializedName("prefer_condition_code")
        public List<String> preferConditionCodes;

        @SerializedName("wrk_time")
        public String workTime;

        @SerializedName("hldy")
        public String holiday;

        @SerializedName("benefits")
        public String benefits;

        @SerializedName("trnsprt")
        public String transport;

        /**
         * Each of the n2 to n5 blocks is a separate nested object, and any one of them can be null
         * when the response leaves it out.
         */
        @SerializedName("n2_itm")
        public N2Item n2Item;

        @SerializedName("n3_itm")
        public N3Item n3Item;

        @SerializedName("n4_itm")
        public N4Item n4Item;

        @SerializedName("n5_itm")
        public N5Item n5Item;

        @SerializedName("app_wlcm_data")
        public ApplicationWelcomeData applicationWelcomeData;

        @SerializedName("hire_guid")
        public HiringGuidelines hiringGuidelines;
    }

    public static class JobTitle {
        @SerializedName("cmpny_nm")
        public String companyName;

        @SerializedName("ofcl_cmpny_nm")
        public String officialCompanyName;

        @SerializedName("new_arrvl_f")
        public Boolean newArrivalFlag;

        @SerializedName("pubmt_rqmt_ctgry_cd")
        public String publishRqmtCategoryCode;

        @SerializedName("employ_frm_cd")
        public String employFormCode;

        @SerializedName("no_exp_wlcm_f")
        public Boolean noExpWelcomeFlag;

        /**
         * This class sets no date format, so how these Date fields parse depends on the Gson
         * instance that reads it.
         */
        @SerializedName("pubmt_cont_strt_dt")
        public Date publishStartDay;

        @SerializedName("pubmt_end_dy")
        public Date publishEndDay;

        @SerializedName("cmpny_set_jb_type_nm")
        public String companySetJobTypeName;
    }

    public static class N2Item {
        @SerializedName("msg_fld_n2_msg_ttl_1")
        public String messageFieldN2MessageTitle1;

        @SerializedName("msg_fld_n2_msg_ttl_2")
        public String messageFieldN2MessageTitle2;

        @SerializedName("msg_fld_n2_msg_txt")
        public String messageFieldN2MessageText;
    }

    public static class N3Item {
        @SerializedName("msg_fld_n3_msg_ttl_1")
        public String messageFieldN3MessageTitle1;

        @SerializedName("msg_fld_n3_msg_ttl_2")
        public String messageFieldN3MessageTitle2;

        @SerializedName("msg_fld_n3_msg_txt")
        public String messageFieldN3MessageText;

        @SerializedName("msg_fld_n3_img")
        public String messageFieldN3Image;
    }

    public static class N4Item {
        @SerializedName("msg_fld_n4_msg_ttl_1")
        public String messageFieldN4MessageTitle1;

        @SerializedName("msg_fld_n4_msg_ttl_2")
        public String messageFieldN4MessageTitle2;

        @SerializedName("msg_fld_n4_msg_txt")
        public String messageFieldN4MessageText;

        @SerializedName("msg_fld_n4_vsul_url")
        public String messageFieldN4VisualUrl;

        /**
         * Raw list with no declared element type, read the same way as the top-level error list.
         */
        @SerializedName("msg_fld_n4")
        public List<Object> messageFieldN4;
    }

    public static class N5Item {
        @SerializedName("n5_list_copy")
        public String n5ListCopy;

        @SerializedName("n5_list_img_url")
        public String n5ListImageUrl;
    }

    public static class ApplicationWelcomeData {
        @SerializedName("app_wlcm_ctgry_cd")
        public String applicationWelcomeCategoryCode;

        /**
         * A Date like the title dates, with the same reliance on the parsing Gson's date handling.
         */
        @SerializedName("app_wlcm_snd_dt")
        public Date applicationWelcomeSendDateTime;

        @SerializedName("shrt_msg")
        public String shortMessage;
    }

    public static class HiringGuidelines {
        @SerializedName("jb_summ")
        public String jobSummary;

        @SerializedName("trgt_prsn")
        public String targetPerson;

        @SerializedName("wrk_plc")
        public String workPlace;

        /**
         * Income examples stay untyped objects, so callers must cast or inspect each element.
         */
        @SerializedName("ann_inc_exmpl")
        public List<Object> annualIncomeExample;
    }
}
