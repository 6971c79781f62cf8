/*
 * Parses the history reply into SearchHistoryDto entries. Each object in "search_condition" is
 * filled by the inherited parseCondition and converted by SearchHistoryDto.toHistory with the
 * constructor's Context. It is then stamped with its "search_time". The base class calls parseBody
 * only when the reply has no "error" key.
 */
package jp.co.solnevan.rikunabinext.data.store.api.parser.master;

import android.content.Context;
import android.text.TextUtils;

import java.text.ParseException;
import java.util.ArrayList;

import jp.co.solnevan.rikunabinext.data.entity.SearchCondition;
import jp.co.solnevan.rikunabinext.data.entity.api.ErrorInfoResponse;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0765.GetHistoryResponse;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.SearchHistoryDto;
import jp.co.solnevan.rikunabinext.util.DateFormatUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 履歴を取得する
 */
public class GetHistoryParser extends GetSearchConditionParser<GetHistoryResponse> {

    /**
     * コンストラクタ
     */
    public GetHistoryParser(Context context) {
        super(context);
    }

    @Override
    public ErrorInfoResponse createResponse() {
        return new GetHistoryResponse();
    }

    @Override
    public void parseBody(ErrorInfoResponse response, JSONObject jsonObject) {
        GetHistoryResponse ret = (GetHistoryResponse) response;

        // Without the key, searchCondition keeps whatever value GetHistoryResponse gives it
        // instead of becoming an empty list.
        if (!jsonObject.has("search_condition")) {
            return;
        }

        JSONArray searchConditionArray = jsonObject.optJSONArray("search_condition");
        ret.searchCondition = new ArrayList<>();

        for (int i = 0; i < searchConditionArray.length(); i++) {
            JSONObject jsonSearchCondition = searchConditionArray.optJSONObject(i);
            // Array elements that are not objects are skipped, not added.
            if (jsonSearchCondition == null) {
                continue;
            }
            SearchCondition condition = new SearchCondition();
            parseCondition(condition, jsonSearchCondition);
            SearchHistoryDto dto = SearchHistoryDto.toHistory(context, condition);
            // The null fallback lets a missing search_time pass the isEmpty check below the same
            // way as an empty string.
            String dateStr = jsonSearchCondition.optString("search_time", null);
            if (!TextUtils.isEmpty(dateStr)) {
                try {
                    // A time not in the slash-separated pattern leaves searchDate as toHistory set
                    // it, and the entry is still added.
                    dto.searchDate = DateFormatUtil.parseDate2("yyyy/MM/dd HH:mm:ss", dateStr);
                } catch (ParseException e) {

                }
            }
            ret.searchCondition.add(dto);
        }
    }
}
