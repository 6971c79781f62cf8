package jp.co.solnevan.rikunabinext.data.entity.api.api_0760;

import jp.co.solnevan.rikunabinext.data.entity.api.ErrorInfoResponse;

/**
 * [DeleteHistory] 検索条件履歴削除のレスポンス
 */
public class DeleteHistoryResponse extends ErrorInfoResponse {
}
