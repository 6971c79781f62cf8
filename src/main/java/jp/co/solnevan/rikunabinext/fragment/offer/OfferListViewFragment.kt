/*
 * Lists received offer messages and fills in job details for them with a second lookup before
 * showing the rows. showResponse takes the first job id of each offer message that has jobs and
 * passes the ids to an IdSpecifiedJobListUseCase. Its results reach OpenOfferJobListEvents through
 * the presenter, which attaches job data to matching inbox entries, appends them to the adapter
 * and picks the content or empty layout. While that lookup runs, isLoading stays true. The host
 * context must implement Callback, and presenter exists only after onViewCreated.
 */
package jp.co.solnevan.rikunabinext.fragment.offer

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.lifecycle.ViewModelProvider

import java.util.ArrayList

import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.RNNRuntimeException
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition
import jp.co.solnevan.rikunabinext.data.entity.TotalSearchResult
import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.entity.api.api_0120.OfferMessagesResponse
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.InboxDto
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.domain.usecase.search.IdSpecifiedJobListUseCase
import jp.co.solnevan.rikunabinext.fragment.menu.resume.ResumeType
import jp.co.solnevan.rikunabinext.presentation.presenter.offer.OpenOfferJobListEventDelegate
import jp.co.solnevan.rikunabinext.presentation.presenter.offer.OpenOfferJobListStatusHandler
import jp.co.solnevan.rikunabinext.presentation.presenter.offer.OpenOfferJobListPresenter
import jp.co.solnevan.rikunabinext.presentation.view.adapter.offer.OfferListViewAdapter
import jp.co.solnevan.rikunabinext.presentation.view.adapter.offer.ReceivedMessageListViewAdapter

/**
 * オファーメッセージ一覧画面
 */
abstract class OfferListViewFragment : BaseOfferListViewFragment(), OfferListViewAdapter.Callback {
    var offerListCallback: OfferListViewFragment.Callback? = null
    lateinit var adapter: OfferListViewAdapter
    lateinit var presenter: OpenOfferJobListPresenter

    override val isLoading: Boolean
        get() = super.isLoading || presenter.useCase.task != null

    override fun loadFirstPage() {
        // Returning early keeps a new page request from starting while the job lookup for the
        // previous response is still pending.
        if (isLoading) {
            return
        }
        super.loadFirstPage()
    }

    override fun loadNextPage() {
        if (isLoading) {
            return
        }
        super.loadNextPage()
    }

    override fun createAdapter(): ReceivedMessageListViewAdapter {
        adapter = OfferListViewAdapter(context, this)
        return adapter
    }

    override fun isListEmpty(): Boolean {
        return adapter.isEmpty()
    }

    override fun onEmptyResponse() {
        // Only an empty adapter triggers updateLoginState, so an empty later page keeps the rows
        // already shown.
        if (adapter.isEmpty) {
            updateLoginState()
        }
        finishLoading()
    }

    override fun showResponse(response: OfferMessagesResponse) {
        // オファーメッセージから求人IDを取得
        val jobIds = response.rcvDataList
            .filter { it.isOoMessage }
            .filter { !it.jbs.isNullOrEmpty() }
            .mapTo(ArrayList<String>()) { it.jbs[0].rqmtId }

        // With no job ids the use case is skipped and an empty result with total 0 goes straight
        // to the presenter, so the messages are still appended; for example, a page with no offer
        // messages, or only offer messages without jobs, takes this path.
        if (jobIds.isEmpty()) {
            val result = TotalSearchResult()
            result.total = 0
            presenter.onJobListLoaded(result)
        } else {
            val condition = SearchCondition()
            condition.jobIds = jobIds
            // The loaded jobs come back later through the status handler registered in
            // onViewCreated, not as a return value.
            presenter.useCase.load(condition)
        }
    }

    /**
     * True while the message list, the switch presenter's content view, is shown.
     */
    fun isContentVisible(): Boolean = listView.visibility == View.VISIBLE

    /**
     * 募集終了のオファーメッセージ一覧タイプを選択
     */
    fun notifyExpiredTypeSelected() {
        // Both values come from the subclass; ExpiredOfferListViewFragment returns null for each.
        offerListCallback?.onExpiredTypeSelected(getLogTitle(), getDefaultExpiredType())
    }

    abstract fun getToJobEventName(): String?

    override val offerTypeName: String
        get() = offerTypeKey

