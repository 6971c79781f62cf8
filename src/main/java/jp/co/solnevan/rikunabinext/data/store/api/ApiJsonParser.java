/*
 * Turns a parsed JSON body into a typed result chosen by parserType: 0 bell info, 1 a draft
 * requirement list, 2 a plain true, 3 an Integer result, 4 unread offer-message counts, 5 resume
 * info, and any other value an access token. Bad or missing data in types 1, 3, 5 and the default
 * raises RNNRuntimeException. Type 4 throws ApiTaskException instead.
 */
package jp.co.solnevan.rikunabinext.data.store.api;

import android.content.Context;
import android.text.TextUtils;

import java.text.ParseException;
import java.util.ArrayList;

import jp.co.solnevan.rikunabinext.RNNRuntimeException;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0110.OfferMessageUnreadCountResponse;
import jp.co.solnevan.rikunabinext.data.entity.api.api_1010.ResumeInfo;
import jp.co.solnevan.rikunabinext.data.entity.api.api_1035.BellInfoDto;
import jp.co.solnevan.rikunabinext.data.store.api.parser.ApiResponseParser;

import app.auth2.AccessToken;
import app.common.DateFormatCache;
import app.model.requirement.RequirementInfo;
import app.model.requirement.RequirementList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ApiJsonParser extends ApiResponseParser {
    /**
     * Fixed per instance, it picks the single branch parseBody takes.
     */
    public final int parserType;

    public ApiJsonParser(Context context, int parserType) {
        super(context);
        this.parserType = parserType;
    }

    @Override // jp.co.solnevan.rikunabinext.data.store.api.parser.ApiResponseParser
    public final Object parseBody(JSONObject json) {
        int parserType = this.parserType;
        Integer result = null;
        // A shared loop index for the two array-walking branches; it starts at 0 in each, since
        // only one branch runs per call.
        int i = 0;
        switch (parserType) {
            case 0:
                return BellInfoDto.fromJson(json.toString());
            case 1:
                try {
                    RequirementList requirementList = new RequirementList();
                    // count is read before the has checks below, so a missing app_temp_save_info
                    // throws JSONException here and those checks in effect guard only rqmt_info.
                    requirementList.count = json.getJSONObject("app_temp_save_info").getInt("count");
                    // When rqmt_info is absent, the list is returned with only count set.
                    if (json.has("app_temp_save_info") && json.getJSONObject("app_temp_save_info").has("rqmt_info")) {
                        JSONArray rqmtInfoArray = json.getJSONObject("app_temp_save_info").getJSONArray("rqmt_info");
                        int length = rqmtInfoArray.length();
                        while (i < length) {
                            JSONObject rqmtInfoJson = rqmtInfoArray.getJSONObject(i);
                            RequirementInfo requirementInfo = new RequirementInfo();
                            requirementInfo.rqmtId = rqmtInfoJson.getString("rqmt_id");
                            // A value not in yyyy/MM/dd form throws ParseException, which is
                            // reported as a draft limit date error.
                            requirementInfo.limitDate = DateFormatCache.parse2("yyyy/MM/dd", rqmtInfoJson.getString("pubmt_end_dy"));
                            requirementList.rqmtInfos.add(requirementInfo);
                            i++;
                        }
                    }
                    return requirementList;
                } catch (JSONException e) {
                    throw new RNNRuntimeException("error occured while processsing app_temp_save_info.", e);
                } catch (ParseException e) {
                    throw new RNNRuntimeException("error occured while parsing Draft limit_dt. " + e.getMessage(), e);
                }
            case 2:
                // Type 2 ignores the body and reports success as true.
                return Boolean.TRUE;
            case 3:
                // Returns null when result is absent, and throws when it is present but cannot be
                // read as an int; the string "1" still reads as 1, since getInt converts numeric
                // strings.
                if (json.has("result")) {
                    try {
                        result = Integer.valueOf(json.getInt("result"));
                        return result;
                    } catch (JSONException e) {
                        throw new RNNRuntimeException("error occured while parsing half-login status update result. " + e.getMessage(), e);
                    }
                } else {
                    return result;
                }
            case 4:
                OfferMessageUnreadCountResponse offerMessageUnreadCountResponse = new OfferMessageUnreadCountResponse();
                try {
                    // extract_ptn and every required field of each element must be present, or an
                    // ApiTaskException with code 0 is thrown.
                    JSONArray extractPtnArray = json.getJSONArray("extract_ptn");
                    offerMessageUnreadCountResponse.extractPtn = new ArrayList<>();
                    int length = extractPtnArray.length();
                    while (i < length) {
                        JSONObject extractPtnJson = extractPtnArray.getJSONObject(i);
                        OfferMessageUnreadCountResponse.ExtractPattern extractPatternWithCount = new OfferMessageUnreadCountResponse.ExtractPattern();
                        extractPatternWithCount.rcvOfferKbn = extractPtnJson.getString("rcv_offer_kbn");
                        extractPatternWithCount.rcvAgentOfferKbn = extractPtnJson.getString("rcv_agent_offer_kbn");
                        // The im and adnet flags are optional and stay null when absent, unlike
                        // the other fields, which use getString.
                        extractPatternWithCount.rcvImKbn = extractPtnJson.optString("rcv_im_kbn", null);
                        extractPatternWithCount.rcvAdnetKbn = extractPtnJson.optString("rcv_adnet_kbn", null);
                        extractPatternWithCount.rcvReadF = extractPtnJson.getString("rcv_read_f");
                        extractPatternWithCount.rcvOffrCnsdrF = extractPtnJson.getString("rcv_offr_cnsdr_f");
                        // count is kept as a string and is not converted to a number.
                        extractPatternWithCount.count = extractPtnJson.getString("count");
                        offerMessageUnreadCountResponse.extractPtn.add(extractPatternWithCount);
                        i++;
                    }
                    return offerMessageUnreadCountResponse;
                } catch (JSONException e) {
                    throw new ApiTaskException();
                }
            case 5:
                try {
                    ResumeInfo resumeInfo = new ResumeInfo();
                    // optString yields an empty string for a missing key, so lastUpdatedTime is
                    // set only when a date is present.
                    String updatedTime = json.optString("rsm_desc_updt_dt");
                    if (!TextUtils.isEmpty(updatedTime)) {
                        resumeInfo.lastUpdatedTime = DateFormatCache.parse2("yyyy/MM/dd HH:mm:ss", updatedTime);
                    }
                    resumeInfo.scoutRegisteredStatus = json.getString("sct_reg_sts");
                    // Only the exact string "1" counts as published, so "0", "true" or any other
                    // value gives false.
                    resumeInfo.openOfferPublished = "1".equals(json.getString("oo_pblc_sts_f"));
                    resumeInfo.privateOfferPublished = "1".equals(json.getString("po_pblc_sts_f"));
                    resumeInfo.requiredRemainingItems = json.getString("required_item");
                    return resumeInfo;
                } catch (ParseException e) {
                    throw new RNNRuntimeException("error occured while parsing resume info last update date.", e);
                } catch (JSONException e) {
                    throw new RNNRuntimeException("error occured while parsing resume info data.", e);
                }
            // Every parserType outside 0 through 5 is parsed as an access token.
            default:
                try {
                    AccessToken accessToken = new AccessToken();
                    accessToken.token = json.getString("access_token");
                    accessToken.expiresIn = json.getInt("expires_in");
                    // As with the resume flags, only "1" turns auto login on.
                    accessToken.isAutoLogin = "1".equals(json.getString("auto_login"));
                    return accessToken;
                } catch (JSONException e) {
                    throw new RNNRuntimeException("error occured while processing token result. ", e);
                }
        }
    }
}
