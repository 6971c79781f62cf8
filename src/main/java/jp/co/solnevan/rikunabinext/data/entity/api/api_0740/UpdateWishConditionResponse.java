package jp.co.solnevan.rikunabinext.data.entity.api.api_0740;

import java.util.List;

import jp.co.solnevan.rikunabinext.data.entity.api.ErrorInfoResponse;
import jp.co.solnevan.rikunabinext.data.entity.api.WishConditionForAPI;

/** [UpdateWishCondition] 希望条件保存のレスポンス */
public class UpdateWishConditionResponse extends ErrorInfoResponse {

    /** 検索条件 */
    public List<WishConditionForAPI> searchCondition;

}
