/*
 * Reads the server's reply to a wish-condition update. For each entry in "search_condition" it
 * keeps the condition id and the server's last update time as raw strings, left unparsed. Runs
 * only when the reply has no "error" key.
 */
package jp.co.solnevan.rikunabinext.data.store.api.parser.master;

import java.util.ArrayList;

import jp.co.solnevan.rikunabinext.data.entity.api.ErrorInfoResponse;
import jp.co.solnevan.rikunabinext.data.entity.api.WishConditionForAPI;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0740.UpdateWishConditionResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 「こだわり条件更新」を定義する
 */
public class UpdateWishConditionParser extends GenericErrorInfoParser<UpdateWishConditionResponse> {

    @Override
    public ErrorInfoResponse createResponse() {
        return new UpdateWishConditionResponse();
    }

    @Override
    public void parseBody(ErrorInfoResponse response, JSONObject jsonObject) {
        UpdateWishConditionResponse ret = (UpdateWishConditionResponse) response;

        if (!jsonObject.has("search_condition")) {
            return;
        }

        // サーバ側の時間
        JSONArray jsonServerTimeArray = jsonObject.optJSONArray("search_condition");

        // Created only when the key exists, so a reply without it leaves searchCondition as
        // UpdateWishConditionResponse sets it.
        ret.searchCondition = new ArrayList<>();
        for (int i = 0; i < jsonServerTimeArray.length(); i++) {
            JSONObject serverTimeObject = jsonServerTimeArray.optJSONObject(i);

            WishConditionForAPI serverTime = new WishConditionForAPI();
            serverTime.conditionId = serverTimeObject.optString("condition_id");
            // Kept as text, unlike GetWishConditionParser, which turns the same field into a
            // numeric time. A missing value becomes an empty string.
            serverTime.lastUpdateTime = serverTimeObject.optString("last_update_time");

            ret.searchCondition.add(serverTime);
        }
    }
}
