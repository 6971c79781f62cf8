/*
 * Turns the app_his_data array of an application-history response into a JobHistoryList, one
 * JobApplication per element in array order; a body without that array gives an empty list.
 */
package jp.co.solnevan.rikunabinext.data.store.api.parser;

import android.content.Context;

import java.text.ParseException;

import jp.co.solnevan.rikunabinext.RNNRuntimeException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.common.DateFormatCache;
import app.history.JobHistoryList;
import application.model.JobApplication;

/**
 * JSONObjectをパースします
 * <br>
 */
public final class AppHistoryParser extends ApiResponseParser {

    public AppHistoryParser(Context context) {
        super(context);
    }
    @Override
    public final Object parseBody(JSONObject jsonObject) {

        JobHistoryList appDataList = new JobHistoryList();

        // 応募配列に有効データがある場合、パースします。
        JSONArray jsonArray = jsonObject.optJSONArray("app_his_data");
        if (jsonArray != null) {
            try {

                // 応募配列の数だけループ
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonData = jsonArray.getJSONObject(i);
                    JobApplication data = new JobApplication();
                    data.appliedDate = DateFormatCache.parse2(
                            "yyyy/MM/dd", jsonData.getString("app_dt"));
                    // Only the string "1" marks an entry as carried. optString gives an empty
                    // string for absent keys, so missing fields become "" rather than null.
                    data.isCarried = "1".equals(
                            jsonData.optString("pubmt_f"));
                    data.jobId = jsonData.optString("rqmt_id");
                    data.messageId = jsonData.optString("msg_id");
                    data.messageFormCode = jsonData.optString("msg_frm_cd");
                    JSONObject jsonJob = jsonData.optJSONObject("rqmt_data");
                    if (jsonJob != null) {
                        // The nested job is parsed separately and its jobId is overwritten with
                        // the entry's rqmt_id, so both carry the same ID; without rqmt_data, job
                        // is left unset.
                        data.job = JobEntryParser.parseJobEntry(jsonJob);
                        data.job.jobId = data.jobId;
                    }
                    appDataList.addHistory(data);
                }
            } catch (JSONException e) {
                // Both failure kinds are wrapped in RNNRuntimeException, which
                // ApiResponseParser.parse turns into an APP_PARSER error with code -2001.
                throw new RNNRuntimeException(
                        "error occured while processing app_his_data.", e);
            } catch (ParseException e) {
                throw new RNNRuntimeException(
                        "error occured while converting date format to Date.",
                        e);
            }
        }
        return appDataList;
    }
}
