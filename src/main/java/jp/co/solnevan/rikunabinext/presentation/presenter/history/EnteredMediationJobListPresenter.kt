/*
 * Shows the completed-entry history in a ListView with a fixed header and a hidden footer. Item
 * clicks come in from the adapter through the Callback it implements and are passed on to its own
 * Callback.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.history

import android.view.View
import android.widget.ListView
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.api.api_0830.EntryCompletedMediationJobResponse
import jp.co.solnevan.rikunabinext.presentation.view.adapter.history.EnteredMediationJobListAdapter

/**
 * 応募完了一覧の Presenter
 */
class EnteredMediationJobListPresenter(
    val listView: ListView,
    historyList: List<EntryCompletedMediationJobResponse.EntryHistory>,
    val callback: Callback
) : EnteredMediationJobListAdapter.Callback {

    /**
     * toMutableList gives the adapter its own copy, so later changes to historyList do not reach
     * the adapter.
     */
    var adapter = EnteredMediationJobListAdapter(historyList.toMutableList(), this)

    init {
        val context = listView.context

        // ヘッダーを設定
        if (listView.headerViewsCount == 0) {
            val header = View.inflate(context, R.layout.include_header_entered_mediation_jobs, null)
            // Passing false for isSelectable makes the header row not selectable.
            listView.addHeaderView(header, null, false)
        }

        // フッターを非表示の状態で追加しておく
        if (listView.footerViewsCount == 0) {
            val footer = View.inflate(context, R.layout.include_login_container, null)
            // INVISIBLE, unlike GONE, keeps the space the footer takes up in the layout.
            footer.visibility = View.INVISIBLE
            listView.addFooterView(footer)
        }

        // Headers and footers are added before the adapter is set, which older platform versions
        // require.
        listView.adapter = adapter
    }

    override fun onItemClicked(view: View, position: Int) {
        callback.onItemClick(view, position)
    }

    /**
     * 項目のクリックを通知するインターフェース。
     */
    interface Callback {
        fun onItemClick(view: View, position: Int)
    }
}
