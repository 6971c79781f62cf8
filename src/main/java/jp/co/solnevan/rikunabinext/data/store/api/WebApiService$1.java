/*
 * Parser for an authorized JSON reply that collects the rqmt_id string of each element of the
 * cnsdr_rqmt_data array into a list, in array order.
 */
package jp.co.solnevan.rikunabinext.data.store.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import jp.co.solnevan.rikunabinext.RNNRuntimeException;
import jp.co.solnevan.rikunabinext.data.store.api.parser.BaseAuthorizedWebApiParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WebApiService$1
        extends BaseAuthorizedWebApiParser<List<String>> {

    public WebApiService$1(Context context) {
        super(context);
    }

    @Override
    public Object parseJson(JSONObject json) {
        List<String> ids = new ArrayList<>();
        JSONArray cdrData = json.optJSONArray("cnsdr_rqmt_data");
        // optJSONArray gives null when cnsdr_rqmt_data is absent or not an array, so that case
        // returns an empty list rather than an error.
        if (cdrData != null) {
            for (int i = 0; i < cdrData.length(); i++) {
                try {
                    // One element that is not an object, or that has no rqmt_id, aborts the whole
                    // parse with RNNRuntimeException, so no partial list is returned.
                    ids.add(cdrData.getJSONObject(i).getString("rqmt_id"));
                } catch (JSONException e) {
                    throw new RNNRuntimeException("error occured while processing ids of exmaination list", e);
                }
            }
        }
        return ids;
    }
}
