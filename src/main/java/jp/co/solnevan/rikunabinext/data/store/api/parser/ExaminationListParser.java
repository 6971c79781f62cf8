/*
 * Turns an examination list API response into a CompanyListResult. The page number and company
 * count come from the top level, then each element of cmpny_data becomes one CompanyEntry, filled
 * with its job entries by the static parseCompanyInfo. Once every company has parsed, the raw body
 * goes into a per-page FileCache entry, unless caching was disabled at construction. The first
 * company carrying app_form_trans_judg then sets the result's entry-form flag. JSON and date
 * errors from these steps are rethrown wrapped in RNNRuntimeException, so one bad company fails
 * the whole page and nothing is cached for it.
 */
package jp.co.solnevan.rikunabinext.data.store.api.parser;

import android.content.Context;
import android.text.TextUtils;

import app.common.DatePattern;
import app.jobs2.CompanyEntry;
import app.jobs2.CompanyListResult;

import java.text.ParseException;

import jp.co.solnevan.rikunabinext.RNNRuntimeException;
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0530.ExaminationList;
import jp.co.solnevan.rikunabinext.util.JSONUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import calvizo.core.cache.FileCache;

public final class ExaminationListParser extends ApiResponseParser {

    /**
     * When true, parseBody skips the response cache and shouldClearSession reports true; the value
     * is fixed for the parser's lifetime.
     */
    public final boolean cacheDisabled;
    /**
     * Context kept for looking up the FileCache through RnnJsCacheHolder; the same instance is
     * also handed to the superclass.
     */
    public final Context context2;

    public ExaminationListParser(Context context, boolean cacheDisabled) {
        super(context);
        this.context2 = context;
        this.cacheDisabled = cacheDisabled;
    }

    @Override
    public final boolean shouldClearSession() {
        // Session clearing follows the same flag as cache disabling, so a parser built with
        // cacheDisabled true reports both.
        return cacheDisabled;
    }

    @Override
    public final Object parseBody(JSONObject body) {

        CompanyListResult result = new CompanyListResult();
        // optInt yields 0 when a key is missing, so an incomplete body gives page 0 and a count of
        // 0 rather than an error.
        result.currentPageNo = body.optInt("page_no");
        result.totalOfCompanies = body.optInt("cnsdr_cmpny_cnt");

        JSONArray cmpnyDataJson = body.optJSONArray("cmpny_data");
        // Without a company array the result returns with only the two counts. No cache write
        // happens, and isEnabledOneOneEntryForm is not assigned on this path, so it keeps the
        // result's default.
        if (cmpnyDataJson == null) {
            return result;
        }

        try {
            for (int i = 0; i < cmpnyDataJson.length(); i++) {
                JSONObject cmpnyData = cmpnyDataJson.getJSONObject(i);

                // Any JSONException or ParseException from a single company leaves the loop for
                // the catch below, so a partial list is never returned.
                CompanyEntry companyEntry = parseCompanyInfo(cmpnyData);

                result.addToCompanies(companyEntry);
            }

            // Caching runs only after every company has parsed, so a page that fails partway is
            // never stored.
            if (!cacheDisabled) {
                // One entry per page number: page_no 3 gives EXAMINATION_LIST_V3_CACHE_3, and a
                // body without page_no uses the key for page 0.
                String key = "EXAMINATION_LIST_V3_CACHE_" + result.currentPageNo;
                FileCache cache = RnnJsCacheHolder.getCache(context2);
                // 未キャッシュの場合のみ5分間キャッシュする
                if (cache.get(key) == null) {
                    // The whole raw body is stored as text, not the parsed result. An existing
                    // entry is never overwritten, so a later response for the same page does not
                    // refresh it until the entry expires.
                    cache.set(key, body.toString(), 300000L);
                }
            }

            // Reset to false so that, when no company has app_form_trans_judg, the flag ends
            // false.
            result.isEnabledOneOneEntryForm = false;
            for (int i = 0; i < cmpnyDataJson.length(); i++) {
                JSONObject cmpnyData = cmpnyDataJson.getJSONObject(i);
                // Only the first company that has the key decides. For companies with [no key,
                // "1", "0"] the flag becomes true from the second and the third is never read; a
                // present value other than "1", such as "0", gives false.
                if (cmpnyData.has("app_form_trans_judg")) {
                    result.isEnabledOneOneEntryForm = TextUtils.equals(cmpnyData.optString("app_form_trans_judg", "0"), "1");
                    break;
                }
            }
        } catch (JSONException | ParseException e) {
            // Both checked exception kinds become one unchecked exception that carries the
            // original as its cause.
            throw new RNNRuntimeException("error occured while processing examination list v3.", e);
        }

        return result;
    }

