/*
 * Turns each cassette-list use case status into a presenter call. A visible-list status opens the
 * cassette list dialog with the matching ShowListType and its jobs. NeedGone falls back to the
 * plain application-complete dialog.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.job.detail

import jp.co.solnevan.rikunabinext.domain.usecase.job.detail.EntryCompleteCassetteListUseCase

class OneOneEntryFormCompleteCassetteListListener(
		private val presenter: OneOneEntryFormCompletePresenter
) : Function1<EntryCompleteCassetteListUseCase.Status, Unit> {
	override fun invoke(status: EntryCompleteCassetteListUseCase.Status) {
		when (status) {
			is EntryCompleteCassetteListUseCase.Status.VisibleDraftList -> {
				presenter.showCassetteList(ShowListType.DRAFT, status.jobList, null)
			}
			is EntryCompleteCassetteListUseCase.Status.VisibleTorvanoList -> {
				presenter.showCassetteList(ShowListType.TORVANO, status.jobList, null)
			}
			is EntryCompleteCassetteListUseCase.Status.VisibleSearchResultList -> {
				// Only the last-search-result case carries a search condition, which the presenter
				// stores in searchCondition; every other list passes null and so clears it.
				presenter.showCassetteList(ShowListType.LAST_SEARCH_RESULT, status.jobList, status.lastSearchCondition)
			}
			is EntryCompleteCassetteListUseCase.Status.VisibleIntentionList -> {
				presenter.showCassetteList(ShowListType.INTENTION, status.jobList, null)
			}
			is EntryCompleteCassetteListUseCase.Status.VisibleHistoryList -> {
				presenter.showCassetteList(ShowListType.HISTORY, status.jobList, null)
			}

			is EntryCompleteCassetteListUseCase.Status.NeedGone -> {
				presenter.showApplicationCompleteDialog()
			}
		}
	}
}
