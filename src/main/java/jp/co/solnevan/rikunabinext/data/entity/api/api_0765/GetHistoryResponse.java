package jp.co.solnevan.rikunabinext.data.entity.api.api_0765;

import java.util.List;

import jp.co.solnevan.rikunabinext.data.entity.api.ErrorInfoResponse;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.SearchHistoryDto;

/** [GetHistory] 検索条件履歴取得のレスポンス */
public class GetHistoryResponse extends ErrorInfoResponse {

    /** 検索条件 */
    public List<SearchHistoryDto> searchCondition;
}
