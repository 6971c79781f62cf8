/*
 * Lists what a job list dialog can ask its caller to do. It can open a job's detail with a source,
 * open the entry form with a mediation flag and AB result, dismiss, or do nothing.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.home

import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry

sealed class NListDialogCallbackType {
    // 詳細画面遷移
    class StartDetail(
            val jobEntry: CommonNListJobEntry,
            val source: String
    ) : NListDialogCallbackType()

    // エントリー画面遷移
    class StartEntryForm(
            val jobEntry: CommonNListJobEntry,
            val isMediation: Boolean,
            val abResult: String
    ) : NListDialogCallbackType()

    // ダイアログのDismiss
    object Dismiss : NListDialogCallbackType() {}

    /**
     * None carries no data.
     */
    object None : NListDialogCallbackType() {}
}
