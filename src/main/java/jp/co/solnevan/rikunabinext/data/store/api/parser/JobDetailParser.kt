/*
 * Turns a job detail response body into a JobDetailResponse by walking its rqmt_data object
 * section by section with org.json. Flags, scalars and a timestamp come first. Then comes a nested
 * message block whose shape is chosen by jb_type_info_div, followed by title, company summary,
 * hiring guide, voices, post-join images, seminar, application, other openings and welcome data.
 * Parts read with get* calls throw JSONException when absent, while opt* parts are skipped or
 * defaulted. JSON arrays become nullable Kotlin arrays of the same length, filled index by index.
 */
package jp.co.solnevan.rikunabinext.data.store.api.parser

import android.text.TextUtils
import java.text.ParseException
import jp.co.solnevan.rikunabinext.RNNRuntimeException
import jp.co.solnevan.rikunabinext.data.entity.api.api_0410.JobDetailResponse
import jp.co.solnevan.rikunabinext.util.DateFormatUtil
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Implements WebApiParser for JobDetailResponse and holds no per-call state; its only members
 * besides parseJson are the two pattern constants.
 */
class JobDetailParser : WebApiParser<JobDetailResponse> {

    companion object {
        /**
         * Pattern for data_get_dt: year, month and day separated by slashes, then 24-hour time
         * with seconds separated by colons.
         */
        private const val DATETIME_FORMAT = "yyyy/MM/dd HH:mm:ss"
        /**
         * Date-only pattern for publication start and end days, used both in the title and in each
         * other opening.
         */
        private const val DATE_FORMAT = "yyyy/MM/dd"
    }