    abstract fun getLogTitle(): String?

    abstract fun getDefaultExpiredType(): ExpiredOfferListViewFragment.ExpiredType?

    override val requestKey: String
        get() = "0"

    override fun onAttach(context: Context) {
        super.onAttach(context)

        val callback = context

        // Checking here makes a host without Callback fail at attach time instead of when a
        // callback is first needed.
        if(callback !is OfferListViewFragment.Callback) {
            throw RNNRuntimeException("$context must implement OfferMessageListViewFragment.Callback.")
        }

        this.offerListCallback = callback
    }

    override fun onDetach() {
        // Clearing the reference drops the hold on the detached host and makes
        // notifyExpiredTypeSelected do nothing.
        offerListCallback = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter = OpenOfferJobListPresenter(OpenOfferJobListEvents())
        // The use case is scoped to this fragment through ViewModelProvider, and the status
        // handler passed to observe forwards its results to presenter.
        presenter.useCase = ViewModelProvider(
                this,
                ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
            )[IdSpecifiedJobListUseCase::class.java].also {
                it.observe(this, OpenOfferJobListStatusHandler(presenter))
            }
    }

    inner class OpenOfferJobListEvents : OpenOfferJobListEventDelegate {

        override fun onJobListLoaded(result: TotalSearchResult) {
            if (result.total == 0) {
                // With no jobs found, the inbox entries are appended without any job data.
                adapter.appendNewItems(inboxList)

                if (adapter.isEmpty) {
                    updateLoginState()
                } else {
                    // Captured before showContentContainer, so the empty refresh is enabled only when
                    // content was not visible before.
                    val contentVisible = isContentVisible()
                    switchLayoutPresenter!!.showContentContainer()
                    if (!contentVisible) {
                        setEmptyRefreshEnabled(true)
                    }
                    setRefreshEnabled(false)
                }
                finishLoading()
            } else {
                // Example: an offer message whose first job has rqmtId "A" gets firstJobData with
                // the id, settingName and jobUrl of job "A" from result.jobs; if no job matches,
                // its firstJobData is left unchanged.
                for (inboxDto in inboxList) {
                    if (!inboxDto.isOoMessage) {
                        continue
                    }

                    val jbs = inboxDto.jbs

                    if (jbs.isNullOrEmpty()) {
                        continue
                    }

                    // オファーメッセージから求人IDを取得
                    val jobId = inboxDto.jbs[0].rqmtId

                    for (jobEntry in result.jobs) {

                        // TextUtils.equals also treats two null ids as equal.
                        if (TextUtils.equals(jobEntry.jobId, jobId)) {
                            val jobData = InboxDto.JobData()
                            inboxDto.firstJobData = jobData

                            jobData.jobId = jobEntry.jobId
                            jobData.settingName = jobEntry.title.settingName
                            jobData.jobUrl = jobEntry.jobUrl

                            break
                        }
                    }
                }
                adapter.appendNewItems(inboxList)

                if (adapter.isEmpty) {
                    updateLoginState()
                } else {
                    val contentVisible = isContentVisible()
                    switchLayoutPresenter!!.showContentContainer()
                    if (!contentVisible) {
                        setEmptyRefreshEnabled(true)
                    }
                    setRefreshEnabled(false)
                }
                finishLoading()
            }
        }

        override fun onJobListError(code: WebApiTask.ErrorCode, error: Error?) {
            // Branches on the enum position of code rather than on named constants, so reordering
            // WebApiTask.ErrorCode changes which message appears.
            when (code.ordinal) {
                0 -> {
                    showMessage(R.string.sorry_error)

                    // In both message branches updateLoginState runs only when nothing is listed,
                    // so an error on a later page keeps the existing rows visible.
                    if (isListEmpty()) {
                        updateLoginState()
                    }
                }
                1 -> {
                    showNotLoggedIn()
                }
                else -> {
                    showMessage(R.string.other_error)

                    if (isListEmpty()) {
                        updateLoginState()
                    }
                }
            }
            // hideLoading runs for every error code, after the message or the not-logged-in view
            // has been set up.
            hideLoading()
        }
    }

    interface Callback {
        fun onExpiredTypeSelected(logTitle: String?, expiredType: ExpiredOfferListViewFragment.ExpiredType?)

        fun onResumeTypeSelected(resumeType: ResumeType?)

        fun onInboxItemSelected(inboxDto: InboxDto?, source: String?)
    }
}
