/*
 * Holds the applied-jobs list state and turns the results of two independent fetches into one
 * load-finished signal. The job-list fetch fills applicationHistories, and the completed-entry
 * fetch fills entryHistories; each result arrives through its own status observer. After each
 * result, the observer calls hasLoadedData to check whether the other fetch is still pending, and
 * only the result that finds none pending calls updateEmptyView. The adapter is built at
 * construction and attached to the ListView in init. Row clicks are routed to the hosting
 * fragment.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.history

import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.entity.api.api_0830.EntryCompletedMediationJobResponse
import jp.co.solnevan.rikunabinext.data.entity.ui.ApplicationHistory
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.domain.usecase.EnteredJobListUseCase
import jp.co.solnevan.rikunabinext.domain.usecase.mediation.EnteredMediationJobListUseCase
import jp.co.solnevan.rikunabinext.fragment.history.EnteredListFragment
import jp.co.solnevan.rikunabinext.presentation.view.adapter.EnteredNListItemEventCallback
import jp.co.solnevan.rikunabinext.presentation.view.adapter.history.EntriedNListAdapter
import jp.co.solnevan.rikunabinext.util.log.SCEvents
import jp.co.solnevan.rikunabinext.util.log.SCLog

/**
 * 応募一覧の Presenter
 */
class EnteredJobListPresenter(
    listView: ListView,
    val enteredMediationListButton: TextView,
    val callback: Callback
) {
    /**
     * Both use cases must be assigned before either observer runs, because the observers read
     * them; hasLoadedData checks isInitialized for both.
     */
    lateinit var enteredJobListUseCase: EnteredJobListUseCase
    lateinit var enteredMediationJobListUseCase: EnteredMediationJobListUseCase

    /** 応募一覧のリスト */
    var applicationHistories: List<ApplicationHistory> = emptyList()

    /** 応募完了一覧のリスト */
    var entryHistories: List<EntryCompletedMediationJobResponse.EntryHistory> = emptyList()

    /** ListView に表示する Adapter */
    var adapter = EntriedNListAdapter(
        ArrayList(),
        object : EnteredNListItemEventCallback {

            override fun onHistoryClick(history: ApplicationHistory?) {
                if (history != null) {
                    // Callback must actually be an EnteredListFragment, or this cast throws
                    // ClassCastException; the same holds in onEntryClick.
                    val fragment = callback as EnteredListFragment
                    val activity = fragment.baseActivity
                    // A click is dropped silently when the fragment has no activity or the
                    // activity reports it is not available.
                    if (activity?.isAvailable() == true) {
                        SCLog.i(fragment.context, SCEvents.HISTORY.ENTERED.enteredApHistoryToAp802)
                        // companyName must not be null here, or the !! throws.
                        fragment.eventListener?.onMessage(history.messageId, history.job.companyName!!)
                    }
                }
            }

            override fun onEntryClick(view: View?, entry: CommonNListJobEntry?, position: Int) {
                if (entry != null) {
                    val fragment = callback as EnteredListFragment
                    val activity = fragment.baseActivity
                    if (activity?.isAvailable() == true) {
                        SCLog.i(fragment.context, SCEvents.HISTORY.ENTERED.enteredAppliedToJob)
                        fragment.eventListener?.onItemClick(view, entry, fragment)
                    }
                }
            }

            override fun onEntryToggle(view: View?, entry: CommonNListJobEntry?, pos: Int, checked: Boolean) {
                // no-op
            }
        }
    )

    //region LiveData
    val statusLiveData: MutableLiveData<Status> = MutableLiveData()

    /**
     * FinishLoad is posted by updateEmptyView, and ApiError is posted by
     * EnteredJobListStatusObserver when the job-list fetch fails.
     */
    sealed class Status {
        object FinishLoad : Status()
        class ApiError(val errorCode: WebApiTask.ErrorCode, val error: Error?) : Status()
        object OfflineError : Status()
        object LoginStatusError : Status()
    }
    //endregion

    //--------------------------------------------
    // Public API
    //--------------------------------------------

    /**
     * いずれかの取得処理が実行中かどうかを返す。
     *
     * @return 応募一覧または応募完了一覧の取得処理が実行中の場合は true、それ以外は false
     */
    fun hasLoadedData(): Boolean {
        // If either use case is still unassigned, this reports nothing running, so updateEmptyView
        // may proceed.
        if (::enteredJobListUseCase.isInitialized && ::enteredMediationJobListUseCase.isInitialized) {
            // A non-null historyTask or entryJob counts as in progress; the display update waits
            // until both read null.
            if (enteredJobListUseCase.historyTask != null) return true
            if (enteredMediationJobListUseCase.entryJob != null) return true
        }
        return false
    }

    /**
     * 応募完了ボタンの表示状態を更新し、読み込み完了を通知する。
     */
    fun updateEmptyView() {
        // 応募完了一覧へのリンクは、応募完了一覧が有る場合にだけ表示
        enteredMediationListButton.visibility = if (entryHistories.isEmpty()) View.GONE else View.VISIBLE
        // Assigning LiveData.value must happen on the main thread.
        statusLiveData.value = Status.FinishLoad
    }

    /**
     * Property initializers and init blocks run in declaration order, so adapter is already built
     * when this block runs; moving the block above adapter would pass null.
     */
    init {
        listView.adapter = adapter
    }

    /**
     * Declares no members; the click handlers reach the fragment by casting, not through this
     * interface.
     */
    interface Callback
}
