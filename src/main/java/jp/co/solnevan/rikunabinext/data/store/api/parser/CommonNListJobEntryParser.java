/*
 * Builds one CommonNListJobEntry from a job JSON object. It copies top-level fields, the jb_title
 * and hire_guid objects, a variant object chosen by jb_type_info_div, optional welcome data and
 * flags. A missing jb_title or hire_guid, or a missing object for the selected variant, makes
 * getJSONObject throw JSONException, which leaves parseEntry. ApplicationHistoryParser wraps such
 * failures in RNNRuntimeException. The parser holds no fields, so one instance can be shared.
 */
package jp.co.solnevan.rikunabinext.data.store.api.parser;

import android.text.TextUtils;

import java.util.Date;

import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry;
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry.ApplicationWelcome;
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry.Gist.SalaryExample;
import app.naviinfo.ImageSource;
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry.N2;
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry.N3;
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry.N4;
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry.N4.N4Message;
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry.N5;
import jp.co.solnevan.rikunabinext.util.DateFormatUtil;
import jp.co.solnevan.rikunabinext.util.JSONUtil.SimpleDate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 求人詳細JSONから求人インスタンスを作成するパーサ。
 */
public class CommonNListJobEntryParser {

    /**
     * 求人詳細JSONから求人インスタンスを作成する。
     * @param json 求人詳細JSON
     * @return 求人エントリ
     * @throws JSONException 不正なデータが渡ってきた場合や、JSONの解釈に失敗した場合に発生
     */
    public CommonNListJobEntry parseEntry(JSONObject json) throws JSONException {
        // The entry's title, gist and preferConditionCode are dereferenced below without checks,
        // so they must already exist after construction.
        CommonNListJobEntry entry = new CommonNListJobEntry();

        // The null fallback keeps absent keys as null instead of the empty string. nType also
        // picks the variant further down.
        entry.nType = json.optString("jb_type_info_div", null);
        entry.jobId = json.optString("rqmt_id", null);
        entry.corpCode = json.optString("corp_cd", null);
        entry.windowCode = json.optString("cntct_pnt_cd", null);
        entry.jobUrl = json.optString("rqmt_url", null);
        entry.companyPageUrl = json.optString("cmpny_nm_url", null);
        // Only the exact string "1" sets the flag. An absent key gives null, which compares false.
        entry.examinationAlreadyAdd = "1".equals(json.optString("kc_listed_add_f", null));
        entry.estbYearMnthCmnt = json.optString("estb_year_mnth_cmnt", null);
        entry.wrkTime = json.optString("wrk_time", null);
        entry.benefits = json.optString("benefits", null);
        entry.hldy = json.optString("hldy", null);
        entry.empNumCmnt = json.optString("emp_num_cmnt", null);

        // 企業名・詳細画面日付等
        JSONObject jobJo = json.getJSONObject("jb_title");
        // jb_title is mandatory: the getJSONObject call just before this throws JSONException when
        // it is missing.
        entry.title.companyName = jobJo.optString("cmpny_nm", null);
        entry.title.setOfficialCompanyName(jobJo.optString("ofcl_cmpny_nm", null));

        Date date;
        String publishEndDate = jobJo.optString("pubmt_end_dy", null);
        // Dates are optional. An absent or empty value leaves publishEndDate unset. Otherwise the
        // yyyy/MM/dd text is parsed, and only its millisecond time is copied into a new
        // SimpleDate.
        if (!TextUtils.isEmpty(publishEndDate)) {
            date = DateFormatUtil.parseDate("yyyy/MM/dd", publishEndDate);
            entry.title.publishEndDate = new SimpleDate();
            entry.title.publishEndDate.setTime(date.getTime());
        }
        // Same handling as the end date, writing to publishStrtDate. The date variable is reused
        // as scratch.
        String publishStrtDate = jobJo.optString("pubmt_cont_strt_dt", null);
        if (!TextUtils.isEmpty(publishStrtDate)) {
            date = DateFormatUtil.parseDate("yyyy/MM/dd", publishStrtDate);
            entry.title.publishStrtDate = new SimpleDate();
            entry.title.publishStrtDate.setTime(date.getTime());
        }

        entry.title.settingName = jobJo.optString("cmpny_set_jb_type_nm", null);
        entry.title.publishRequirementCategoryCode = jobJo.optString("pubmt_rqmt_ctgry_cd", null);
        entry.title.employmentCode = jobJo.optString("employ_frm_cd", null);
        entry.title.welcomeNew = "1".equals(jobJo.optString("no_exp_wlcm_f", null));
        String newArrvlF = jobJo.optString("new_arrvl_f", null);
        // A new_arrvl_f of "1" or "2" marks a new arrival; "0", any other value or an absent key
        // gives false.
        entry.title.newArrival = "1".equals(newArrvlF) || "2".equals(newArrvlF);

        // 求人一覧画面Nへの表示に必要な情報
        ImageSource n = null;
        // jb_type_info_div chooses one variant. "02" to "05" each read their own nN_itm object,
        // which then becomes required. Any other value, including null, leaves n as null, so setN
        // receives null.
        if (TextUtils.equals("02", entry.nType)) {
            jobJo = json.getJSONObject("n2_itm");
            N2 n2 = new N2();
            n2.upperTitle = jobJo.optString("msg_fld_n2_msg_ttl_1", null);
            n2.bottomTitle = jobJo.optString("msg_fld_n2_msg_ttl_2", null);
            n2.message = jobJo.optString("msg_fld_n2_msg_txt", null);
            n = n2;

        } else if (TextUtils.equals("03", entry.nType)) {
            jobJo = json.getJSONObject("n3_itm");
            N3 n3 = new N3();
            n3.upperTitle = jobJo.optString("msg_fld_n3_msg_ttl_1", null);
            n3.bottomTitle = jobJo.optString("msg_fld_n3_msg_ttl_2", null);
            n3.imageUrl = jobJo.optString("msg_fld_n3_img", null);
            n3.message = jobJo.optString("msg_fld_n3_msg_txt", null);
            n = n3;

        } else if (TextUtils.equals("04", entry.nType)) {
            N4 n4 = new N4();
            jobJo = json.getJSONObject("n4_itm");
            n4.imageUrl = jobJo.optString("msg_fld_n4_vsul_url", null);
            n4.upperTitle = jobJo.optString("msg_fld_n4_msg_ttl_1", null);
            n4.bottomTitle = jobJo.optString("msg_fld_n4_msg_ttl_2", null);
            n4.message = jobJo.optString("msg_fld_n4_msg_txt", null);
            // For "04", msg_fld_n4 must be an array of objects. Its length sizes messages, so an
            // empty array gives a zero-length array, not null.
            JSONArray messageJsa = jobJo.getJSONArray("msg_fld_n4");
            n4.messages = new N4Message[messageJsa.length()];
            for (int i = 0; i < messageJsa.length(); i++) {
                n4.messages[i] = new N4Message();
                JSONObject messageJo = messageJsa.getJSONObject(i);
                n4.messages[i].imageUrl = messageJo.optString("msg_fld_n4_img", null);
                n4.messages[i].caption = messageJo.optString("msg_fld_n4_capt", null);
            }
            n = n4;
        } else if (TextUtils.equals("05", entry.nType)) {
            N5 n5 = new N5();
            jobJo = json.getJSONObject("n5_itm");
            n5.message = jobJo.optString("n5_list_copy", null);
            n5.imageUrl = jobJo.optString("n5_list_img_url", null);
            n = n5;
        }
        entry.setN(n);

        // 詳細画面「求人概要」美日情報
        jobJo = json.getJSONObject("hire_guid");
        // hire_guid is mandatory in the same way as jb_title.
        entry.gist.description = jobJo.optString("jb_summ", null);
        entry.gist.target = jobJo.optString("trgt_prsn", null);
        entry.gist.placeDesc = jobJo.optString("wrk_plc", null);
        // ann_inc_exmpl is optional. When it is absent, gist.examples is not assigned and keeps
        // whatever the entry started with.
        JSONArray examplesJa = jobJo.optJSONArray("ann_inc_exmpl");
        if (examplesJa != null) {
            entry.gist.examples = new SalaryExample[examplesJa.length()];
            for (int i = 0; i < examplesJa.length(); i++) {
                entry.gist.examples[i] = new SalaryExample();
                JSONObject exampleJo = examplesJa.getJSONObject(i);
                entry.gist.examples[i].title = exampleJo.optString("ann_inc_exmpl_mny", null);
                entry.gist.examples[i].comment = exampleJo.optString("ann_inc_exmpl_cmnt", null);
            }
        }
        entry.gist.mediationIncomeExample = jobJo.optString("mdat_ann_inc_exmpl", null);

        entry.applicationFormUrl = json.optString("app_frm_url", null);
        // app_wlcm_data, when present, must be an object; when absent, applicationWelcomeData is
        // not assigned. Its inner fields use optString without a fallback, so missing keys become
        // empty strings rather than null.
        if (json.has("app_wlcm_data")) {
            JSONObject appWlcmDataJson = json.getJSONObject("app_wlcm_data");
            entry.applicationWelcomeData = new ApplicationWelcome();
            entry.applicationWelcomeData.applicationWelcomeCategoryCode = appWlcmDataJson.optString("app_wlcm_ctgry_cd");
            entry.applicationWelcomeData.shortMessage = appWlcmDataJson.optString("shrt_msg");
        }

        // 「応募済み」「閲覧済み」「検索条件」フラグ取得。
        entry.isEntered = TextUtils.equals("1", json.optString("application_done_flag", "0"));
        // Like isEntered, this defaults to "0", so a missing key reads as false and only "1" sets
        // it.
        entry.isViewed = TextUtils.equals("1", json.optString("viewed_flag", "0"));
        JSONArray conditions = json.optJSONArray("prefer_condition_code");
        // Clearing first means the list holds only this JSON's codes, in array order. A missing
        // array leaves the list empty.
        entry.preferConditionCode.clear();
        if (conditions != null) {
            for (int i = 0; i < conditions.length(); i++) {
                entry.preferConditionCode.add(conditions.getString(i));
            }
        }

        entry.isOneTapEntry = TextUtils.equals("1", json.optString("onetap_app_f", "0"));

        return entry;
    }

}
