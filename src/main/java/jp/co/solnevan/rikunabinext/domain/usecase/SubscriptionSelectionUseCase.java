/*
 * As a ViewModel, this keeps the entry-history selection state across configuration changes of its
 * owner. Callers read and write the public fields directly, and jobEntries is final but its
 * contents change.
 */
package jp.co.solnevan.rikunabinext.domain.usecase;

import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry;
import jp.co.solnevan.rikunabinext.presentation.presenter.entry.EntryFormType;

public final class SubscriptionSelectionUseCase extends ViewModel {

    // 遷移前の申し込みフォームタイプ
    public EntryFormType formType = EntryFormType.NONE;

    // 申し込み履歴一覧検索結果の求人リスト
    public final ArrayList<CommonNListJobEntry> jobEntries = new ArrayList<>();

    // 申し込み履歴一覧検索API取得時、1ページ件数
    public int pageSize = 10;

    // 申し込みフォーム遷移前の選択状態
    public int selectedIndex;
}
