/*
 * Turns the app_his_data array of an application-history response into a TotalApplicationHistory,
 * one ApplicationHistory per element; each element's optional rqmt_data object is parsed by the
 * shared CommonNListJobEntryParser. Any JSONException or ParseException stops the whole parse and
 * is rethrown as RNNRuntimeException, so no partial result is returned.
 */
package jp.co.solnevan.rikunabinext.data.store.api.parser;

import android.content.Context;

import java.text.ParseException;

import jp.co.solnevan.rikunabinext.RNNRuntimeException;
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0820.TotalApplicationHistory;
import jp.co.solnevan.rikunabinext.data.entity.ui.ApplicationHistory;
import jp.co.solnevan.rikunabinext.util.DateFormatUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 * 応募履歴と、応募した求人の詳細のparser
 * </pre>
 */
public class ApplicationHistoryParser extends BaseAuthorizedWebApiParser<TotalApplicationHistory> {
	/**
	 * CommonNListJobEntryParser uses only local variables, so this one instance serves every call.
	 */
	public static final CommonNListJobEntryParser entryParser = new CommonNListJobEntryParser();

	public ApplicationHistoryParser(Context ctx) {
		super(ctx);
	}

	@Override
	public Object parseJson(JSONObject json) {
		TotalApplicationHistory result = new TotalApplicationHistory();
		// A missing or non-array app_his_data yields an empty result rather than an error.
		JSONArray appHisDataArray = json.optJSONArray("app_his_data");
		if (appHisDataArray != null) {
			try {
				// DateFormatUtil.parseDate は ParseException を宣言せずに投げるため、catch できるようにしておく。
				if (false) {
					throw (ParseException) null;
				}
				for (int i = 0; i < appHisDataArray.length(); i++) {
					JSONObject appHisData = appHisDataArray.getJSONObject(i);
					ApplicationHistory history = new ApplicationHistory();
					// app_dt is required: getString throws JSONException when it is absent, and
					// text not in yyyy/MM/dd form fails parseDate.
					history.appliedDate = DateFormatUtil.parseDate("yyyy/MM/dd", appHisData.getString("app_dt"));
					history.isCarried = "1".equals(appHisData.optString("pubmt_f"));
					history.jobId = appHisData.optString("rqmt_id");
					history.messageId = appHisData.optString("msg_id");
					history.messageFormCode = appHisData.optString("msg_frm_cd");

					JSONObject rqmtData = appHisData.optJSONObject("rqmt_data");
					// The history's rqmt_id overwrites the jobId that parseEntry read from
					// rqmt_data, so both match. Without rqmt_data, history.job is not assigned.
					if (rqmtData != null) {
						// 応募した求人情報を取得。
						CommonNListJobEntry job = entryParser.parseEntry(rqmtData);
						// 求人IDをセットする。
						job.jobId = history.jobId;
						// 応募した求人情報を設定する。
						history.job = job;
					}
					// 履歴リストに追加する。
					result.addHistory(history);
				}
			} catch (JSONException e) {
				throw new RNNRuntimeException("error occured while processing app_his_data.", e);
			} catch (ParseException e) {
				throw new RNNRuntimeException("error occured while converting date format to Date.", e);
			}
		}
		return result;
	}
}
