/*
 * Reads the server's reply to a history update. For each entry in "search_condition" it records
 * the condition id and the server-side search time as plain strings, without parsing the time.
 * Runs only when the reply has no "error" key.
 */
package jp.co.solnevan.rikunabinext.data.store.api.parser.master;

import java.util.ArrayList;

import jp.co.solnevan.rikunabinext.data.entity.api.ErrorInfoResponse;
import jp.co.solnevan.rikunabinext.data.entity.api.HistoryConditionForAPI;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0755.UpdateHistoryResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 履歴登録更新
 */
public class UpdateHistoryParser extends GenericErrorInfoParser<UpdateHistoryResponse> {

    @Override
    public ErrorInfoResponse createResponse() {
        return new UpdateHistoryResponse();
    }

    @Override
    public void parseBody(ErrorInfoResponse response, JSONObject jsonObject) {
        UpdateHistoryResponse ret = (UpdateHistoryResponse) response;

        if (!jsonObject.has("search_condition")) {
            return;
        }

        // サーバ側の時間
        JSONArray jsonServerTimeArray = jsonObject.optJSONArray("search_condition");

        // Created only when the key exists, so a reply without it leaves searchCondition as
        // UpdateHistoryResponse sets it.
        ret.searchCondition = new ArrayList<>();
        for (int i = 0; i < jsonServerTimeArray.length(); i++) {
            JSONObject serverTimeObject = jsonServerTimeArray.optJSONObject(i);

            HistoryConditionForAPI serverTime = new HistoryConditionForAPI();
            // optString gives an empty string for a missing field, so each entry always holds
            // non-null id and time strings.
            serverTime.conditionId = serverTimeObject.optString("condition_id");
            serverTime.searchTime = serverTimeObject.optString("search_time");

            ret.searchCondition.add(serverTime);
        }
    }
}
