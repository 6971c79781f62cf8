/*
 * Maps the resume-info JSON into a ResumeInfo: an optional last-update time, the scout
 * registration status and two publication flags. Any parse failure is wrapped in
 * RNNRuntimeException.
 */
package jp.co.solnevan.rikunabinext.data.store.api.parser;

import android.content.Context;
import android.text.TextUtils;

import java.text.ParseException;

import jp.co.solnevan.rikunabinext.RNNRuntimeException;
import jp.co.solnevan.rikunabinext.data.entity.api.api_1010.ResumeInfo;
import jp.co.solnevan.rikunabinext.util.DateFormatUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ResumeInfoParser extends BaseAuthorizedWebApiParser<ResumeInfo> {

	public ResumeInfoParser(Context context) {
		super(context);
	}

	@Override
	public Object parseJson(JSONObject responseJson) {
		try { 
			ResumeInfo result = new ResumeInfo();
			// optString without a fallback returns an empty string for an absent key, so a missing
			// date leaves lastUpdatedTime unset.
			String lastRsmDescUpdateTimeStr = responseJson.optString("rsm_desc_updt_dt");
			if(!TextUtils.isEmpty(lastRsmDescUpdateTimeStr)){
				result.lastUpdatedTime = DateFormatUtil.parseDate2(
						"yyyy/MM/dd HH:mm:ss",
						lastRsmDescUpdateTimeStr);
			}
			// These three keys are required, and getString throws JSONException when one is
			// absent. Each flag is true only for the exact string "1".
			result.scoutRegisteredStatus = responseJson.getString("sct_reg_sts");
			result.openOfferPublished = "1".equals(responseJson.getString("oo_pblc_sts_f"));
			result.privateOfferPublished = "1"
					.equals(responseJson.getString("po_pblc_sts_f"));
			return result;
        } catch (ParseException e) {
        	throw new RNNRuntimeException("error occured while parsing resume info last update date.", e);
		} catch (JSONException e) {
			throw new RNNRuntimeException("error occured while parsing resume info data.", e);
		}
	}

}
