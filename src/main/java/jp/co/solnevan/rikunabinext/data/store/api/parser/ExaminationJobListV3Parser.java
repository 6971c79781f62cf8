/*
 * Turns a paged API response listing companies into an ExaminationList, reading the page number
 * and company count and then handing each entry of cmpny_data to parseCompany. parseCompany builds
 * one Company and, for each entry of rqmt_data, a JobEntry. Each JobEntry gets its title dates,
 * its type-specific N content, its gist, its welcome data and its condition codes. Once every
 * company has parsed, parseJson may write the raw JSON into JsonCacheManager under a page-numbered
 * key. It then sets one list-wide flag from the first company that carries it. JSONException and
 * ParseException reach the caller as RNNRuntimeException, and the static clearCacheFiles deletes
 * cache files by name prefix.
 */
package jp.co.solnevan.rikunabinext.data.store.api.parser;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FilenameFilter;
import java.text.ParseException;

import jp.co.solnevan.rikunabinext.RNNRuntimeException;
import app.naviinfo.ImageSource;
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0530.ExaminationList;
import jp.co.solnevan.rikunabinext.util.DateFormatUtil;
import jp.co.solnevan.rikunabinext.util.JSONUtil;
import jp.co.solnevan.rikunabinext.util.SPUtil;
import jp.co.solnevan.rikunabinext.util.SPUtil.PushPermission;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExaminationJobListV3Parser extends BaseAuthorizedWebApiParser<ExaminationList> {
    /**
     * Kept so parseJson can pass it to JsonCacheManager.put.
     */
    public Context context;
    /**
     * Returned as-is by shouldClearMemberCache; parseJson writes to the JSON cache only while this
     * is false.
     */
    public boolean cacheEnabled;

    public ExaminationJobListV3Parser(Context context, boolean memberCacheEnabled) {
        super(context);
        this.context = context;
        this.cacheEnabled = memberCacheEnabled;
    }

    @SuppressLint("LogNotTimber")
    public static void clearCacheFiles(Context context) {
        // Deletes, from the shared JsonCacheManager directory, every file whose name begins with
        // targetPrefix; it creates nothing and needs no other call first.
        File cacheDir = JsonCacheManager.getCacheDir(context);
        // prefix of the cache file names to delete
        String hexName = Integer.toHexString(92106949);
        // The last hex character is dropped, so any file name that matches up to that point is
        // deleted, whatever follows.
        final String targetPrefix = hexName.substring(0, hexName.length() - 1);
        File[] files = cacheDir
                .listFiles(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String filename) {
                        if (filename.startsWith(targetPrefix)) {
                            return true;
                        }
                        return false;
                    }
                });

        // listFiles returns null when the directory doesn't exist or can't be read, so a cache
        // that was never created is skipped; a failed delete is only logged and the loop goes on.
        if (files != null && files.length != 0)
            for (File cacheFile : files)
                if (!cacheFile.delete())
                    Log.w(ExaminationJobListV3Parser.class.getSimpleName(), "couldn't delete cache file." + cacheFile.getName());
    }

    @Override
    public boolean shouldClearMemberCache() {
        return cacheEnabled;
    }

    @Override
    public Object parseJson(JSONObject jsonAll) {
        ExaminationList list = new ExaminationList();
        // optInt gives 0 when the key is absent or not numeric, and so does the company count
        // below.
        list.currentPageNo = jsonAll.optInt("page_no");
        list.totalOfCompanies = jsonAll.optInt("cnsdr_cmpny_cnt");

        try {
            JSONArray companyArray = jsonAll.optJSONArray("cmpny_data");
            // Without cmpny_data the list carries only page and count: nothing is cached and
            // isEnabledOneOneEntryForm keeps its default.
            if (companyArray == null) {
                return list;
            }
            for (int i = 0; i < companyArray.length(); i++) {
                // getJSONObject throws if an element is not an object, which aborts the whole
                // response, not just that company.
                JSONObject companyObj = companyArray.getJSONObject(i);
                list.addToCompanies(parseCompany(companyObj));
            }

            // Reached only after every company parsed, so a failure leaves nothing cached. The key
            // ends in the page number, so each page gets its own entry. 300000 ms makes
            // JsonCacheManager treat it as valid for five minutes, and put leaves an existing
            // entry for the same key untouched.
            if (!cacheEnabled)
                JsonCacheManager.put(context, "EXAMINATION_LIST_V3_CACHE_" + list.currentPageNo, jsonAll.toString(), 300000L);

            // The first company that has app_form_trans_judg decides the flag ("1" is true, any
            // other value false), and later companies are not looked at; if none has the key it
            // stays false.
            list.isEnabledOneOneEntryForm = false;
            for (int i = 0; i < companyArray.length(); i++) {
                JSONObject companyObj = companyArray.getJSONObject(i);
                if (companyObj.has("app_form_trans_judg")) {
                    list.isEnabledOneOneEntryForm = TextUtils.equals(companyObj.optString("app_form_trans_judg", "0"), "1");
                    break;
                }
            }
        } catch (JSONException e) {
            // Covers JSONException from required keys and ParseException from the publish dates in
            // parseCompany, both rethrown unchecked.
            throw new RNNRuntimeException("error occured while processing examination list v3." , e);
        } catch (ParseException e) {
            throw new RNNRuntimeException("error occured while processing examination list v3.", e);
        }

        return list;
    }

    /**
     * Callers must handle JSONException when jb_title, the matching nN_itm object or msg_fld_n4 is
     * missing, and ParseException when a publish date doesn't match yyyy/MM/dd.
     */
    public final ExaminationList.Company parseCompany(JSONObject companyObj) throws JSONException, ParseException {
        ExaminationList.Company company = new ExaminationList.Company();
        company.corporationCode = companyObj.optString("corp_cd");
        company.windowCode = companyObj.optString("cntct_pnt_cd");
        company.companyName = companyObj.optString("cmpny_nm");
        company.setOfficialCompanyName(companyObj.optString("ofcl_cmpny_nm"));
        company.companyUrl = companyObj.optString("cmpny_nm_url");
        // True only for exactly "0"; a missing key yields "" and so false.
        company.jobExists = "0".equals(companyObj.optString("pumt_rqmt_not_f"));
        company.jobExistsOrNotMessage = companyObj.optString("pumt_rqmt_not_msg");
        company.numOfRecruit = companyObj.optInt("cnsdr_rqmt_cnt", 0);
        company.reprintable = "1".equals(companyObj.optString("rprdct_use_f"));
        company.busiDesc = companyObj.optString("busi_desc");
        JSONArray otherJobIdArray = companyObj.optJSONArray("other_pubmt_rqmt_id");
        // The null check in the loop condition makes a missing array a no-op; ids are appended to
        // otherJobIds, not put in place of it.
        for (int i = 0; otherJobIdArray != null && i < otherJobIdArray.length(); i++) {
            company.otherJobIds.add(otherJobIdArray.getString(i));
        }

        JSONArray jobArray = companyObj.optJSONArray("rqmt_data");
        // A company without rqmt_data is returned with no job entries.
        if (jobArray == null) {
            return company;
        }

        for (int i = 0; i < jobArray.length(); i++) {
            JSONObject jobObj = jobArray.getJSONObject(i);
            // Each JobEntry is built with a reference to its company and added to it only at the
            // end of its iteration.
            ExaminationList.JobEntry job = new ExaminationList.JobEntry(company);
            // The null fallback makes absent keys null, not ""; url and applicationFormUrl further
            // down omit it and get "" instead.
            job.nType = jobObj.optString("jb_type_info_div", null);
            job.jobId = jobObj.optString("rqmt_id", null);
            job.corpCode = jobObj.optString("corp_cd", null);
            job.windowCode= jobObj.optString("cntct_pnt_cd", null);
            job.jobUrl = jobObj.optString("rqmt_url", null);
            job.companyPageUrl = jobObj.optString("cmpny_nm_url", null);
            job.examinationAlreadyAdd = "1".equals(jobObj.optString("kc_listed_add_f", null));
            job.estbYearMnthCmnt = jobObj.optString("estb_year_mnth_cmnt", null);
            job.wrkTime = jobObj.optString("wrk_time", null);
            job.benefits = jobObj.optString("benefits", null);
            job.hldy = jobObj.optString("hldy", null);
            job.empNumCmnt = jobObj.optString("emp_num_cmnt", null);
            job.title.publishRequirementCategoryCode = jobObj.optString("pubmt_rqmt_ctgry_cd", null);
            // jb_title is required: a missing object throws JSONException and ends the parse of
            // the whole response.
            JSONObject jobObject = jobObj.getJSONObject("jb_title");

            String endDate = jobObject.optString("pubmt_end_dy", null);
            // An empty or missing date leaves publishEndDate null; otherwise only the parsed
            // date's millisecond value is copied into a new SimpleDate.
            if (!TextUtils.isEmpty(endDate)) {
                job.title.publishEndDate = new JSONUtil.SimpleDate();
                job.title.publishEndDate.setTime(DateFormatUtil.parseDate("yyyy/MM/dd", endDate).getTime());
            }
            String startDate = jobObject.optString("pubmt_cont_strt_dt", null);
            if (!TextUtils.isEmpty(startDate)) {
                job.title.publishStrtDate = new JSONUtil.SimpleDate();
                job.title.publishStrtDate.setTime(DateFormatUtil.parseDate("yyyy/MM/dd", startDate).getTime());
            }

            job.title.settingName = jobObject.optString("cmpny_set_jb_type_nm", null);
            job.title.employmentCode = jobObject.optString("employ_frm_cd", null);
            job.title.welcomeNew = "1".equals(jobObject.optString("no_exp_wlcm_f", null));
            String newFlag = jobObject.optString("new_arrvl_f", null);
            // Both "1" and "2" count as new arrivals; null or any other value gives false.
            job.title.newArrival = "1".equals(newFlag) || "2".equals(newFlag);
            ImageSource n = null;
            // nType picks the extra content: "02" to "05" each build their variant from a required
            // nN_itm object, and any other value, null included, leaves n null, which still goes
            // to setN.
            if (TextUtils.equals("02", job.nType)) {
                JSONObject obj = jobObj.getJSONObject("n2_itm");
                n = new CommonNListJobEntry.N2();
                CommonNListJobEntry.N2 n2 = (CommonNListJobEntry.N2) n;
                n2.upperTitle = obj.optString("msg_fld_n2_msg_ttl_1", null);
                n2.bottomTitle = obj.optString("msg_fld_n2_msg_ttl_2", null);
                n2.message = obj.optString("msg_fld_n2_msg_txt", null);

            } else if (TextUtils.equals("03", job.nType)) {
                JSONObject obj = jobObj.getJSONObject("n3_itm");
                n = new CommonNListJobEntry.N3();
                CommonNListJobEntry.N3 n3 = (CommonNListJobEntry.N3) n;
                n3.upperTitle = obj.optString("msg_fld_n3_msg_ttl_1", null);
                n3.bottomTitle = obj.optString("msg_fld_n3_msg_ttl_2", null);
                n3.imageUrl = obj.optString("msg_fld_n3_img", null);
                n3.message = obj.optString("msg_fld_n3_msg_txt", null);

            } else if (TextUtils.equals("04", job.nType)) {
                n = new CommonNListJobEntry.N4();
                CommonNListJobEntry.N4 n4 = (CommonNListJobEntry.N4) n;
                JSONObject obj = jobObj.getJSONObject("n4_itm");
                n4.imageUrl = obj.optString("msg_fld_n4_vsul_url", null);
                n4.upperTitle = obj.optString("msg_fld_n4_msg_ttl_1", null);
                n4.bottomTitle = obj.optString("msg_fld_n4_msg_ttl_2", null);
                n4.message = obj.optString("msg_fld_n4_msg_txt", null);
                // msg_fld_n4 is required; messages is sized to its length, so an empty array gives
                // zero messages, and obj is reused for each element.
                JSONArray ary = obj.getJSONArray("msg_fld_n4");
                n4.messages = new CommonNListJobEntry.N4.N4Message[ary.length()];
                for (int j = 0; j < ary.length(); j++) {
                    n4.messages[j] = new CommonNListJobEntry.N4.N4Message();
                    obj = ary.getJSONObject(j);
                    n4.messages[j].imageUrl = obj.optString("msg_fld_n4_img", null);
                    n4.messages[j].caption = obj.optString("msg_fld_n4_capt", null);
                }
            } else if (TextUtils.equals("05", job.nType)) {
                n = new CommonNListJobEntry.N5();
                CommonNListJobEntry.N5 n5 = (CommonNListJobEntry.N5) n;
                JSONObject obj = jobObj.getJSONObject("n5_itm");
                n5.message = obj.optString("n5_list_copy", null);
                n5.imageUrl = obj.optString("n5_list_img_url", null);
            }
            job.setN(n);

            // hire_guid is optional; without it gist keeps what the JobEntry constructor set.
            JSONObject hg = jobObj.optJSONObject("hire_guid");
            if (hg != null) {
                job.gist.description = hg.optString("jb_summ", null);
                job.gist.target = hg.optString("trgt_prsn", null);
                job.gist.placeDesc = hg.optString("wrk_plc", null);
                JSONArray ary = hg.optJSONArray("ann_inc_exmpl");
                // examples is replaced only when ann_inc_exmpl is an array; each element's fields
                // fall back to null.
                if (ary != null) {
                    job.gist.examples = new CommonNListJobEntry.Gist.SalaryExample[ary.length()];
                    for (int j = 0; j < ary.length(); j++) {
                        JSONObject exampleObj = ary.getJSONObject(j);
                        job.gist.examples[j] = new CommonNListJobEntry.Gist.SalaryExample();
                        job.gist.examples[j].title = exampleObj.optString("ann_inc_exmpl_mny", null);
                        job.gist.examples[j].comment = exampleObj.optString("ann_inc_exmpl_cmnt", null);
                    }
                }
            }
            job.url = jobObj.optString("rqmt_url");
            job.applicationFormUrl = jobObj.optString("app_frm_url");
            // isMediation is handed the job after every field above is set; when it returns true
            // the status is fixed to "0" and pubmt_status is not read.
            if (SPUtil.PushPermission.isMediation(job)) {
                job.publishmentStatus = "0";
            } else {
                job.publishmentStatus = jobObj.optString("pubmt_status");
            }
            String regDateStr = jobObj.optString("data_reg_dt", null);
            // Unlike the publish dates, an empty string is not skipped here, and a parseDate2
            // failure is wrapped with the raw value in its message.
            if (regDateStr != null) {
                try {
                    job.regDate = DateFormatUtil.parseDate2("yyyy/MM/dd", regDateStr);
                } catch (ParseException e) {
                    throw new RNNRuntimeException("error occured while processing data_reg_dt [" + regDateStr + "]", e);
                }
            }

            // has() checks only presence; a value that is not an object still makes getJSONObject
            // throw.
            if (jobObj.has("app_wlcm_data")) {
                JSONObject wlcm = jobObj.getJSONObject("app_wlcm_data");
                job.applicationWelcomeData = new CommonNListJobEntry.ApplicationWelcome();
                job.applicationWelcomeData.applicationWelcomeCategoryCode = wlcm.optString("app_wlcm_ctgry_cd");
                job.applicationWelcomeData.shortMessage = wlcm.optString("shrt_msg");
            }

            // True only for "1"; the "0" fallback covers a missing key.
            job.isEntered = TextUtils.equals("1", jobObj.optString("application_done_flag", "0"));

            JSONArray preferCode = jobObj.optJSONArray("prefer_condition_code");
            // Cleared before filling so the list holds only this response's codes.
            job.preferConditionCode.clear();
            if (preferCode != null) {
                for (int j = 0; j < preferCode.length(); j++) {
                    job.preferConditionCode.add(preferCode.getString(j));
                }
            }
            job.remainingItemCount = jobObj.optString("required_item", null);
            // Jobs are added in rqmt_data order.
            company.addToJobEntries(job);
        }

        return company;
    }
}