    /**
     * Works in one pass. A JSONException from malformed text or a get* call propagates as is, and
     * date parse errors are wrapped in RNNRuntimeException only for data_get_dt and inside the
     * other_jb_type loop.
     */
    override fun parseJson(responseBody: String): JobDetailResponse {
        val json = JSONObject(responseBody)
        val response = JobDetailResponse()
        // Every later read goes through this object, so all fields below come from rqmt_data
        // rather than the top level of the body.
        val rqmt = json.optJSONObject("rqmt_data")

        // Passing null as the fallback means a missing key leaves the property null rather than an
        // empty string.
        response.jobId = rqmt.optString("rqmt_id", null)
        response.corpCode = rqmt.optString("corp_cd", null)
        response.windowCode = rqmt.optString("cntct_pnt_cd", null)
        response.applicationFormUrl = rqmt.optString("app_frm_url", null)
        response.reproductionFormUrl = rqmt.optString("rprdct_rqmt_url", null)
        response.inquiryFormUrl = rqmt.optString("toiawase_url", null)
        response.siteDiv = rqmt.optString("site_div", null)
        // Only the exact string "1" sets the flag. A missing key yields null, which compares
        // unequal, so the result is false.
        response.examinationAlreadyAdd = "1" == rqmt.optString("kc_listed_add_f", null)
        val lastAccessTime = rqmt.optString("data_get_dt", null)
        // TextUtils.isEmpty treats both null and "" as empty, so parseDate only runs on non-empty
        // text.
        if (!TextUtils.isEmpty(lastAccessTime)) {
            try {
                response.lastAccessTime = DateFormatUtil.parseDate(DATETIME_FORMAT, lastAccessTime)
            } catch (ex: ParseException) {
                // The ParseException is kept as the cause, so callers see one unchecked exception
                // type for a bad timestamp.
                throw RNNRuntimeException("error occured while processing data_get_dt.", ex)
            }
        }
        // Defaulting to "0" makes a missing flag read as false, and TextUtils.equals accepts
        // nulls, so no separate check is needed.
        response.isSugumen = TextUtils.equals(rqmt.optString("sgmn_f", "0"), "1")
        response.isApplicationDone = TextUtils.equals(rqmt.optString("application_done_flag", "0"), "1")
        response.isViewed = TextUtils.equals(rqmt.optString("viewed_flag", "0"), "1")
        response.isImmediatelyApply = TextUtils.equals(rqmt.optString("apply_immediately_judge_flag", "0"), "1")
        response.isWorkHisTemplateApply = TextUtils.equals(rqmt.optString("wrk_his_tmplt_flag", "0"), "1")
        response.isEnabledOneOneEntryForm = TextUtils.equals(rqmt.optString("app_form_trans_judg", "0"), "1")
        // With no fallback, optString returns "" for a missing key, which also compares unequal to
        // "1" and yields false.
        response.isOneTapEntry = TextUtils.equals(rqmt.optString("onetap_app_f"), "1")
        response.isApproachApiExecute = TextUtils.equals(rqmt.optString("sp_app_exejudg"), "1")
        // Kept as the raw string; no numeric conversion happens here.
        response.remainingItemCount = rqmt.optString("required_item", null)
        response.nType = rqmt.optString("jb_type_info_div", null)

        // The type code decides which nested object must exist: "02" reads n2_itm, "03" n3_itm,
        // "04" n4_itm and "05" n5_itm. Null or any other value gives an N1 with nothing set here
        // and reads no nested block.
        response.n = when (response.nType) {
            "02" -> {
                // getJSONObject throws JSONException if the block named by the type code is
                // absent, and parseJson does not catch it.
                val n2 = rqmt.getJSONObject("n2_itm")
                response.N2().apply {
                    upperTitle = n2.optString("msg_fld_n2_msg_ttl_1", null)
                    bottomTitle = n2.optString("msg_fld_n2_msg_ttl_2", null)
                    message = n2.optString("msg_fld_n2_msg_txt", null)
                }
            }
            "03" -> {
                val n3 = rqmt.getJSONObject("n3_itm")
                response.N3().apply {
                    upperTitle = n3.optString("msg_fld_n3_msg_ttl_1", null)
                    bottomTitle = n3.optString("msg_fld_n3_msg_ttl_2", null)
                    val array = n3.getJSONArray("msg_fld_n3")
                    // The array is sized from the JSON length before the loop, so an empty
                    // msg_fld_n3 gives a zero-length array rather than null. Each slot is then
                    // filled with an N3Message built from the object at the same index.
                    messages = arrayOfNulls(array.length())
                    for (i in 0 until array.length()) {
                        val message = array.getJSONObject(i)
                        messages!![i] = N3Message().apply {
                            imageUrl = message.optString("msg_fld_n3_img", null)
                            caption = message.optString("msg_fld_n3_capt", null)
                            mesasge = message.optString("msg_fld_n3_msg_txt", null)
                        }
                    }
                }
            }
            "04" -> {
                val n4 = rqmt.getJSONObject("n4_itm")
                response.N4().apply {
                    mainImageUrl = n4.optString("msg_fld_n4_vsul_url", null)
                    upperTitle = n4.optString("msg_fld_n4_msg_ttl_1", null)
                    bottomTitle = n4.optString("msg_fld_n4_msg_ttl_2", null)
                    message = n4.optString("msg_fld_n4_msg_txt", null)
                    // Besides its headline fields and main image, N4 carries a per-item list like
                    // N3, but each item holds only an image and a caption.
                    val array = n4.getJSONArray("msg_fld_n4")
                    messages = arrayOfNulls(array.length())
                    for (i in 0 until array.length()) {
                        val m = array.getJSONObject(i)
                        messages!![i] = N4Message().apply {
                            imageUrl = m.optString("msg_fld_n4_img", null)
                            caption = m.optString("msg_fld_n4_capt", null)
                        }
                    }
                }
            }
            "05" -> {
                val n5 = rqmt.getJSONObject("n5_itm")
                response.N5().apply {
                    // N5 has no list; it copies four flat strings straight from n5_itm.
                    formatDivision = n5.optString("n5_frmt_div", null)
                    messageUrl = n5.optString("n5_msg_url", null)
                    message = n5.optString("n5_list_copy", null)
                    imageUrl = n5.optString("n5_list_img_url", null)
                }
            }
            else -> response.N1()
        }


        // タイトル
        val jb_title = rqmt.optJSONObject("jb_title")
        // Title values are written into the response's existing title object rather than into a
        // newly created one.
        response.title.companyName = jb_title.optString("cmpny_nm", null)
        response.title.officialCompanyName = jb_title.optString("ofcl_cmpny_nm", null)
        val publishEndDate = jb_title.optString("pubmt_end_dy", null)
        if (!TextUtils.isEmpty(publishEndDate)) {
            // Unlike data_get_dt, a ParseException here is not wrapped and leaves parseJson
            // unchanged.
            response.title.publishEndDate = DateFormatUtil.parseDate(DATE_FORMAT, publishEndDate)
        }
        val publishStrtDate = jb_title.optString("pubmt_cont_strt_dt", null)
        if (!TextUtils.isEmpty(publishStrtDate)) {
            response.title.publishStrtDate = DateFormatUtil.parseDate(DATE_FORMAT, publishStrtDate)
        }
        response.title.settingName = jb_title.optString("cmpny_set_jb_type_nm", null)
        response.title.categoryCode = jb_title.optString("pubmt_rqmt_ctgry_cd", null)
        // optInt falls back to 0 when the key is missing or its value cannot be read as a number.
        response.title.numOfReqruitment = jb_title.optInt("hire_ppl_num", 0)
        response.title.employmentCode = jb_title.optString("employ_frm_cd", null)
        response.title.welcomeNew = TextUtils.equals(jb_title.optString("no_exp_wlcm_f", "0"), "1")
        // Two codes count as new: "1" or "2" give true, while "0", a missing key (defaulted to
        // "0") or any other code gives false.
        val newArrivalF = jb_title.optString("new_arrvl_f", "0")
        response.title.newArrival =
            TextUtils.equals(newArrivalF, "1") || TextUtils.equals(newArrivalF, "2")

        // 会社概要
        val cmpny_summ = rqmt.optJSONObject("cmpny_summ")
        // A fresh CompanySummary replaces the response's value. Its industry list is read with
        // getJSONArray, so a missing indus_nm throws JSONException.
        response.companySummary = JobDetailResponse.CompanySummary().apply {
            val indus_nm = cmpny_summ.getJSONArray("indus_nm")
            industryNames = arrayOfNulls(indus_nm.length())
            for (i in 0 until indus_nm.length()) {
                // getString coerces each element to text, so a numeric entry is stored as its
                // string form.
                industryNames!![i] = indus_nm.getString(i)
            }
            description = cmpny_summ.optString("busi_desc", null)
            place = cmpny_summ.optString("office", null)
            establishment = cmpny_summ.optString("estb_year_mnth_cmnt", null)
            ceoName = cmpny_summ.optString("ceo_lst_nm_fst_nm", null)
            commentOfEmployee = cmpny_summ.optString("emp_num_cmnt", null)
            commentOfCapital = cmpny_summ.optString("cptl_cmnt", null)
            commentOfSales = cmpny_summ.optString("sales_struc", null)
        }

        // 求人概要
        val hire_guid = rqmt.getJSONObject("hire_guid")
        // hire_guid is read with getJSONObject, so unlike most sections it must be present. Its
        // fields go into the existing gist object.
        response.gist.meaning = hire_guid.optString("hire_aim", null)
        response.gist.description = hire_guid.optString("jb_summ", null)
        response.gist.concreteDescription = hire_guid.optString("cncrt_jb_desc", null)
        response.gist.target = hire_guid.optString("trgt_prsn", null)
        response.gist.concreteTarget = hire_guid.optString("cncrt_trgt_prsn", null)
        response.gist.placeDesc = hire_guid.optString("wrk_plc", null)
        // Work place names must be present too: a missing wrk_plc_nm throws JSONException, while
        // an empty array gives a zero-length places array.
        val wrk_plc_nm = hire_guid.getJSONArray("wrk_plc_nm")
        response.gist.places = arrayOfNulls(wrk_plc_nm.length())
        for (i in 0 until wrk_plc_nm.length()) {
            response.gist.places!![i] = wrk_plc_nm.getString(i)
        }
        response.gist.transport = hire_guid.optString("trnsprt", null)
        response.gist.workTime = hire_guid.optString("wrk_time", null)
        response.gist.salary = hire_guid.optString("ann_inc_cmnt", null)
        val ann_inc_exmpl: JSONArray? = hire_guid.optJSONArray("ann_inc_exmpl")
        // Optional lists such as salary examples are assigned only when present, so a missing key
        // leaves gist.examples untouched instead of setting an empty array.
        if (ann_inc_exmpl != null) {
            response.gist.examples = arrayOfNulls(ann_inc_exmpl.length())
            for (i in 0 until ann_inc_exmpl.length()) {
                // Each slot first receives a new SalaryExample, and only then are its title and
                // comment set through the non-null access.
                response.gist.examples!![i] = JobDetailResponse.Gist.SalaryExample()
                var mny = ann_inc_exmpl.getJSONObject(i)
                response.gist.examples!![i]!!.title = mny.optString("ann_inc_exmpl_mny", null)
                response.gist.examples!![i]!!.comment = mny.optString("ann_inc_exmpl_cmnt", null)
            }
        }
        response.gist.benefits = hire_guid.optString("benefits", null)
        response.gist.holiday = hire_guid.optString("hldy", null)
        val prefer_condition_code: JSONArray? = hire_guid.optJSONArray("prefer_condition_code")
        if (prefer_condition_code != null) {
            response.gist.preferConditionCode = arrayOfNulls(prefer_condition_code.length())
            for (i in 0 until prefer_condition_code.length()) {
                response.gist.preferConditionCode!![i] = prefer_condition_code.getString(i)
            }
        }
        // Free items follow the same optional pattern: each object yields a FreeAdditionalItem
        // holding a heading and a text.
        val free_add_itm: JSONArray? = hire_guid.optJSONArray("free_add_itm")
        if (free_add_itm != null) {
            response.gist.freeItems = arrayOfNulls(free_add_itm.length())
            for (i in 0 until free_add_itm.length()) {
                var free_add_itm_ = free_add_itm.getJSONObject(i)
                response.gist.freeItems!![i] = JobDetailResponse.Gist.FreeAdditionalItem()
                response.gist.freeItems!![i]!!.heading =
                    free_add_itm_.optString("free_add_itm_heading", null)
                response.gist.freeItems!![i]!!.text = free_add_itm_.optString("free_add_itm_txt", null)
            }
        }
        response.gist.freeImageTitle = hire_guid.optString("free_title", null)
        response.gist.freeImageUrl = hire_guid.optString("free_url", null)
        val pr_info: JSONArray? = hire_guid.optJSONArray("pr_info")
        if (pr_info != null) {
            response.gist.prs = arrayOfNulls(pr_info.length())
            for (i in 0 until pr_info.length()) {
                response.gist.prs!![i] = JobDetailResponse.Gist.Promotion()
                var pr = pr_info.getJSONObject(i)
                response.gist.prs!![i]!!.title = pr.optString("pr_info_title", null)
                response.gist.prs!![i]!!.url = pr.optString("pr_info_url", null)
            }
        }

        // みんなの声
        val emp_hear: JSONArray? = rqmt.optJSONArray("emp_hear")
        // Employee voices use the same optional-array pattern. Each object yields a Hearing with
        // profile and Q&A text, and a missing key leaves hearings unassigned.
        if (emp_hear != null) {
            response.hearings = arrayOfNulls(emp_hear.length())
            for (i in 0 until emp_hear.length()) {
                var tmp = emp_hear.getJSONObject(i)
                response.hearings!![i] = JobDetailResponse.Hearing()
                response.hearings!![i]!!.profile = tmp.optString("intv_1_emp_profile", null)
                response.hearings!![i]!!.qAndA = tmp.optString("intv_1_qa", null)
            }
        }

        // 入社後社員写真
        val after_join_cmpny: JSONObject? = rqmt.optJSONObject("after_join_cmpny")
        // The post-join block and its image list are both optional, and title and text are set
        // even when lwr_prt is missing.
        if (after_join_cmpny != null) {
            response.imagePostJoin.title = after_join_cmpny.optString("intv_2_ttl", null)
            response.imagePostJoin.text = after_join_cmpny.optString("intv_2_txt", null)
            val lwr_prt = after_join_cmpny.optJSONArray("lwr_prt")
            if (lwr_prt != null) {
                response.imagePostJoin.images = arrayOfNulls(lwr_prt.length())
                for (i in 0 until lwr_prt.length()) {
                    var image = lwr_prt.getJSONObject(i)
                    response.imagePostJoin.images!![i] = JobDetailResponse.ImagePostJoin.Image()
                    // These two reads use optString without a fallback, so a missing key gives ""
                    // here instead of null as elsewhere.
                    response.imagePostJoin.images!![i]!!.imageUrl = image.optString("lwr_prt_img")
                    response.imagePostJoin.images!![i]!!.caption = image.optString("lwr_prt_img_capt")
                }
            }
        }

        // 会社説明会/合同説明会
        val cmpny_sem: JSONObject? = rqmt.optJSONObject("cmpny_sem")
        if (cmpny_sem != null) {
            // A new Seminar is created only when cmpny_sem exists; otherwise response.seminar
            // keeps whatever value JobDetailResponse starts with.
            response.seminar = JobDetailResponse.Seminar()
            response.seminar.url = cmpny_sem.optString("sem_url", null)
            val n_opt_data = cmpny_sem.optJSONArray("n_opt_data")
            if (n_opt_data != null) {
                response.seminar.fairs = arrayOfNulls(n_opt_data.length())
                for (i in 0 until n_opt_data.length()) {
                    var fair = n_opt_data.getJSONObject(i)
                    response.seminar.fairs!![i] = JobDetailResponse.Seminar.Fair()
                    response.seminar.fairs!![i]!!.title = fair.optString("n_opt_info_title", null)
                    response.seminar.fairs!![i]!!.url = fair.optString("n_opt_info_url", null)
                }
            }
        }

        // 応募
        val app = rqmt.optJSONObject("app")
        if (app != null) {
            // Application is created through the response instance, like the N types, and only
            // when the app object is present.
            response.application = response.Application()
            response.application.way = app.optString("app_way", null)
            response.application.process = app.optString("slctn_prc", null)
            response.application.hpUrl = app.optString("hp_link_url", null)
            response.application.place = app.optString("cmpny_lctn", null)
            response.application.phone = app.optString("tel_no", null)
            response.application.mail = app.optString("cntct_mail_addr", null)
            response.application.window = app.optString("charge_user_nm", null)
        }

        // この会社の他の採用
        val other_jb_type: JSONArray? = rqmt.optJSONArray("other_jb_type")
        if (other_jb_type != null) {
            response.otherRecruitments = arrayOfNulls(other_jb_type.length())
            for (i in 0 until other_jb_type.length()) {
                // The try covers each element separately. A missing object at index i or a bad
                // pubmt_end_dy becomes an RNNRuntimeException whose message names the part that
                // failed.
                try {
                    response.otherRecruitments!![i] = JobDetailResponse.OtherRecruitment()
                    var other = other_jb_type.getJSONObject(i)
                    response.otherRecruitments!![i]!!.settingName =
                        other.optString("cmpny_set_jb_type_nm", null)
                    val pubmt_end_dy = other.optString("pubmt_end_dy", null)
                    // A null or empty value skips the date; any other string goes to parseDate.
                    if (!TextUtils.isEmpty(pubmt_end_dy)) {
                        response.otherRecruitments!![i]!!.publishEndDate =
                            DateFormatUtil.parseDate(DATE_FORMAT, pubmt_end_dy)
                    }
                    response.otherRecruitments!![i]!!.employmentCode =
                        other.optString("employ_frm_cd", null)
                    response.otherRecruitments!![i]!!.welcomeNew =
                        TextUtils.equals(other.optString("no_exp_wlcm_f", "0"), "1")
                    // Same rule as the title: "1" or "2" marks the opening as new, and a missing
                    // flag defaults to "0" and reads as false.
                    val newArrivalF = other.optString("new_arrvl_f", "0")
                    response.otherRecruitments!![i]!!.newArrival =
                        TextUtils.equals(newArrivalF, "1") || TextUtils.equals(newArrivalF, "2")
                    response.otherRecruitments!![i]!!.jobId = other.optString("rqmt_id", null)
                } catch (ex: JSONException) {
                    throw RNNRuntimeException("error occured while processing other_jb_type", ex)
                } catch (ex: ParseException) {
                    throw RNNRuntimeException("error occured while processing pubmt_end_dy", ex)
                }

            }
        }
        val app_wlcm_data = rqmt.optJSONObject("app_wlcm_data")
        if (app_wlcm_data != null) {
            // These three fields use optString without a fallback, so absent keys become "" rather
            // than null. When app_wlcm_data is missing, none of the three is assigned.
            response.applicationWelcomeSendDate = app_wlcm_data.optString("app_wlcm_snd_dt")
            response.applicationWelcomeCategoryCode = app_wlcm_data.optString("app_wlcm_ctgry_cd")
            response.shortMessage = app_wlcm_data.optString("shrt_msg")
        }

        // The same response object is returned once every section has been applied; nothing is
        // kept between calls.
        return response
    }
}
