/*
 * Gson-mapped resume data: a work-history count, a hope-condition input marker and a nested
 * HopeCondition. HopeCondition covers preferred location, industry, job type, income, interview
 * level, company size and job-change timing. The constants give the date pattern for the
 * job-change date and the two status codes for whether that period is set.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_1025;

import java.util.Date;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ResumeHopeCondition {
    /** 職歴件数 */
    @SerializedName("wrk_his_count")
    public int wrkHisCount;

    /** 希望条件 */
    @SerializedName("prf_cnd_all_f")
    public String hopeConditionInputJudge;

    /** 希望条件日付フォーマット **/
    public static final String JOB_CHANGE_PERIOD_FORMAT = "yyyyMMdd";
    /** 未記入 **/
    public static final String JOB_CHANGE_PERRIOD_STATUS_NOT_DECIDED = "0";
    /** 設定済 **/
    public static final String JOB_CHANGE_PERRIOD_STATUS_ALREADY_SET = "1";

    /**
     * The list fields are raw Object lists, so Gson fills them with its generic maps, strings and
     * numbers rather than typed items. Readers must cast or inspect each element.
     */
    public static final class HopeCondition {

        /** 1. 希望勤務地データ */
        @SerializedName("wrk_plc_data")
        public List<Object> areaList;

        /** 2. 希望業種データ */
        @SerializedName("indus_data")
        public List<Object> industryList;

        /** 3. 希望職種データ */
        @SerializedName("jb_type_data")
        public List<Object> jobTypeList;

        /** 4. 希望年収下限データ */
        @SerializedName("prf_ann_inc_nm")
        public String incomeName;

        /** 4´. 希望年収下限データ */
        @SerializedName("prf_min_ann_inc_cd")
        public String incomeCode;

        /** 5. 希望面談レベルデータ */
        @SerializedName("intv_prf_lvl")
        public String interviewLevel;
        /** 5. 希望面談レベルデータ */
        @SerializedName("intv_prf_lvl_id")
        public String interviewLevelId;

        /** 6. 希望就職企業の従業員数 */
        @SerializedName("emp_num_data")
        public List<Object> employeeList;

        /** 7. 求職者希望情報【転職時期の設定状態】 */
        @SerializedName("prf_jb_chng_prd_st")
        public String jobChangePeriodStatus;

        /** 7. 求職者希望情報【転職時期】 */
        @SerializedName("prf_jb_chng_prd_dt")
        public Date jobChangePeriodDate;
    }

    /**
     * Nested under prf_cnd. It is null when the key is absent from the response, so callers must
     * check it before reading any preference.
     */
    @SerializedName("prf_cnd")
    public HopeCondition hopeCondition;
}
