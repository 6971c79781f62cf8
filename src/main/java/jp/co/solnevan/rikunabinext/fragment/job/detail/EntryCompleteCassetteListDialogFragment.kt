/*
 * Builds a dialog that lists job cassettes taken from its fragment arguments, and reports the
 * user's choice back to the host activity. onViewCreated reads the CassetteListData and turns it
 * into NListDialogItem rows: a spacer, an optional heading chosen by ShowListType, at most five
 * job cassettes, and a button when jobs were left out. It hands these rows to NListDialogAdapter
 * through the presenter's view holder. Clicks come back through the inner
 * EntryCompleteCassetteListDialogEvent, which logs an SCLog event matching the list type and then
 * posts an EntryCompleteDialogCallbackType to an activity-scoped
 * EntryCompleteDialogCallbackPresenter. Both lateinit presenters are assigned only in
 * onViewCreated, so every event handler and onCancel depend on that method having run to its end.
 */
package jp.co.solnevan.rikunabinext.fragment.job.detail

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.presentation.presenter.job.detail.CassetteListData
import jp.co.solnevan.rikunabinext.presentation.presenter.job.detail.EntryCompleteCassetteListDialogEvents
import jp.co.solnevan.rikunabinext.presentation.presenter.job.detail.EntryCompleteCassetteListDialogPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.job.detail.EntryCompleteDialogCallbackPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.job.detail.EntryCompleteDialogCallbackType
import jp.co.solnevan.rikunabinext.presentation.presenter.job.detail.ShowListType
import jp.co.solnevan.rikunabinext.presentation.view.adapter.NListDialogAdapter
import jp.co.solnevan.rikunabinext.presentation.view.adapter.NListDialogItem
import jp.co.solnevan.rikunabinext.util.AbTestUtil.SearchResultHopeRegister
import jp.co.solnevan.rikunabinext.util.ArgumentsUtil.FragmentArgumentsInterface
import jp.co.solnevan.rikunabinext.util.SPUtil.PushPermission
import jp.co.solnevan.rikunabinext.util.extension.resizeDialog
import jp.co.solnevan.rikunabinext.util.log.SCEvents.ENTRY_COMPLETE
import jp.co.solnevan.rikunabinext.util.log.SCLog
import org.parceler.Parcel

class EntryCompleteCassetteListDialogFragment : DialogFragment() {

    companion object {
        const val defaultIndex = 0

        // ダイアログに表示する案件の最大件数
        private const val MAX_JOB_LIST_DISPLAY_COUNT = 5

        /**
         * ダイアログに渡すArguments
         *
         * @param cassetteListData 画面へ渡す Data
         */
        @Parcel(Parcel.Serialization.BEAN)
        data class Arguments(
            val cassetteListData: CassetteListData = CassetteListData(
                showListType = ShowListType.NONE,
                jobList = arrayListOf(),
            ),
        ) : FragmentArgumentsInterface
    }

