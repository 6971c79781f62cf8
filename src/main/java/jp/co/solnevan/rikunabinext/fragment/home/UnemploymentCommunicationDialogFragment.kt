/*
 * Shows a dialog listing jobs from the Parceler-wrapped data in its arguments, and reports what
 * the user does in it. onViewCreated builds the dialog presenter, its view holder, a title and a
 * recycler list of job cassettes. An inner event delegate turns job, apply-form, search and cancel
 * actions into callback types, posted to a presenter shared through the activity's
 * ViewModelProvider. The view, close and navigation events are also logged, each under an event
 * chosen by the data's type (urgent-recruitment or interview-once). The trackDismiss flag links
 * the navigation actions to onDismiss, so a dismissal that follows navigation is not logged as a
 * close.
 */
package jp.co.solnevan.rikunabinext.fragment.home

import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import io.karte.android.KarteApp
import io.karte.android.tracking.ViewEvent

import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition
import jp.co.solnevan.rikunabinext.presentation.presenter.home.dialog.DismissClickListener
import jp.co.solnevan.rikunabinext.presentation.presenter.home.dialog.BindJobListCallback
import jp.co.solnevan.rikunabinext.presentation.presenter.home.dialog.UnemploymentCommunicationCallbackPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.home.dialog.UnemploymentCommunicationCallbackType
import jp.co.solnevan.rikunabinext.presentation.presenter.home.dialog.UnemploymentCommunicationDialogEventDelegate
import jp.co.solnevan.rikunabinext.presentation.presenter.home.dialog.UnemploymentCommunicationDialogPresenter
import jp.co.solnevan.rikunabinext.presentation.view.adapter.NListDialogAdapter
import jp.co.solnevan.rikunabinext.presentation.view.adapter.NListDialogItem
import jp.co.solnevan.rikunabinext.util.AbTestUtil.SearchResultHopeRegister
import jp.co.solnevan.rikunabinext.util.SPUtil.PushPermission
import jp.co.solnevan.rikunabinext.util.extension.resizeDialog
import jp.co.solnevan.rikunabinext.util.log.SCEvents.UNEMPLOYMENT_COMMUNICATION
import jp.co.solnevan.rikunabinext.util.log.SCLog

import org.parceler.Parcels

class UnemploymentCommunicationDialogFragment : DialogFragment() {
    /**
     * Obtained in onViewCreated from a ViewModelProvider scoped to the activity, so every user of
     * that scope gets the same instance and sees the callback types posted here. It is lateinit,
     * so the event handlers depend on onViewCreated having run first.
     */
    private lateinit var callbackPresenter: UnemploymentCommunicationCallbackPresenter
    private var presenter: UnemploymentCommunicationDialogPresenter? = null
    /**
     * Starts as true. onJobClick, onJobDetailClick and onSearch set it to false so the next
     * onDismiss skips the close event, and onDismiss sets it back to true afterwards.
     */
    private var trackDismiss = true

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after the dialog has been created, so the resize acts on an existing dialog.
        resizeDialog(dialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_unemployment_communcation, container)


    override fun onDismiss(dialog: DialogInterface) {
        // When false, a navigation action has already logged its own event, so no close event is
        // sent.
        if (trackDismiss) {
            // ダイアログを閉じた時にイベント送信
            val kyuboCloseEventName = UNEMPLOYMENT_COMMUNICATION.kyuboClose
            val interview1CloseEventName = UNEMPLOYMENT_COMMUNICATION.interview1Close

            val event = ViewEvent("ViewOther", null, "他の画面", null)
            KarteApp.o.e?.b(event, null, null)
            // A null type (no data in the arguments) or any other type falls into else and logs no
            // close event.
            when (getDialogData()?.type) {
                UnemploymentCommunicationType.URGENT_RECRUITMENT, UnemploymentCommunicationType.URGENT_RECRUITMENT_WITH_WISH_AREA -> {
                    SCLog.track(context, kyuboCloseEventName)
                }
                UnemploymentCommunicationType.INTERVIEW_ONLY_ONCE, UnemploymentCommunicationType.INTERVIEW_ONLY_ONCE_WITH_WISH_AREA -> {
                    SCLog.track(context, interview1CloseEventName)
                }
                else -> {}
            }
        }
        // Reset so that a later dismissal of the same instance is tracked again.
        trackDismiss = true
        super.onDismiss(dialog)
    }

