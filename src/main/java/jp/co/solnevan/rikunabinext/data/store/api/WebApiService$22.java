/*
 * Authorized JSON parser that turns each element of rqmt_data into a ViewJobDto holding the job id
 * and the last view time, keeping array order. A missing or non-array rqmt_data gives an empty
 * list.
 */
package jp.co.solnevan.rikunabinext.data.store.api;

import android.content.Context;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import jp.co.solnevan.rikunabinext.RNNRuntimeException;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.ViewJobDto;
import jp.co.solnevan.rikunabinext.data.store.api.parser.BaseAuthorizedWebApiParser;
import jp.co.solnevan.rikunabinext.util.DateFormatUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WebApiService$22
        extends BaseAuthorizedWebApiParser<List<ViewJobDto>> {

    public WebApiService$22(Context context) {
        super(context);
    }

    @Override
    public Object parseJson(JSONObject json) {
        List<ViewJobDto> viewJobs = new ArrayList<>();
        JSONArray rqmtDatas = json.optJSONArray("rqmt_data");
        if (rqmtDatas != null && rqmtDatas.length() > 0) {
            for (int i = 0; i < rqmtDatas.length(); i++) {
                try {
                    // Each element must be an object with rqmt_id and rqmt_rfrn_dt. A missing
                    // field throws RNNRuntimeException, and the entries already built are
                    // discarded with it.
                    JSONObject rqmtData = rqmtDatas.getJSONObject(i);
                    ViewJobDto dto = new ViewJobDto();
                    dto.jobId = rqmtData.getString("rqmt_id");
                    // The view time must match yyyy/MM/dd HH:mm:ss, a four-digit year followed by
                    // two-digit fields. A ParseException aborts the parse, and the parser's
                    // message is appended to the new exception's text.
                    dto.lastViewTime = DateFormatUtil.parseDate2(
                            "yyyy/MM/dd HH:mm:ss",
                            rqmtData.getString("rqmt_rfrn_dt")
                    );
                    viewJobs.add(dto);
                } catch (JSONException e) {
                    throw new RNNRuntimeException("error occurred while processing ids of examination list", e);
                } catch (ParseException e) {
                    throw new RNNRuntimeException("error occurred while parsing getWebViewHistory rqmt_rfrn_dt. " + e.getMessage(), e);
                }
            }
        }
        return viewJobs;
    }
}
