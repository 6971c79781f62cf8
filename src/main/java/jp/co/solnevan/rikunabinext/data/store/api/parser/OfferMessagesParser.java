/*
 * Converts the message-list response text into an OfferMessagesResponse that holds a received list
 * of InboxDto and a sent list of SentItemDto. parseJson builds one JSONObject and passes the same
 * result object to parseRcvData and then to parseSndData. Each of those replaces its own list
 * first, so either can run alone on a fresh result. A missing section leaves an empty list with a
 * zero count. JSON structure errors surface as ApiTaskException with code -3, and date text that
 * does not match its pattern surfaces as RNNRuntimeException.
 */
package jp.co.solnevan.rikunabinext.data.store.api.parser;

import android.text.TextUtils;

import java.text.ParseException;
import java.util.ArrayList;

import jp.co.solnevan.rikunabinext.RNNRuntimeException;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0120.OfferMessagesResponse;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.InboxDto;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.JobRqmtInfo;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.SentItemDto;
import jp.co.solnevan.rikunabinext.data.store.api.ApiTaskException;
import jp.co.solnevan.rikunabinext.util.DateFormatUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfferMessagesParser implements WebApiParser<OfferMessagesResponse> {

    @Override
    public OfferMessagesResponse parseJson(String responseText) {
        // Null, empty or whitespace-only text is replaced by an empty object, so it yields a
        // result with empty lists and zero counts instead of a JSON error.
        if (TextUtils.isEmpty(responseText) || TextUtils.isEmpty(responseText.trim())) {
            responseText = "{}";
        }
        try {
            JSONObject json = new JSONObject(responseText);
            OfferMessagesResponse result = new OfferMessagesResponse();

            parseRcvData(result, json);
            parseSndData(result, json);

            return result;
        } catch (JSONException e) {
            // Malformed JSON is reported with code -3, the same code the other parsers here raise
            // when a body cannot be read.
            throw new ApiTaskException(-3, e);
        } catch (ParseException e) {
            // ParseException comes only from DateFormatUtil.parseDate on rcv_dt, rcv_msg_limit_dt
            // or snd_dt, so one bad date aborts the whole response rather than a single item.
            throw new RNNRuntimeException("error occurred while parsing rbSndRcvListInfoGet. ", e);
        }
    }

    public final void parseRcvData(OfferMessagesResponse result, JSONObject json) throws ParseException {
        // The list is created before any early return, so callers get a non-null list even when
        // rcv_data is absent or the count is zero.
        result.rcvDataList = new ArrayList<InboxDto>();
        if (!json.has("rcv_data")) {
            result.rcvResMsgCount = 0;
            return;
        }
        JSONObject rcvData = json.optJSONObject("rcv_data");
        // res_msg_count arrives as a string, and an absent or empty value counts as 0. Non-numeric
        // text makes Integer.valueOf throw NumberFormatException, which neither catch block in
        // parseJson handles.
        String resMsgCount = rcvData.optString("res_msg_count", null);
        if (TextUtils.isEmpty(resMsgCount)) {
            result.rcvResMsgCount = 0;
        } else {
            result.rcvResMsgCount = Integer.valueOf(resMsgCount);
        }
        // A zero count ends parsing here, so any msg array is ignored and allRcvResMsgCount is not
        // assigned by this method.
        if (result.rcvResMsgCount == 0) {
            return;
        }
        // all_rcv_msg_count is read independently of res_msg_count, and this method does not
        // compare the two values.
        String allResMsgCount = rcvData.optString("all_rcv_msg_count", null);
        if (TextUtils.isEmpty(allResMsgCount)) {
            result.allRcvResMsgCount = 0;
        } else {
            result.allRcvResMsgCount = Integer.valueOf(allResMsgCount);
        }
        JSONArray msgListJson = rcvData.optJSONArray("msg");
        if (msgListJson == null) {
            return;
        }
        for (int i = 0; i < msgListJson.length(); i++) {
            JSONObject jItem = msgListJson.optJSONObject(i);
            InboxDto item = new InboxDto();

            item.corporationCode = jItem.optString("corp_cd", null);
            item.windowCode = jItem.optString("cntct_pnt_cd", null);
            item.messageId = jItem.optString("msg_id", null);
            item.title = jItem.optString("matter_nm", null);
            item.summary = jItem.optString("msg_txt", null);
            item.from = jItem.optString("cmpny_nm", null);
            String receivedDateStr = jItem.optString("rcv_dt", null);
            if (!TextUtils.isEmpty(receivedDateStr)) {
                // The received time uses the full date-time pattern, while the expiry below uses
                // the date-only pattern. Each is set only when its text is non-empty.
                item.receivedDate = DateFormatUtil.parseDate("yyyy/MM/dd HH:mm:ss", receivedDateStr);
            }
            item.messageCategoryCode = jItem.optString("msg_ctgry_cd", null);
            String expiredDateStr = jItem.optString("rcv_msg_limit_dt", null);
            if (!TextUtils.isEmpty(expiredDateStr)) {
                item.expiredDate = DateFormatUtil.parseDate("yyyy/MM/dd", expiredDateStr);
            }
            // The flag is inverted: read_f of "1" gives unReadFlag 0, and any other value,
            // including an absent key, gives 1. For example, read_f "0" yields 1.
            item.unReadFlag = !TextUtils.equals(jItem.optString("read_f", null), "1") ? 1 : 0;
            item.returnFlag = TextUtils.equals(jItem.optString("rply_f", null), "1") ? 1 : 0;
            String pubmtEndFStr = jItem.optString("pubmt_end_f", null);
            // An absent pubmt_end_f gives 0. A present value is parsed as a decimal int, so "1"
            // gives 1.
            item.pubmitEndFlag = pubmtEndFStr != null ? Integer.parseInt(pubmtEndFStr) : 0;
            item.msgOccrRoute = jItem.optString("msg_occr_route", null);
            // star, castFlag and interviewDecisionFlag are true only for the exact string "1";
            // absent or other values give false.
            item.star = TextUtils.equals(jItem.optString("offr_cnsdr_f", null), "1");
            item.offerType = jItem.optString("offer_type", null);
            item.castFlag = TextUtils.equals("1", jItem.optString("cast_f", null));
            item.interviewDecisionFlag = TextUtils.equals("1", jItem.optString("intv_dcsn_f", null));

            JSONArray jbList = jItem.optJSONArray("jb");
            if (jbList != null) {
                for (int i2 = 0; i2 < jbList.length(); i2++) {
                    // Non-object entries in jb are skipped rather than added as empty JobRqmtInfo
                    // records.
                    JSONObject jJbItem = jbList.optJSONObject(i2);
                    if (jJbItem == null) {
                        continue;
                    }

                    JobRqmtInfo jbItem = new JobRqmtInfo();
                    jbItem.rqmtId = jJbItem.optString("rqmt_id", null);
                    jbItem.cmpnySetJbTypeNm = jJbItem.optString("cmpny_set_jb_type_nm", null);
                    jbItem.ofclCmpnyNm = jJbItem.optString("ofcl_cmpny_nm", null);
                    jbItem.appFrmUrl = jJbItem.optString("app_frm_url", null);

                    item.jbs.add(jbItem);
                }

                // ここでofcl_cmpny_nmをItem#fromに入れる。
                if (!item.jbs.isEmpty()) {
                    // Only the first job's official company name is used, and if it is empty, from
                    // keeps cmpny_nm. For example, jb entries with ofcl_cmpny_nm "A" and then "B"
                    // make from "A".
                    String ofclCmpnyNm = item.jbs.get(0).ofclCmpnyNm;
                    if (!TextUtils.isEmpty(ofclCmpnyNm)) {
                        item.from = ofclCmpnyNm;
                    }
                }
            }

            result.rcvDataList.add(item);
        }
    }

    public final void parseSndData(OfferMessagesResponse result, JSONObject json) throws ParseException {
        // Mirrors parseRcvData for snd_data, with the same early returns for an absent section and
        // a zero res_msg_count, and with all_snd_msg_count as the total.
        result.sndDataList = new ArrayList<SentItemDto>();
        if (!json.has("snd_data")) {
            result.sndResMsgCount = 0;
            return;
        }
        JSONObject sndData = json.optJSONObject("snd_data");
        String resMsgCount = sndData.optString("res_msg_count", null);
        if (TextUtils.isEmpty(resMsgCount)) {
            result.sndResMsgCount = 0;
        } else {
            result.sndResMsgCount = Integer.valueOf(resMsgCount);
        }
        if (result.sndResMsgCount == 0) {
            return;
        }
        String allResMsgCount = sndData.optString("all_snd_msg_count", null);
        if (TextUtils.isEmpty(allResMsgCount)) {
            result.allSndResMsgCount = 0;
        } else {
            result.allSndResMsgCount = Integer.valueOf(allResMsgCount);
        }
        JSONArray msgListJson = sndData.optJSONArray("msg");
        if (msgListJson == null) {
            return;
        }
        for (int i = 0; i < msgListJson.length(); i++) {
            JSONObject jItem = msgListJson.optJSONObject(i);
            SentItemDto item = new SentItemDto();

            item.corporationCode = jItem.optString("corp_cd", null);
            item.windowCode = jItem.optString("cntct_pnt_cd", null);
            item.messageId = jItem.optString("msg_id", null);
            item.title = jItem.optString("matter_nm", null);
            item.summary = jItem.optString("msg_txt", null);
            // For sent items cmpny_nm fills to. No jb array is read, so to is never replaced by an
            // official company name.
            item.to = jItem.optString("cmpny_nm", null);
            String sentDateStr = jItem.optString("snd_dt", null);
            if (!TextUtils.isEmpty(sentDateStr)) {
                // snd_dt uses the date-time pattern. An unparseable value throws ParseException
                // out of the loop, and parseJson then returns no result at all.
                item.sentDate = DateFormatUtil.parseDate("yyyy/MM/dd HH:mm:ss", sentDateStr);
            }
            String pubmtEndFStr = jItem.optString("pubmt_end_f", null);
            // Same rule as the received side: an absent value gives 0, and otherwise the string is
            // parsed as an int.
            item.pubmitEndFlag = pubmtEndFStr != null ? Integer.parseInt(pubmtEndFStr) : 0;
            item.msgOccrRoute = jItem.optString("msg_occr_route", null);
            item.star = TextUtils.equals(jItem.optString("offr_cnsdr_f", null), "1");

            result.sndDataList.add(item);
        }
    }
}