    /**
     * Sends the view events on every resume, not only on first display, so returning to this
     * dialog logs them again.
     */
    override fun onResume() {
        super.onResume()
        // ダイアログ表示時にイベント送信
        val kyuboViewEventName = UNEMPLOYMENT_COMMUNICATION.kyuboView
        val interview1ViewEventName = UNEMPLOYMENT_COMMUNICATION.interview1View
        val event = ViewEvent("ViewOther", null, "他の画面", null)
        KarteApp.o.e?.b(event, null, null)
        when (getDialogData()?.type) {
            UnemploymentCommunicationType.URGENT_RECRUITMENT, UnemploymentCommunicationType.URGENT_RECRUITMENT_WITH_WISH_AREA -> {
                SCLog.track(context, kyuboViewEventName)
            }
            UnemploymentCommunicationType.INTERVIEW_ONLY_ONCE, UnemploymentCommunicationType.INTERVIEW_ONLY_ONCE_WITH_WISH_AREA -> {
                SCLog.track(context, interview1ViewEventName)
            }
            else -> {}
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        callbackPresenter = ViewModelProvider(requireActivity()).get(UnemploymentCommunicationCallbackPresenter::class.java)

        val dialogPresenter = UnemploymentCommunicationDialogPresenter(UnemploymentCommunicationDialogEvents())
        presenter = dialogPresenter
        // Throws if the arguments hold no wrapped data; the dialog cannot be built without it.
        val data = getDialogData()!!
        // With no context this returns after the presenter is assigned but before the holder is
        // set, so the views stay unbound.
        val context = context ?: return

        dialogPresenter.holder = UnemploymentCommunicationDialogPresenter.ViewHolder(this)
        dialogPresenter.holder.cancelView.setOnClickListener(DismissClickListener(dialogPresenter))

        // 表示件数は最大20件
        val jobCount = when (20 < data.jobList.size) {
            // Caps the count shown in the title at 20: 35 jobs gives 20, and 7 jobs gives 7.
            true -> 20
            false -> data.jobList.size
        }
        val type = data.type
        // The title format string receives the type's description text and the capped count as its
        // arguments.
        dialogPresenter.holder.titleView.text = context.getString(
            type.titleRes,
            context.getString(type.descriptionRes),
            jobCount
        )

        dialogPresenter.holder.recyclerView.apply {
            val items = ArrayList<NListDialogItem>()
            // A 10 dp spacer, converted to pixels, is always the first list item.
            items.add(NListDialogItem.Space(PushPermission.dpToPx(10)))
            // Each entry returned by subMaxList for the job list and the limit 20 becomes one
            // cassette item.
            for (entry in SearchResultHopeRegister.subMaxList(data.jobList, 20)) {
                items.add(NListDialogItem.UcDialogCassette(entry))
            }
            // The show-all button depends on the full list size, not on the capped count: 4 jobs
            // add it, 3 jobs do not.
            if (3 < data.jobList.size) {
                items.add(NListDialogItem.AllJobsShowButton())
            }
            // BindJobListCallback receives the presenter, the context and the data, which ties
            // list item actions back to the presenter and so to the event delegate below.
            adapter = NListDialogAdapter(context, items, true, BindJobListCallback(dialogPresenter, context, data))
            layoutManager = LinearLayoutManager(context)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 引数からUnemploymentCommunicationDataを取得する.
     */
    private fun getDialogData(): UnemploymentCommunicationData? {
        // Unwraps the data again on every call. Returns null when there are no arguments or
        // nothing is stored under "data@UcDialogFragment".
        val data = arguments?.getParcelable<Parcelable>("data@UcDialogFragment")
        return data?.let {
            Parcels.unwrap<UnemploymentCommunicationData>(data)
        }
    }

    /**
     * Receives the presenter's user actions. Each navigation handler first clears trackDismiss,
     * then logs the view event and the event for the data's type, then posts the matching callback
     * type to the shared presenter.
     */
    private inner class UnemploymentCommunicationDialogEvents :
        UnemploymentCommunicationDialogEventDelegate {
        override fun onJobClick(entry: CommonNListJobEntry) {
            // Cleared first so that a dismissal following this navigation is not logged as a
            // close.
            trackDismiss = false
            // 求人クリック時にイベント送信
            val kyuboToJobEventName = UNEMPLOYMENT_COMMUNICATION.kyuboToJob
            val interview1ToJobEventName = UNEMPLOYMENT_COMMUNICATION.interview1ToJob

            val event = ViewEvent("ViewOther", null, "他の画面", null)
            KarteApp.o.e?.b(event, null, null)
            when (getDialogData()?.type) {
                UnemploymentCommunicationType.URGENT_RECRUITMENT, UnemploymentCommunicationType.URGENT_RECRUITMENT_WITH_WISH_AREA -> {
                    SCLog.track(context, kyuboToJobEventName)
                }
                UnemploymentCommunicationType.INTERVIEW_ONLY_ONCE, UnemploymentCommunicationType.INTERVIEW_ONLY_ONCE_WITH_WISH_AREA -> {
                    SCLog.track(context, interview1ToJobEventName)
                }
                else -> {}
            }
            callbackPresenter.postCallbackType(
                UnemploymentCommunicationCallbackType.JobDetail(entry)
            )
        }

        override fun onJobDetailClick(entry: CommonNListJobEntry) {
            trackDismiss = false
            // 応募フォームへの遷移時にイベント送信
            val kyuboToAppFormEventName = UNEMPLOYMENT_COMMUNICATION.kyuboToAppForm
            val interview1ToAppFormEventName = UNEMPLOYMENT_COMMUNICATION.interview1ToAppForm

            val event = ViewEvent("ViewOther", null, "他の画面", null)
            KarteApp.o.e?.b(event, null, null)
            when (getDialogData()?.type) {
                UnemploymentCommunicationType.URGENT_RECRUITMENT, UnemploymentCommunicationType.URGENT_RECRUITMENT_WITH_WISH_AREA -> {
                    SCLog.track(context, kyuboToAppFormEventName)
                }
                UnemploymentCommunicationType.INTERVIEW_ONLY_ONCE, UnemploymentCommunicationType.INTERVIEW_ONLY_ONCE_WITH_WISH_AREA -> {
                    SCLog.track(context, interview1ToAppFormEventName)
                }
                else -> {}
            }
            callbackPresenter.postCallbackType(
                UnemploymentCommunicationCallbackType.EntryForm(entry)
            )
        }

        override fun onSearch(condition: SearchCondition) {
            trackDismiss = false
            // 検索結果一覧への遷移時にイベント送信
            val kyuboToAp103EventName = UNEMPLOYMENT_COMMUNICATION.kyuboToAp103
            val interview1ToAp103EventName = UNEMPLOYMENT_COMMUNICATION.interview1ToAp103

            val event = ViewEvent("ViewOther", null, "他の画面", null)
            KarteApp.o.e?.b(event, null, null)
            when (getDialogData()?.type) {
                UnemploymentCommunicationType.URGENT_RECRUITMENT, UnemploymentCommunicationType.URGENT_RECRUITMENT_WITH_WISH_AREA -> {
                    SCLog.track(context, kyuboToAp103EventName)
                }
                UnemploymentCommunicationType.INTERVIEW_ONLY_ONCE, UnemploymentCommunicationType.INTERVIEW_ONLY_ONCE_WITH_WISH_AREA -> {
                    SCLog.track(context, interview1ToAp103EventName)
                }
                else -> {}
            }
            callbackPresenter.postCallbackType(
                UnemploymentCommunicationCallbackType.SearchResultList(condition)
            )
        }

        override fun onDismiss() {
            // Restores the flag, even if an earlier navigation action cleared it, so any dismissal
            // that follows is logged as a close.
            trackDismiss = true
            callbackPresenter.postCallbackType(
                UnemploymentCommunicationCallbackType.Dismiss
            )
        }
    }
}
