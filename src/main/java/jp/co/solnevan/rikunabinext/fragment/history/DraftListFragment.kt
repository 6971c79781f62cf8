/*
 * Shows the logged-in member's draft jobs in a list and switches the screen between a spinner, the
 * list, an empty message and a not-logged-in message. onCreateView builds the adapter and both
 * helpers, and onViewCreated builds the switch-layout presenter, which later methods dereference
 * with !!. So both must run before onResume, onShown or any result arrives. onShown checks login
 * and network, then starts one draft request through WebApiService, with DraftListHelperCallback
 * wrapping the helper. setJobList and showOfflineState end a load. Pending tasks are cancelled and
 * nulled on pause and on view destruction, and onShown only starts a request while draftTask is
 * null.
 */
package jp.co.solnevan.rikunabinext.fragment.history

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.ProgressBar
import com.google.firebase.analytics.FirebaseAnalytics
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.data.store.api.WebApiService
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao
import jp.co.solnevan.rikunabinext.presentation.presenter.TorvanoUpdateHelper
import jp.co.solnevan.rikunabinext.presentation.presenter.SwitchLayoutPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.history.DraftListHelper
import jp.co.solnevan.rikunabinext.presentation.presenter.history.DraftListHelperCallback
import jp.co.solnevan.rikunabinext.presentation.presenter.history.HistoryListSwitchLayoutPresenter
import jp.co.solnevan.rikunabinext.presentation.view.adapter.history.DraftNListAdapter
import jp.co.solnevan.rikunabinext.util.MastersUtil
import jp.co.solnevan.rikunabinext.util.log.KarteConstants
import jp.co.solnevan.rikunabinext.util.log.KarteUtil
import jp.co.solnevan.rikunabinext.util.log.SCEvents
import jp.co.solnevan.rikunabinext.util.log.SCLog
import calvizo.sds.util.isNetworkConnected

/**
 * Lists the member's draft jobs. DraftListHelper loads them, and TorvanoUpdateHelper keeps each
 * row's examination flag in sync.
 */
class DraftListFragment : HistoryListFragment(), DraftListHelper.Callback, TorvanoUpdateHelper.Callback {

    lateinit var listView: ListView
    lateinit var progressBar: ProgressBar