    /**
     * Created in onViewCreated with this fragment's inner event callback; it holds the view holder
     * and the adapter for the list.
     */
    private lateinit var presenter: EntryCompleteCassetteListDialogPresenter
    /**
     * Obtained from ViewModelProvider on the activity, so the host activity gets the same instance
     * and can read the callback type set here; it is assigned as the last step of onViewCreated.
     */
    private lateinit var callbackPresenter: EntryCompleteDialogCallbackPresenter

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Passes the dialog to the resizeDialog extension once the host activity has been created.
        resizeDialog(dialog)
    }

    /**
     * Re-reads the arguments on every access and passes a default Arguments whose list type is
     * NONE and whose job list is empty. Event handlers therefore see the same type the list was
     * built from.
     */
    private val showListType: ShowListType
        get() = SearchResultHopeRegister.getFragmentArguments(arguments, Arguments()).cassetteListData.showListType

    /**
     * Cancelling by back press or an outside touch sets Close, the same value onCloseClick sets,
     * so the host gets one result for both ways of leaving.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        callbackPresenter.setCallbackType(EntryCompleteDialogCallbackType.Close)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflated without attaching to the container; the DialogFragment places the returned view
        // in its dialog.
        return inflater.inflate(R.layout.dialog_entry_complete_cassette_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A detached fragment has no context; returning here leaves both presenters unassigned and
        // the list empty.
        val context = this.context ?: return

        presenter = EntryCompleteCassetteListDialogPresenter(EntryCompleteCassetteListDialogEvent())
        val cassetteListData = SearchResultHopeRegister.getFragmentArguments(arguments, Arguments()).cassetteListData

        // The view holder must be set before the listener and adapter steps below, which reach
        // their views through it.
        presenter.viewHolder = EntryCompleteCassetteListDialogPresenter.ViewHolder(view)
        presenter.viewHolder.closeButton.setOnClickListener(
            presenter.AttachLayout1(),
        )

        // 表示するデータの生成。
        val dataList = arrayListOf<NListDialogItem>().apply {

            // A 10 dp spacer converted to pixels is always the first row, whatever the list type
            // or job count.
            add(NListDialogItem.Space(
                PushPermission.dpToPx(10))
            )

            //案件リストの種類によって項目名の表示を変更
            when (cassetteListData.showListType) {
                // NONE adds no heading, so the cassettes follow the spacer directly.
                ShowListType.NONE -> {}
                ShowListType.DRAFT -> {
                    add(NListDialogItem.JobListDescription(R.string.application_completion_dialog_cassette_list_inner_title_draft))
                }
                ShowListType.TORVANO -> {
                    add(NListDialogItem.JobListDescription(R.string.application_completion_dialog_cassette_list_inner_title_torvano))
                }
                ShowListType.LAST_SEARCH_RESULT -> {
                    add(NListDialogItem.JobListDescription(R.string.application_completion_dialog_cassette_list_inner_title_search))
                }
                ShowListType.INTENTION -> {
                    add(NListDialogItem.JobListDescription(R.string.application_completion_dialog_cassette_list_inner_title_intention))
                }
                ShowListType.HISTORY -> {
                    add(NListDialogItem.JobListDescription(R.string.application_completion_dialog_cassette_list_inner_title_viewed))
                }
            }
            // Strict comparison. With 7 jobs, indices 0 to 4 become cassettes and the button is
            // appended. With exactly 5 jobs, the else branch shows all five and adds no button, so
            // the button appears only when jobs were cut off.
            if (MAX_JOB_LIST_DISPLAY_COUNT < cassetteListData.jobList.size) {
                for (i in 0 until MAX_JOB_LIST_DISPLAY_COUNT) {
                    add(NListDialogItem.EntryCompleteDialogCassette(cassetteListData.jobList[i]))
                }
                //「案件一覧へ」ボタン
                add(NListDialogItem.AllJobsShowButton())
            } else {
                // An empty job list adds nothing here, leaving only the spacer and, unless the
                // type is NONE, a heading.
                for (jobEntry in cassetteListData.jobList) {
                    add(NListDialogItem.EntryCompleteDialogCassette(jobEntry))
                }
            }
        }

        // アダプタ定義
        val adapter = NListDialogAdapter(context, dataList, true, presenter.AttachLayout2())
        // The same adapter is stored on the presenter and attached to the list view, which is laid
        // out as a vertical, non-reversed list.
        presenter.let {
            it.adapter = adapter
            it.viewHolder.listView.adapter = adapter
            it.viewHolder.listView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }

        //コールバックのPresenterを構成。
        callbackPresenter = ViewModelProvider(requireActivity()).get(EntryCompleteDialogCallbackPresenter::class.java)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /** RecyclerViewのイベントを通知を受け取るCallback */
    inner class EntryCompleteCassetteListDialogEvent: EntryCompleteCassetteListDialogEvents {

        //案件詳細へ遷移。
        override fun onJobClick(entry: CommonNListJobEntry) {
            // Read once into a local, so the when below works on a single parse of the arguments.
            val showListType = showListType
            when (showListType) {
                ShowListType.DRAFT -> {
                    SCLog.i(context, ENTRY_COMPLETE.dialogCDraftToJob)
                }
                ShowListType.TORVANO -> {
                    SCLog.i(context, ENTRY_COMPLETE.dialogCAp301ToJob)
                }
                ShowListType.LAST_SEARCH_RESULT -> {
                    SCLog.i(context, ENTRY_COMPLETE.dialogCAp103ToJob)
                }
                ShowListType.INTENTION -> {
                    SCLog.i(context, ENTRY_COMPLETE.dialogCIntentionToJob)
                }
                ShowListType.HISTORY -> {
                    SCLog.i(context, ENTRY_COMPLETE.dialogCApHistoryToJob)
                }
                ShowListType.NONE -> {}
            }
            // Posted after the log whatever the list type, including NONE, which logs nothing; the
            // clicked entry travels inside JobDetail.
            callbackPresenter.setCallbackType(EntryCompleteDialogCallbackType.JobDetail(entry))
        }
        //応募フォームへ遷移
        override fun onEntryFormClick(entry: CommonNListJobEntry) {
            val listType = showListType
            when (listType) {
                ShowListType.DRAFT -> {
                    SCLog.i(context, ENTRY_COMPLETE.dialogCDraftToAppForm)
                }
                ShowListType.TORVANO -> {
                    SCLog.i(context, ENTRY_COMPLETE.dialogCAp301ToAppForm)
                }
                ShowListType.LAST_SEARCH_RESULT -> {
                    SCLog.i(context, ENTRY_COMPLETE.dialogCAp103ToAppForm)
                }
                ShowListType.INTENTION -> {
                    SCLog.i(context, ENTRY_COMPLETE.dialogCIntentionToAppForm)
                }
                ShowListType.HISTORY -> {
                    SCLog.i(context, ENTRY_COMPLETE.dialogCApHistoryToAppForm)
                }
                ShowListType.NONE -> {}
            }
            // Same pattern as onJobClick, with the entry wrapped in JobEntryForm and logged under
            // the form events instead.
            callbackPresenter.setCallbackType(EntryCompleteDialogCallbackType.JobEntryForm(entry))
        }

        //次の画面へ遷移
        override fun onListButtonClick() {
            // Unlike the two handlers above, each branch both logs and posts its own list
            // destination rather than posting one shared value afterwards.
            val listType = showListType
            when (listType) {
                ShowListType.DRAFT -> {
                    SCLog.i(context, ENTRY_COMPLETE.dialogCToDraft)
                    callbackPresenter.setCallbackType(EntryCompleteDialogCallbackType.DraftList)
                }
                ShowListType.TORVANO -> {
                    SCLog.i(context, ENTRY_COMPLETE.dialogCToAp301)
                    callbackPresenter.setCallbackType(EntryCompleteDialogCallbackType.TorvanoList)
                }
                ShowListType.LAST_SEARCH_RESULT -> {
                    SCLog.i(context, ENTRY_COMPLETE.dialogCToAp103)
                    callbackPresenter.setCallbackType(EntryCompleteDialogCallbackType.LastSearchResultList)
                }
                ShowListType.INTENTION -> {
                    SCLog.i(context, ENTRY_COMPLETE.dialogCToIntention)
                    callbackPresenter.setCallbackType(EntryCompleteDialogCallbackType.HomeIntention)
                }
                ShowListType.HISTORY -> {
                    SCLog.i(context, ENTRY_COMPLETE.dialogCToApHistory)
                    callbackPresenter.setCallbackType(EntryCompleteDialogCallbackType.ViewedList)
                }
                // NONE neither logs nor posts, so a button click with this type leaves the
                // callback presenter unchanged.
                ShowListType.NONE -> {}
            }
        }

        //完了ダイアログを閉じる
        override fun onCloseClick() {
            // Logged for every list type, because closing does not depend on which list is shown.
            SCLog.i(context, ENTRY_COMPLETE.dialogCCloseAction)
            // Same Close value that onCancel sets.
            callbackPresenter.setCallbackType(EntryCompleteDialogCallbackType.Close)
        }
    }
}
