package jp.co.solnevan.rikunabinext.data.entity.api.api_0750;

import java.util.List;

import jp.co.solnevan.rikunabinext.data.entity.SearchCondition;
import jp.co.solnevan.rikunabinext.data.entity.api.ErrorInfoResponse;

/** [GetWishCondition] 希望条件取得のレスポンス */
public class GetWishConditionResponse extends ErrorInfoResponse {

    /** 検索条件 */
    public List<SearchCondition> searchCondition;
}
