/*
 * Lists the results the entry-complete dialog can report; JobDetail and JobEntryForm carry the
 * chosen job entry, and every other case is a singleton object.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.job.detail

import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry

/**
 * エントリー完了ダイアログコールバックタイプ
 */
sealed class EntryCompleteDialogCallbackType {
    object Home: EntryCompleteDialogCallbackType()

    object HomeSubscription: EntryCompleteDialogCallbackType()

    object HomeIntention: EntryCompleteDialogCallbackType()

    object TorvanoList: EntryCompleteDialogCallbackType()

    object SearchResultList: EntryCompleteDialogCallbackType()

    object LastSearchResultList: EntryCompleteDialogCallbackType()

    /**
     * A plain class rather than a data class, so two instances holding the same entry compare
     * unequal; match it with is rather than with equality.
     */
    class JobDetail(val entry: CommonNListJobEntry): EntryCompleteDialogCallbackType()

    /**
     * Follows the same equality rule as JobDetail.
     */
    class JobEntryForm(val entry: CommonNListJobEntry): EntryCompleteDialogCallbackType()

    object NewOnlyList: EntryCompleteDialogCallbackType()

    object DeadlineOnlyList: EntryCompleteDialogCallbackType()

    object DeadlineTorvanoList: EntryCompleteDialogCallbackType()

    object DeadlineDraftList: EntryCompleteDialogCallbackType()

    object MessageList: EntryCompleteDialogCallbackType()

    object OfferList: EntryCompleteDialogCallbackType()

    object HistoryList: EntryCompleteDialogCallbackType()

    object ViewedList: EntryCompleteDialogCallbackType()

    object DraftList: EntryCompleteDialogCallbackType()

    object Close: EntryCompleteDialogCallbackType()
}
