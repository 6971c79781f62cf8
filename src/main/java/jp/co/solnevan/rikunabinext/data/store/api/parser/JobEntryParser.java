/*
 * Maps one job JSON object onto a new CommonNListJobEntry. It fills the basic ids and URLs, then
 * the jb_title block with its publish dates, then one type-specific block chosen by
 * jb_type_info_div. The required hire_guid block and the application and preference flags follow.
 * The class is abstract and holds only the static parseJobEntry, so it is called without an
 * instance. Missing optional keys leave null or default values, while a missing jb_title,
 * hire_guid or type-specific object surfaces as a JSONException to the caller.
 */
package jp.co.solnevan.rikunabinext.data.store.api.parser;

import android.text.TextUtils;

import app.common.DateFormatCache;
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry;
import jp.co.solnevan.rikunabinext.util.JSONUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JobEntryParser {

    /**
     * JobEntryをJSONからパースする
     */
    public static CommonNListJobEntry parseJobEntry(JSONObject jobJson) throws JSONException {
        // Most fields use optString with a null fallback, so callers can tell a missing key from
        // an empty value.
        CommonNListJobEntry jobEntry = new CommonNListJobEntry();
        jobEntry.nType = jobJson.optString("jb_type_info_div", null);
        jobEntry.jobId = jobJson.optString("rqmt_id", null);
        jobEntry.corpCode = jobJson.optString("corp_cd", null);
        jobEntry.windowCode = jobJson.optString("cntct_pnt_cd", null);
        jobEntry.jobUrl = jobJson.optString("rqmt_url", null);
        jobEntry.companyPageUrl = jobJson.optString("cmpny_nm_url", null);

        jobEntry.examinationAlreadyAdd = "1".equals(jobJson.optString("kc_listed_add_f", null));

        jobEntry.estbYearMnthCmnt = jobJson.optString("estb_year_mnth_cmnt", null);
        jobEntry.wrkTime = jobJson.optString("wrk_time", null);
        jobEntry.benefits = jobJson.optString("benefits", null);
        jobEntry.hldy = jobJson.optString("hldy", null);
        jobEntry.empNumCmnt = jobJson.optString("emp_num_cmnt", null);

        // jb_title is mandatory: getJSONObject throws JSONException when it is absent, and that
        // propagates to the caller.
        JSONObject titleJson = jobJson.getJSONObject("jb_title");
        jobEntry.title.companyName = titleJson.optString("cmpny_nm", null);
        jobEntry.title.setOfficialCompanyName(titleJson.optString("ofcl_cmpny_nm", null));
        String publishEndDate = titleJson.optString("pubmt_end_dy", null);
        // Dates are parsed with the slash-separated yyyy/MM/dd pattern through DateFormatCache; an
        // empty or absent value leaves the field unset.
        if (!TextUtils.isEmpty(publishEndDate)) {
            jobEntry.title.publishEndDate = new JSONUtil.SimpleDate();
            jobEntry.title.publishEndDate.setTime(
                    DateFormatCache.parse("yyyy/MM/dd", publishEndDate).getTime());
        }
        String publishStartDate = titleJson.optString("pubmt_cont_strt_dt", null);
        if (!TextUtils.isEmpty(publishStartDate)) {
            jobEntry.title.publishStrtDate = new JSONUtil.SimpleDate();
            jobEntry.title.publishStrtDate.setTime(
                    DateFormatCache.parse("yyyy/MM/dd", publishStartDate).getTime());
        }
        jobEntry.title.settingName = titleJson.optString("cmpny_set_jb_type_nm", null);
        // In this parser the category code comes from jb_title, not from the job object.
        jobEntry.title.publishRequirementCategoryCode = titleJson.optString("pubmt_rqmt_ctgry_cd", null);
        jobEntry.title.employmentCode = titleJson.optString("employ_frm_cd", null);
        jobEntry.title.welcomeNew = "1".equals(titleJson.optString("no_exp_wlcm_f", null));
        // 'new_arrvl_f'の値が'1'または'2'の場合に新着とする
        String newArrivalFlag = titleJson.optString("new_arrvl_f", null);
        jobEntry.title.newArrival = "1".equals(newArrivalFlag) || "2".equals(newArrivalFlag);

        // Only "02" to "05" attach type-specific content, and each needs its own object or a
        // JSONException follows. Any other code, or none, stores null.
        if (TextUtils.equals("02", jobEntry.nType)) {
            // N2を見に行く
            JSONObject n2Json = jobJson.getJSONObject("n2_itm");
            CommonNListJobEntry.N2 jobSummary = new CommonNListJobEntry.N2();
            jobSummary.upperTitle = n2Json.optString("msg_fld_n2_msg_ttl_1", null);
            jobSummary.bottomTitle = n2Json.optString("msg_fld_n2_msg_ttl_2", null);
            jobSummary.message = n2Json.optString("msg_fld_n2_msg_txt", null);
            jobEntry.setN(jobSummary);
        } else if(TextUtils.equals("03", jobEntry.nType)) {
            // N3を見に行く
            JSONObject n3Json = jobJson.getJSONObject("n3_itm");
            CommonNListJobEntry.N3 jobDetail = new CommonNListJobEntry.N3();
            jobDetail.upperTitle = n3Json.optString("msg_fld_n3_msg_ttl_1", null);
            jobDetail.bottomTitle = n3Json.optString("msg_fld_n3_msg_ttl_2", null);
            jobDetail.imageUrl = n3Json.optString("msg_fld_n3_img", null);
            jobDetail.message = n3Json.optString("msg_fld_n3_msg_txt", null);
            jobEntry.setN(jobDetail);
        } else if(TextUtils.equals("04", jobEntry.nType)) {
            CommonNListJobEntry.N4 jobMessages = new CommonNListJobEntry.N4();
            // N4を見に行く
            JSONObject n4Json = jobJson.getJSONObject("n4_itm");
            jobMessages.imageUrl = n4Json.optString("msg_fld_n4_vsul_url", null);
            jobMessages.upperTitle = n4Json.optString("msg_fld_n4_msg_ttl_1", null);
            jobMessages.bottomTitle = n4Json.optString("msg_fld_n4_msg_ttl_2", null);
            jobMessages.message = n4Json.optString("msg_fld_n4_msg_txt", null);
            // メッセージを追加していく
            JSONArray messagesJson = n4Json.getJSONArray("msg_fld_n4");
            // Sized from msg_fld_n4, which is required; an empty array yields a zero-length
            // messages array, and message order is kept.
            jobMessages.messages = new CommonNListJobEntry.N4.N4Message[messagesJson.length()];
            for(int i = 0; i < messagesJson.length(); i++) {
                jobMessages.messages[i] = new CommonNListJobEntry.N4.N4Message();
                JSONObject messageJson = messagesJson.getJSONObject(i);
                jobMessages.messages[i].imageUrl = messageJson.optString("msg_fld_n4_img", null);
                jobMessages.messages[i].caption = messageJson.optString("msg_fld_n4_capt", null);
            }
            jobEntry.setN(jobMessages);
        } else if(TextUtils.equals("05", jobEntry.nType)) {
            // N5を見に行く
            CommonNListJobEntry.N5 jobNotice = new CommonNListJobEntry.N5();
            JSONObject n5Json = jobJson.getJSONObject("n5_itm");
            jobNotice.message = n5Json.optString("n5_list_copy", null);
            jobNotice.imageUrl = n5Json.optString("n5_list_img_url", null);
            jobEntry.setN(jobNotice);
        } else {
            jobEntry.setN(null);
        }

        // hire_guid is mandatory here: a job without it fails with JSONException instead of
        // keeping default gist values.
        JSONObject gistJson = jobJson.getJSONObject("hire_guid");
        jobEntry.gist.description = gistJson.optString("jb_summ", null);
        jobEntry.gist.target = gistJson.optString("trgt_prsn", null);
        jobEntry.gist.placeDesc = gistJson.optString("wrk_plc", null);
        JSONArray exampleJson = gistJson.optJSONArray("ann_inc_exmpl");
        if (exampleJson != null) {
            // Examples stay unset when ann_inc_exmpl is absent; otherwise there is one slot per
            // element, in order.
            jobEntry.gist.examples = new CommonNListJobEntry.Gist.SalaryExample[exampleJson.length()];
            for (int i = 0; i < exampleJson.length(); i++) {
                jobEntry.gist.examples[i] = new CommonNListJobEntry.Gist.SalaryExample();
                JSONObject example = exampleJson.getJSONObject(i);
                jobEntry.gist.examples[i].title = example.optString("ann_inc_exmpl_mny", null);
                jobEntry.gist.examples[i].comment = example.optString("ann_inc_exmpl_cmnt", null);
            }
        }

        jobEntry.gist.mediationIncomeExample = gistJson.optString("mdat_ann_inc_exmpl", null);

        // With the null fallback, a missing form URL stays null.
        jobEntry.applicationFormUrl = jobJson.optString("app_frm_url", null);

        // Application welcome data is built only when the key exists; otherwise the entry's
        // default is kept.
        if(jobJson.has("app_wlcm_data")) {
            JSONObject applicationWasistance = jobJson.getJSONObject("app_wlcm_data");
            jobEntry.applicationWelcomeData = new CommonNListJobEntry.ApplicationWelcome();
            jobEntry.applicationWelcomeData.applicationWelcomeCategoryCode = applicationWasistance.optString("app_wlcm_ctgry_cd");
            jobEntry.applicationWelcomeData.shortMessage = applicationWasistance.optString("shrt_msg");
        }

        // Both flags default to "0", so only an explicit "1" sets them true.
        jobEntry.isEntered = TextUtils.equals("1",jobJson.optString("application_done_flag", "0"));
        jobEntry.isViewed = TextUtils.equals("1",jobJson.optString("viewed_flag", "0"));

        // お気に入り条件コード
        JSONArray conditionLabelCodeList = jobJson.optJSONArray("prefer_condition_code");
        // Cleared and refilled so the list holds exactly this response's codes in array order; a
        // missing array leaves it empty.
        jobEntry.preferConditionCode.clear();
        if(conditionLabelCodeList != null) {
            for(int i=0; i < conditionLabelCodeList.length(); i++) {
                jobEntry.preferConditionCode.add(conditionLabelCodeList.getString(i));
            }
        }

        // 即イコかどうか
        jobEntry.isOneTapEntry = TextUtils.equals("1",jobJson.optString("onetap_app_f", "0"));

        return jobEntry;
    }

}