    /**
     * 企業情報をJSONオブジェクトから解析する。
     */
    public static CompanyEntry parseCompanyInfo(JSONObject cmpnyData) throws JSONException, ParseException {
        // Builds a company with its job list. It returns early with no jobs when rqmt_data is
        // absent, and throws JSONException when a job lacks jb_title or lacks the item object its
        // type code requires.
        CompanyEntry companyEntry = new CompanyEntry();
        companyEntry.corporationCode = cmpnyData.optString("corp_cd");
        companyEntry.windowCode = cmpnyData.optString("cntct_pnt_cd");
        companyEntry.companyName = cmpnyData.optString("cmpny_nm");
        companyEntry.companyUrl = cmpnyData.optString("cmpny_nm_url");
        // True only when the flag is exactly "0"; a missing key reads as an empty string and gives
        // false.
        companyEntry.jobExists = "0".equals(cmpnyData.optString("pumt_rqmt_not_f"));
        companyEntry.jobExistsOrNotMessage = cmpnyData.optString("pumt_rqmt_not_msg");
        companyEntry.numOfRecruit = cmpnyData.optInt("cnsdr_rqmt_cnt", 0);
        companyEntry.reprintable = "1".equals(cmpnyData.optString("rprdct_use_f"));
        companyEntry.busiDesc = cmpnyData.optString("busi_desc");

        JSONArray otherJobIdJson = cmpnyData.optJSONArray("other_pubmt_rqmt_id");
        // The null check sits in the loop condition, so a missing array adds no ids; present ids
        // are appended in array order.
        for (int j = 0; otherJobIdJson != null && j < otherJobIdJson.length(); j++) {
            companyEntry.otherJobIds.add(otherJobIdJson.getString(j));
        }

        JSONArray jobDataJson = cmpnyData.optJSONArray("rqmt_data");
        if (jobDataJson == null) {
            return companyEntry;
        }
        for (int j = 0; j < jobDataJson.length(); j++) {
            JSONObject data = jobDataJson.getJSONObject(j);
            ExaminationList.JobEntry jobEntry = new ExaminationList.JobEntry();
            // Job fields use optString with a null fallback, so absent keys stay null rather than
            // becoming empty strings as the company fields above do.
            jobEntry.nType = data.optString("jb_type_info_div", null);
            jobEntry.jobId = data.optString("rqmt_id", null);
            jobEntry.corpCode = data.optString("corp_cd", null);
            jobEntry.windowCode = data.optString("cntct_pnt_cd", null);
            jobEntry.jobUrl = data.optString("rqmt_url", null);
            jobEntry.companyPageUrl = data.optString("cmpny_nm_url", null);
            jobEntry.examinationAlreadyAdd = "1".equals(data.optString("kc_listed_add_f", null));

            jobEntry.estbYearMnthCmnt = data.optString("estb_year_mnth_cmnt", null);
            jobEntry.wrkTime = data.optString("wrk_time", null);
            jobEntry.benefits = data.optString("benefits", null);
            jobEntry.hldy = data.optString("hldy", null);
            jobEntry.empNumCmnt = data.optString("emp_num_cmnt", null);

            // Here the category code is read from the job object itself, not from jb_title; it
            // later decides publishmentStatus.
            jobEntry.title.publishRequirementCategoryCode = data.optString("pubmt_rqmt_ctgry_cd", null);

            // jb_title is required: getJSONObject throws JSONException when it is missing, which
            // fails the whole company.
            JSONObject titleJson = data.getJSONObject("jb_title");
            String publishEndDate = titleJson.optString("pubmt_end_dy", null);
            // An empty or absent date leaves publishEndDate unset. A non-empty one is parsed with
            // DatePattern.yyyyMMdd, and a parse failure aborts the company.
            if (!TextUtils.isEmpty(publishEndDate)) {
                jobEntry.title.publishEndDate = new JSONUtil.SimpleDate();
                jobEntry.title.publishEndDate.setTime(DatePattern.parse(DatePattern.yyyyMMdd, publishEndDate).getTime());
            }
            String publishStartDate = titleJson.optString("pubmt_cont_strt_dt", null);
            if (!TextUtils.isEmpty(publishStartDate)) {
                jobEntry.title.publishStrtDate = new JSONUtil.SimpleDate();
                jobEntry.title.publishStrtDate.setTime(DatePattern.parse(DatePattern.yyyyMMdd, publishStartDate).getTime());
            }
            jobEntry.title.settingName = titleJson.optString("cmpny_set_jb_type_nm", null);
            jobEntry.title.employmentCode = titleJson.optString("employ_frm_cd", null);
            jobEntry.title.welcomeNew = "1".equals(titleJson.optString("no_exp_wlcm_f", null));
            // 'new_arrvl_f'の値が'1'または'2'の場合に新着とする
            String newArrivalFlag = titleJson.optString("new_arrvl_f", null);
            jobEntry.title.newArrival = "1".equals(newArrivalFlag) || "2".equals(newArrivalFlag);

            // Only type codes "02" to "05" build extra content, each from its own required object.
            // Any other value, including a missing type, stores null.
            if (TextUtils.equals("02", jobEntry.nType)) {
                JSONObject n2 = data.getJSONObject("n2_itm");
                CommonNListJobEntry.N2 jobSummary = new CommonNListJobEntry.N2();
                jobSummary.upperTitle = n2.optString("msg_fld_n2_msg_ttl_1", null);
                jobSummary.bottomTitle = n2.optString("msg_fld_n2_msg_ttl_2", null);
                jobSummary.message = n2.optString("msg_fld_n2_msg_txt", null);
                jobEntry.setN(jobSummary);

            } else if (TextUtils.equals("03", jobEntry.nType)) {
                JSONObject n3 = data.getJSONObject("n3_itm");
                CommonNListJobEntry.N3 jobDetail = new CommonNListJobEntry.N3();
                jobDetail.upperTitle = n3.optString("msg_fld_n3_msg_ttl_1", null);
                jobDetail.bottomTitle = n3.optString("msg_fld_n3_msg_ttl_2", null);
                jobDetail.imageUrl = n3.optString("msg_fld_n3_img", null);
                jobDetail.message = n3.optString("msg_fld_n3_msg_txt", null);
                jobEntry.setN(jobDetail);

            } else if (TextUtils.equals("04", jobEntry.nType)) {
                CommonNListJobEntry.N4 jobMessages = new CommonNListJobEntry.N4();
                JSONObject n4Json = data.getJSONObject("n4_itm");
                jobMessages.imageUrl = n4Json.optString("msg_fld_n4_vsul_url", null);
                jobMessages.upperTitle = n4Json.optString("msg_fld_n4_msg_ttl_1", null);
                jobMessages.bottomTitle = n4Json.optString("msg_fld_n4_msg_ttl_2", null);
                jobMessages.message = n4Json.optString("msg_fld_n4_msg_txt", null);
                // メッセージを追加していく
                JSONArray messagesJson = n4Json.getJSONArray("msg_fld_n4");
                // The array is sized from the JSON array and filled slot by slot, keeping message
                // order; an empty msg_fld_n4 gives a zero-length array.
                jobMessages.messages = new CommonNListJobEntry.N4.N4Message[messagesJson.length()];
                for (int k = 0; k < messagesJson.length(); k++) {
                    jobMessages.messages[k] = new CommonNListJobEntry.N4.N4Message();
                    JSONObject messageJson = messagesJson.getJSONObject(k);
                    jobMessages.messages[k].imageUrl = messageJson.optString("msg_fld_n4_img", null);
                    jobMessages.messages[k].caption = messageJson.optString("msg_fld_n4_capt", null);
                }
                jobEntry.setN(jobMessages);

            } else if (TextUtils.equals("05", jobEntry.nType)) {
                CommonNListJobEntry.N5 jobNotice = new CommonNListJobEntry.N5();
                JSONObject n5Json = data.getJSONObject("n5_itm");
                jobNotice.message = n5Json.optString("n5_list_copy", null);
                jobNotice.imageUrl = n5Json.optString("n5_list_img_url", null);
                jobEntry.setN(jobNotice);

            } else {
                jobEntry.setN(null);
            }

            // hire_guid is optional here, and without it gist keeps its defaults. Within it,
            // examples stay unset unless ann_inc_exmpl is present.
            JSONObject gistJson = data.optJSONObject("hire_guid");
            if (gistJson != null) {
                jobEntry.gist.description = gistJson.optString("jb_summ", null);

                jobEntry.gist.target = gistJson.optString("trgt_prsn", null);
                jobEntry.gist.placeDesc = gistJson.optString("wrk_plc", null);
                JSONArray exampleJson = gistJson.optJSONArray("ann_inc_exmpl");
                if (exampleJson != null) {
                    jobEntry.gist.examples = new CommonNListJobEntry.Gist.SalaryExample[exampleJson.length()];
                    for (int k = 0; k < exampleJson.length(); k++) {
                        jobEntry.gist.examples[k] = new CommonNListJobEntry.Gist.SalaryExample();
                        JSONObject example = exampleJson.getJSONObject(k);
                        jobEntry.gist.examples[k].title = example.optString("ann_inc_exmpl_mny", null);
                        jobEntry.gist.examples[k].comment = example.optString("ann_inc_exmpl_cmnt", null);
                    }
                }
            }
            // urlを追加する
            jobEntry.url = data.optString("rqmt_url");

            // 申込フォームurl
            jobEntry.applicationFormUrl = data.optString("app_frm_url");
            // 掲載要件カテゴリが'01'の場合は公開状態を'0'とする
            if (TextUtils.equals(jobEntry.title != null ? jobEntry.title.publishRequirementCategoryCode : null, "01")) {
                jobEntry.publishmentStatus = "0";
            } else {
                // Otherwise the response's pubmt_status is copied, or an empty string when absent.
                jobEntry.publishmentStatus = data.optString("pubmt_status");
            }

            // 登録日
            String invokeDateString = data.optString("data_reg_dt", "");
            // The empty-string fallback lets a missing date skip parsing; a malformed date is
            // rethrown with the offending text in the message.
            if (!TextUtils.isEmpty(invokeDateString)) {
                try {
                    jobEntry.regDate = DatePattern.parse(DatePattern.yyyyMMdd, invokeDateString);
                } catch (Exception e) {
                    throw new RNNRuntimeException("error occured while processing data_reg_dt [" + invokeDateString + "]", e);
                }
            }

            // 申込アシスタンス
            if (data.has("app_wlcm_data")) {
                // Built only when the key exists; otherwise applicationWelcomeData keeps the
                // entry's default.
                JSONObject applicationWasistance = data.getJSONObject("app_wlcm_data");
                jobEntry.applicationWelcomeData = new CommonNListJobEntry.ApplicationWelcome();
                jobEntry.applicationWelcomeData.applicationWelcomeCategoryCode = applicationWasistance.optString("app_wlcm_ctgry_cd");
                jobEntry.applicationWelcomeData.shortMessage = applicationWasistance.optString("shrt_msg");
            }

            // An absent flag defaults to "0", so only an explicit "1" marks the job as entered.
            jobEntry.isEntered = TextUtils.equals("1",data.optString("application_done_flag", "0"));
            //	お気に入り条件コード
            JSONArray conditionLabelCodeList = data.optJSONArray("prefer_condition_code");
            // Cleared before filling so the list holds exactly this job's codes in array order; a
            // missing array leaves it empty.
            jobEntry.preferConditionCode.clear();
            if(conditionLabelCodeList != null) {
                for(int k=0; k < conditionLabelCodeList.length(); k++) {
                    jobEntry.preferConditionCode.add(conditionLabelCodeList.getString(k));
                }
            }
            //	残項目数
            jobEntry.remainingItemCount = data.optString("required_item", null);

            // Jobs are added in rqmt_data order, each after all of its fields are set.
            companyEntry.addToJobEntries(jobEntry);
        }
        return companyEntry;
    }
}