    /**
     * Created in onCreateView and set to null in onDestroyView; onPause and onShown dereference it
     * with !!, so they assume a live view.
     */
    var draftListHelper: DraftListHelper? = null
    lateinit var adapter: DraftNListAdapter
    var torvanoUpdateHelper: TorvanoUpdateHelper? = null
    var eventListener: HistoryListFragment.HistoryEventListener? = null
    var switchLayoutPresenter: SwitchLayoutPresenter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.history_list_fragment, container, false) as ViewGroup
        listView = rootView.findViewById(R.id.history_list_job_list_view)
        progressBar = rootView.findViewById(R.id.history_list_progress)
        draftListHelper = DraftListHelper(this)
        // The adapter starts with no rows and shares the helper, so row actions reach the same
        // helper that owns the tasks.
        adapter = DraftNListAdapter(ArrayList(), draftListHelper!!)
        listView.adapter = adapter

        // INVISIBLE, not GONE, so the footer keeps its height at the end of the list without being
        // drawn.
        val loginLayout = inflater.inflate(R.layout.include_login_container, listView, false)
        loginLayout.visibility = View.INVISIBLE
        listView.addFooterView(loginLayout)

        torvanoUpdateHelper = TorvanoUpdateHelper(this)

        // eventListener is set only when the parent implements the listener; otherwise it stays
        // null, the ?. calls skip their events, and trackJobClick updates rows locally.
        val parentFragment = parentFragment
        if (parentFragment is HistoryListFragment.HistoryEventListener) {
            eventListener = parentFragment
        }
        return rootView
    }

    /**
     * Cancels each task and clears the helpers' callbacks before the view goes away, so neither
     * helper keeps a reference to this fragment.
     */
    override fun onDestroyView() {
        if (draftListHelper != null) {
            MastersUtil.cancelApiTask(draftListHelper!!.draftTask)
            draftListHelper!!.draftTask = null
            MastersUtil.cancelApiTask(draftListHelper!!.searchTask)
            draftListHelper!!.searchTask = null
            draftListHelper!!.callback = null
            draftListHelper = null
        }

        if (torvanoUpdateHelper != null) {
            MastersUtil.cancelWebApiTask(torvanoUpdateHelper!!.additionTask)
            torvanoUpdateHelper!!.additionTask = null
            MastersUtil.cancelWebApiTask(torvanoUpdateHelper!!.deleteTask)
            torvanoUpdateHelper!!.deleteTask = null
            torvanoUpdateHelper!!.callback = null
            torvanoUpdateHelper = null
        }

        if (switchLayoutPresenter != null) {
            switchLayoutPresenter!!.reset()
            switchLayoutPresenter = null
        }

        super.onDestroyView()
    }

    /**
     * Nulling each task after cancelling it matters because onShown starts a request only while
     * draftTask is null.
     */
    override fun onPause() {
        MastersUtil.cancelApiTask(draftListHelper!!.draftTask)
        draftListHelper!!.draftTask = null
        MastersUtil.cancelApiTask(draftListHelper!!.searchTask)
        draftListHelper!!.searchTask = null

        MastersUtil.cancelWebApiTask(torvanoUpdateHelper!!.additionTask)
        torvanoUpdateHelper!!.additionTask = null
        MastersUtil.cancelWebApiTask(torvanoUpdateHelper!!.deleteTask)
        torvanoUpdateHelper!!.deleteTask = null
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // setProgressVisible(true) calls hideAllViews, so the spinner replaces every switchable
        // view until a load result decides what to show.
        switchLayoutPresenter!!.showContentContainer()
        setProgressVisible(true)
        onShown()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Built here rather than in onCreateView because it looks up the empty and not-login
        // layouts from the created view.
        switchLayoutPresenter = HistoryListSwitchLayoutPresenter(this, listView,
                view.findViewById(R.id.history_list_empty_layout),
                view.findViewById(R.id.history_list_not_login_layout))
    }

    override fun onShown() {
        val draftListHelper = draftListHelper!!
        val context = requireContext()
        val isLogin = MastersUtil.isMemberLoggedIn(context)
        // A logged-out member gets no request: the spinner goes away, the not-login view shows and
        // onEmpty fires. When the device is also offline, showOfflineState runs as well and adds
        // onRetry.
        if (!isLogin) {
            // The helper's callback is always this fragment
            val callback = draftListHelper.callback
            if (callback != null) {
                val fragment = callback as DraftListFragment
                fragment.setProgressVisible(false)
                fragment.updateEmptyView()
                val eventListener = fragment.eventListener
                eventListener?.onEmpty()
            }
            if (!isNetworkConnected(context)) {
                val offlineCallback = draftListHelper.callback
                if (offlineCallback != null) {
                    (offlineCallback as DraftListFragment).showOfflineState()
                }
            }
            return
        }
        val member = MemberDao(context).member!!
        // A non-null draftTask means a request is already pending, so repeated onShown calls never
        // start a second one.
        if (draftListHelper.draftTask == null) {
            if (!isNetworkConnected(context)) {
                val offlineCallback = draftListHelper.callback
                if (offlineCallback != null) {
                    (offlineCallback as DraftListFragment).showOfflineState()
                }
            } else {
                draftListHelper.draftTask = WebApiService.getDraft(context, member.token,
                        DraftListHelperCallback(draftListHelper, context))
            }
        }
    }

    override fun onHidden() {
        // Reloads only when the list is hidden, that is, when an empty, not-login or offline state
        // is showing.
        if (listView.visibility != View.VISIBLE) {
            switchLayoutPresenter!!.showContentContainer()
            setProgressVisible(true)
            onShown()
        }
    }

    override fun onContextReady(context: Context) {
        SCLog.i(context, SCEvents.HISTORY.DRAFT.draftSaved)
        KarteUtil.trackView(KarteConstants.Event.View.DRAFT)
        FirebaseAnalytics.getInstance(context).logEvent("draft", null)
    }

    override fun onSameBottomNavigationClick(): Boolean {
        // canScrollVertically(-1) is true when the list is not at its top. Returning true tells
        // the caller that the tap was used to scroll.
        if (listView.count > 0 && listView.canScrollVertically(-1)) {
            listView.smoothScrollToPosition(0, 0)
            return true
        }
        return false
    }

    fun showOfflineState() {
        setProgressVisible(false)
        updateEmptyView()
        eventListener?.onRetry()
    }

    /**
     * Matches rows by jobId, case-sensitively, because ignoreCase is false, and updates every
     * matching row, not just the first.
     */
    override fun onEntryChanged(entry: CommonNListJobEntry, examinationAlreadyAdd: Boolean) {
        val adapter = adapter
        val jobId = entry.jobId
        for (job in adapter.jobs) {
            if (jobId.equals(job.jobId, false)) {
                job.examinationAlreadyAdd = examinationAlreadyAdd
            }
        }
        adapter.notifyDataSetChanged()
    }

    fun setJobList(jobs: List<CommonNListJobEntry>?) {
        setProgressVisible(false)
        // A null or empty result leaves the adapter's earlier rows in place and only swaps in the
        // empty or not-login view. onLoaded is reported either way.
        if (jobs.isNullOrEmpty()) {
            updateEmptyView()
        } else {
            // A non-empty result replaces all rows rather than appending to them.
            adapter.jobs.clear()
            adapter.jobs.addAll(jobs)
            adapter.notifyDataSetChanged()
            adapter.notifyDataSetChanged()
            switchLayoutPresenter!!.showContentContainer()
        }
        eventListener?.onLoaded()
    }

    fun trackJobClick(entry: CommonNListJobEntry, examinationAlreadyAdd: Boolean) {
        val params = Bundle()
        params.putString("id", entry.jobId)
        // The event follows the new flag: true tracks draftKentoAdd and false tracks
        // draftKentoRemove.
        val event = if (examinationAlreadyAdd)
            SCEvents.HISTORY.DRAFT.draftKentoAdd
        else
            SCEvents.HISTORY.DRAFT.draftKentoRemove
        // A failure to track is swallowed, so the row update below still happens.
        try {
            event.track(requireContext(), params)
        } catch (e: Exception) {
            // ignore
        }

        val eventListener = eventListener
        // With a parent listener, the parent receives the change; without one, only this list's
        // rows are updated through onEntryChanged.
        if (eventListener == null) {
            onEntryChanged(entry, examinationAlreadyAdd)
        } else {
            eventListener.onEntryUpdated(entry, examinationAlreadyAdd)
        }
    }

    /**
     * Login state picks the view: logged out shows the not-login container, and logged in with no
     * rows shows the draft-specific empty message.
     */
    fun updateEmptyView() {
        val context = requireContext()
        val isLogin = MastersUtil.isMemberLoggedIn(context)
        if (!isLogin) {
            switchLayoutPresenter!!.showNotLoginMessage(R.string.not_login_message_function)
            switchLayoutPresenter!!.showNotLoginContainer()
        } else {
            switchLayoutPresenter!!.showEmptyMessage(R.string.draft_list_zero_message_title,
                    R.drawable.empty_draft, R.string.draft_list_zero_message_message)
            switchLayoutPresenter!!.showEmptyContainer()
        }
    }

    /**
     * Hiding only removes the spinner and restores nothing, so callers must then show the content,
     * empty or not-login view themselves.
     */
    fun setProgressVisible(visible: Boolean) {
        if (visible) {
            switchLayoutPresenter!!.hideAllViews()
            progressBar.visibility = View.VISIBLE
        } else {
            progressBar.visibility = View.GONE
        }
    }

    override fun getPageName(): String = "draft"

    override fun isLoadingEnabled(): Boolean = true

}
