package jp.co.solnevan.rikunabinext.data.entity.api.api_0755;

import java.util.List;

import jp.co.solnevan.rikunabinext.data.entity.api.ErrorInfoResponse;
import jp.co.solnevan.rikunabinext.data.entity.api.HistoryConditionForAPI;

/** [UpdateHistory] 検索条件履歴更新のレスポンス */
public class UpdateHistoryResponse extends ErrorInfoResponse {

    // レスポンス項目
    /** 検索条件 */
    public List<HistoryConditionForAPI> searchCondition;

}
