/*
 * Parses the wish-condition reply into SearchCondition objects. Each object in "search_condition"
 * is marked as a wish condition, filled by the inherited parseCondition, and given its
 * "last_update_time" as the getTime() value of the parsed date. The base class skips this method
 * when the reply has an "error" key.
 */
package jp.co.solnevan.rikunabinext.data.store.api.parser.master;

import android.content.Context;
import android.text.TextUtils;

import java.text.ParseException;
import java.util.ArrayList;

import jp.co.solnevan.rikunabinext.data.entity.SearchCondition;
import jp.co.solnevan.rikunabinext.data.entity.api.ErrorInfoResponse;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0750.GetWishConditionResponse;
import jp.co.solnevan.rikunabinext.util.DateFormatUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * こだわり条件を取得する
 */
public class GetWishConditionParser extends GetSearchConditionParser<GetWishConditionResponse> {

    /**
     * コンストラクタ
     */
    public GetWishConditionParser(Context context) {
        super(context);
    }

    @Override
    public ErrorInfoResponse createResponse() {
        return new GetWishConditionResponse();
    }

    @Override
    public void parseBody(ErrorInfoResponse response, JSONObject jsonObject) {
        GetWishConditionResponse ret = (GetWishConditionResponse) response;

        if (!jsonObject.has("search_condition")) {
            return;
        }

        JSONArray searchConditionArray = jsonObject.optJSONArray("search_condition");
        // Created only when the key exists, so a reply without it leaves searchCondition as
        // GetWishConditionResponse sets it.
        ret.searchCondition = new ArrayList<>();

        for (int i = 0; i < searchConditionArray.length(); i++) {
            JSONObject jsonSearchCondition = searchConditionArray.optJSONObject(i);
            // Array elements that are not objects are skipped, not added.
            if (jsonSearchCondition == null) {
                continue;
            }
            SearchCondition condition = new SearchCondition();
            // 「こだわり条件」を設定する
            condition.isWishCondition = true;
            parseCondition(condition, jsonSearchCondition);

            String dateStr = jsonSearchCondition.optString("last_update_time", null);
            if (!TextUtils.isEmpty(dateStr)) {
                try {
                    // An unparseable time leaves lastUpdateTime at its default, and the condition
                    // is still added.
                    condition.lastUpdateTime = DateFormatUtil.parseDate2("yyyy/MM/dd HH:mm:ss", dateStr).getTime();
                } catch (ParseException e) {

                }
            }

            ret.searchCondition.add(condition);
        }
    }
}
