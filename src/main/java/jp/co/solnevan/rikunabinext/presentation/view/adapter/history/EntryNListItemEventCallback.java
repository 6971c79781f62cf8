package jp.co.solnevan.rikunabinext.presentation.view.adapter.history;

import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.CommonNListItemEventCallback;

/**
 * 応募履歴系リストのイベントコールバック
 */
public interface EntryNListItemEventCallback extends CommonNListItemEventCallback {
    /**
     * 求人タップイベント
     * @param job
     */
    void onEntryJobClick(CommonNListJobEntry job);

}
