/*
 * Shows a list of entry-history records passed in through the fragment arguments, and opens a job
 * detail screen when a row is tapped. onCreateView reads the "entry_history" list, gives it and
 * the ListView to the presenter, and logs a page view. onViewCreated then either reveals the
 * empty-text view or attaches an indexer sized to the list, and onDestroyView releases that
 * indexer.
 */
package jp.co.solnevan.rikunabinext.fragment.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView

import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.api.api_0830.EntryCompletedMediationJobResponse
import jp.co.solnevan.rikunabinext.fragment.CommonFragment
import jp.co.solnevan.rikunabinext.fragment.mediation.detail.MediationJobDetailFragment
import jp.co.solnevan.rikunabinext.presentation.presenter.IndexerHelper
import jp.co.solnevan.rikunabinext.presentation.presenter.history.EnteredMediationJobListPresenter
import jp.co.solnevan.rikunabinext.util.log.SCEvents
import jp.co.solnevan.rikunabinext.util.log.SCLog

/**
 * 満を持して応募リスト画面
 *
 */
class EnteredMediationJobListFragment : CommonFragment() {

    override fun getStatusBarColor(): Int {
        return R.color.background_base
    }

    private lateinit var jobListView: ListView

    private lateinit var jobListPresenter: EnteredMediationJobListPresenter

    /**
     * Assigned in onCreateView from the arguments; if the key holds no list, it becomes an empty
     * list, which onViewCreated treats as the empty state.
     */
    private lateinit var historyList: ArrayList<EntryCompletedMediationJobResponse.EntryHistory>

    /**
     * Stays null when the history list is empty, because no indexer is built in that case.
     */
    private var indexerHelper: IndexerHelper? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(
                R.layout.history_entered_mediation_job_list_fragment, container, false) as ViewGroup

        jobListView = root.findViewById(R.id.history_list_job_list_view)

        // 引数から応募履歴一覧を取得
        arguments?.let {
            historyList = it.getParcelableArrayList<EntryCompletedMediationJobResponse.EntryHistory>("entry_history") ?: arrayListOf()
        }

        jobListPresenter = EnteredMediationJobListPresenter(
                jobListView, historyList,
                object : EnteredMediationJobListPresenter.Callback {
                    override fun onItemClick(view: View, position: Int) {

                        // A tap does nothing while the fragment has no baseActivity.
                        baseActivity?.let {
                            SCLog.i(it, SCEvents.ENTERED_MEDIATION.enteredMediationTo104Rag)
                            // The row is read from the presenter's adapter items at the position
                            // the presenter reports, not from historyList.
                            val selectedEntry = jobListPresenter.adapter.items[position]
                            val fragment =
                                    MediationJobDetailFragment.newInstance(
                                            selectedEntry.rqmtID, selectedEntry.companyName,
                                            selectedEntry.jobName)
                            it.addFragment(fragment, true, true)
                        }
                    }
                }
        )
        SCLog.i(baseActivity, SCEvents.ENTERED_MEDIATION.enteredMediationPageView)
        return root
    }

    override fun onDestroyView() {
        // The release is skipped when no indexer was built for an empty list.
        indexerHelper?.release()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 空データメッセージ表示か、 indexer表示
        if (historyList.isEmpty()) {
            view.findViewById<View>(R.id.empty_text_view)?.apply {
                visibility = View.VISIBLE
            }
        } else {
            val indexerContainer = view.findViewById<View>(R.id.indexer_container) as ViewGroup
            indexerHelper =
                    IndexerHelper(indexerContainer, jobListView, null).apply {
                        // The indexer count matches the number of history entries, so 12 entries
                        // give setCount(12).
                        setCount(historyList.size)
                    }
        }
    }
}
