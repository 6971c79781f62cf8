/*
 * Shows the member's application history, plus a footer button that opens the list of mediated
 * entries. Two AndroidViewModel use cases, taken from this fragment's ViewModelProvider, hold the
 * pending requests (historyTask, entryJob) and publish their status as LiveData. Observers turn
 * that status into presenter state, and the fragment watches presenter.statusLiveData to switch
 * between the spinner, the list, the empty view and the not-login view. onShown clears the
 * presenter's lists and then either posts an offline or login error itself or starts each request
 * that its use case does not already hold. onCreateView must build the footer before onViewCreated
 * passes it to the presenter, and onViewCreated must set both use cases before onShown reads them
 * with requireNotNull.
 */
package jp.co.solnevan.rikunabinext.fragment.history

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.RikunabiNextApplication
import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity
import jp.co.solnevan.rikunabinext.data.store.api.WebApiService
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao
import jp.co.solnevan.rikunabinext.domain.usecase.EnteredJobListUseCase
import jp.co.solnevan.rikunabinext.domain.usecase.mediation.EnteredMediationJobListUseCase
import jp.co.solnevan.rikunabinext.presentation.presenter.history.EnteredJobListStatusObserver
import jp.co.solnevan.rikunabinext.presentation.presenter.history.EnteredJobListPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.history.EnteredListSwitchLayoutPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.history.EnteredMediationStatusObserver
import jp.co.solnevan.rikunabinext.util.MastersUtil
import jp.co.solnevan.rikunabinext.util.chain.api.GetEntryCompletedMediationJob
import jp.co.solnevan.rikunabinext.util.log.KarteConstants
import jp.co.solnevan.rikunabinext.util.log.KarteUtil
import jp.co.solnevan.rikunabinext.util.log.SCEvents
import jp.co.solnevan.rikunabinext.util.log.SCLog
import calvizo.sds.util.isNetworkConnected

/**
 * Unlike the draft list, this fragment keeps its requests in ViewModels, so it does not cancel
 * them on pause or when the view is destroyed.
 */
class EnteredListFragment : HistoryListFragment(), EnteredJobListPresenter.Callback {

    lateinit var listView: ListView

    lateinit var progressBar: ProgressBar

    /**
     * Created in onViewCreated; onShown, updateEmptyView and openMediationList all dereference it
     * with !!.
     */
    var enteredJobListPresenter: EnteredJobListPresenter? = null
    var eventListener: HistoryListFragment.HistoryEventListener? = null
    var switchLayoutPresenter: EnteredListSwitchLayoutPresenter? = null
    /**
     * This footer text view is handed to EnteredJobListPresenter together with the list.
     */
    lateinit var mediationButtonView: TextView

    override fun getPageName(): String = "applied"

    /**
     * tapGuard is taken from BaseFragmentActivity only when the host is a CommonFragmentActivity;
     * with any other host it keeps its inherited value.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is CommonFragmentActivity) {
            tapGuard = BaseFragmentActivity.tapGuard
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.history_list_fragment, container, false) as ViewGroup
        listView = rootView.findViewById(R.id.history_list_job_list_view)
        progressBar = rootView.findViewById(R.id.history_list_progress)

        val mediationButtonLayout = inflater.inflate(R.layout.entered_mediation_list_button, listView, false)
        // isSelectable is false, so the footer row does not act as a list item, and the button's
        // own click listener handles the tap.
        listView.addFooterView(mediationButtonLayout, null, false)
        mediationButtonView = mediationButtonLayout.findViewById(R.id.entered_mediation_list_button_textview)
        mediationButtonView.setOnClickListener { openMediationList() }

        val loginLayout = inflater.inflate(R.layout.include_login_container, listView, false)
        // INVISIBLE keeps the footer's height at the end of the list without drawing it.
        loginLayout.visibility = View.INVISIBLE
        listView.addFooterView(loginLayout)

        val parentFragment = parentFragment
        if (parentFragment is HistoryListFragment.HistoryEventListener) {
            eventListener = parentFragment
        }
        return rootView
    }

    /**
     * Only the layout presenter is reset. The observers were registered with viewLifecycleOwner
     * and stop by themselves, while the tasks stay with the ViewModels.
     */
    override fun onDestroyView() {
        if (switchLayoutPresenter != null) {
            switchLayoutPresenter!!.reset()
            switchLayoutPresenter = null
        }
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // The spinner hides every switchable view, then onShown reloads.
        switchLayoutPresenter!!.showContentContainer()
        setProgressVisible(true)
        onShown()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        switchLayoutPresenter = EnteredListSwitchLayoutPresenter(this, listView,
                view.findViewById(R.id.history_list_empty_layout),
                view.findViewById(R.id.history_list_not_login_layout),
                object : EnteredListSwitchLayoutPresenter.Callback {
                    override fun onClickEnteredMediationListButton() {
                        openMediationList()
                    }
                })

        val presenter = EnteredJobListPresenter(listView, mediationButtonView, this).also {
            enteredJobListPresenter = it
        }
        // The ViewModelProvider is scoped to this fragment, so both use cases, and the tasks they
        // hold, outlive this view. When there is no activity, neither use case is set.
        activity?.application?.let { application ->
            presenter.enteredJobListUseCase = ViewModelProvider(
                this,
                ViewModelProvider.AndroidViewModelFactory(
                    application
                )
            ).get(EnteredJobListUseCase::class.java).also {
                // Status flows through EnteredJobListStatusObserver into the presenter, which in
                // turn reports its own status on statusLiveData.
                it.status.observe(
                    viewLifecycleOwner,
                    EnteredJobListUseCase.StatusObserver(
                        EnteredJobListStatusObserver(presenter)
                    )
                )
            }
            presenter.enteredMediationJobListUseCase = ViewModelProvider(
                this,
                ViewModelProvider.AndroidViewModelFactory(
                    application
                )
            ).get(EnteredMediationJobListUseCase::class.java).also {
                it.statusData.observe(
                    viewLifecycleOwner,
                    Observer<EnteredMediationJobListUseCase.Status> {
                        // A new EnteredMediationStatusObserver is built for each emission and
                        // invoked with that status.
                        EnteredMediationStatusObserver(presenter)(it)
                    }
                )
            }
        }

        presenter.statusLiveData.observe(
            viewLifecycleOwner,
            Observer {
                when (it) {
                    is EnteredJobListPresenter.Status.FinishLoad -> {
                        // An empty or null history list shows the empty view instead. That view
                        // still offers the mediation button when entryHistories has items, as set
                        // in updateEmptyView.
                        presenter.applicationHistories.let { applicationHistories ->
                            setProgressVisible(false)
                            if (applicationHistories.isNullOrEmpty()) {
                                updateEmptyView()
                            } else {
                                with(presenter) {
                                    adapter.items.clear()
                                    adapter.items.addAll(applicationHistories)
                                    adapter.notifyDataSetChanged()
                                    adapter.notifyDataSetChanged()
                                }
                                switchLayoutPresenter!!.showContentContainer()
                            }
                            eventListener?.onLoaded()
                        }
                    }
                    is EnteredJobListPresenter.Status.ApiError -> {
                        // Each error hides the spinner and shows the empty or not-login view; only
                        // the event sent to the parent differs: onApiError, onRetry or onEmpty.
                        setProgressVisible(false)
                        updateEmptyView()
                        eventListener?.onApiError(it.errorCode, it.error)
                    }
                    is EnteredJobListPresenter.Status.OfflineError -> {
                        setProgressVisible(false)
                        updateEmptyView()
                        eventListener?.onRetry()
                    }
                    is EnteredJobListPresenter.Status.LoginStatusError -> {
                        setProgressVisible(false)
                        updateEmptyView()
                        eventListener?.onEmpty()
                    }
                    else -> {
                    }
                }
            }
        )
        // Starts the first load here; onResume calls onShown again, and the historyTask and
        // entryJob checks stop a second request while one is still held.
        onShown()
    }

    override fun onShown() {
        context?.let { context ->
            with(enteredJobListPresenter!!) {
                // Both lists are cleared first, so updateEmptyView and openMediationList see no
                // entries until new results arrive.
                entryHistories = emptyList()
                applicationHistories = emptyList()
                // Network is checked before login, so a device that is offline and logged out gets
                // OfflineError, and onRetry, not LoginStatusError.
                when {
                    !isNetworkConnected(context) -> {
                        statusLiveData.value =
                            EnteredJobListPresenter.Status.OfflineError
                    }
                    !MastersUtil.isMemberLoggedIn(context) -> {
                        statusLiveData.value =
                            EnteredJobListPresenter.Status.LoginStatusError
                    }
                    else -> {
                        // requireNotNull throws if onViewCreated never set the use case, for
                        // example when no activity was attached.
                        requireNotNull(enteredJobListUseCase).also { enteredJobListUseCase ->
                            enteredJobListUseCase.getApplication<RikunabiNextApplication>().applicationContext?.also { context ->
                                if (enteredJobListUseCase.historyTask == null) {
                                    // With no stored member, or a member without a token, no
                                    // request starts and no status is posted from here.
                                    MemberDao(context).member?.let { member ->
                                        member.token?.let { token ->
                                            enteredJobListUseCase.historyTask =
                                                WebApiService.getApplicationHistories(
                                                    context,
                                                    token,
                                                    null,
                                                    null,
                                                    EnteredJobListUseCase.LoadCallback(
                                                        enteredJobListUseCase,
                                                        context,
                                                        member
                                                    )
                                                )
                                        }
                                    }
                                }
                            }
                        }
                        requireNotNull(enteredMediationJobListUseCase).also { enteredMediationJobListUseCase ->
                            enteredMediationJobListUseCase.getApplication<RikunabiNextApplication>().applicationContext?.also { context ->
                                if (enteredMediationJobListUseCase.entryJob == null) {
                                    enteredMediationJobListUseCase.entryJob?.cancel()
                                    // On success, the loaded entries are posted as Success; on
                                    // error, the code and error are posted as Failure. Either one
                                    // reaches EnteredMediationStatusObserver through statusData.
                                    enteredMediationJobListUseCase.entryJob = GetEntryCompletedMediationJob(
                                        context
                                    ).also { job ->
                                        job.execute(
                                            onSuccess = {
                                                enteredMediationJobListUseCase.statusData.value = EnteredMediationJobListUseCase.Status.Success(it)
                                            },
                                            onError = { errorCode, error ->
                                                enteredMediationJobListUseCase.statusData.value = EnteredMediationJobListUseCase.Status.Failure(errorCode, error)
                                            }
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onHidden() {
        // Reloads only when the list is hidden behind an empty, not-login or error state.
        if (listView.visibility != View.VISIBLE) {
            switchLayoutPresenter!!.showContentContainer()
            setProgressVisible(true)
            onShown()
        }
    }

    override fun onContextReady(context: Context) {
        SCLog.i(context, SCEvents.HISTORY.ENTERED.enteredApplied)
        KarteUtil.trackView(KarteConstants.Event.View.ENTRY)
    }

    override fun onSameBottomNavigationClick(): Boolean {
        // canScrollVertically(-1) is true when the list is away from its top; returning true tells
        // the caller that the tap was used to scroll.
        if (listView.count > 0 && listView.canScrollVertically(-1)) {
            listView.smoothScrollToPosition(0, 0)
            return true
        }
        return false
    }

    fun openMediationList() {
        val baseActivity = baseActivity
        // Nothing opens while the activity is missing or refuses a transition.
        if (baseActivity != null && baseActivity.canTransition()) {
            SCLog.i(context, SCEvents.HISTORY.ENTERED.enteredAppliedToAppliedRag)
            // Copied into an ArrayList because putParcelableArrayList takes one; the new screen
            // reads it from "entry_history".
            val mediatedJobs = ArrayList(enteredJobListPresenter!!.entryHistories)
            val fragment = EnteredMediationJobListFragment()
            fragment.arguments = Bundle().also { bundle ->
                bundle.putParcelableArrayList("entry_history", mediatedJobs)
            }
            baseActivity.showFragment(fragment, true, true)
        }
    }

    fun updateEmptyView() {
        val context = requireContext()
        val isLogin = MastersUtil.isMemberLoggedIn(context)
        if (!isLogin) {
            switchLayoutPresenter!!.showNotLoginMessage(R.string.not_login_message_function)
            switchLayoutPresenter!!.showNotLoginContainer()
        } else {
            // In the empty state, the mediation button shows only when mediated entries exist. For
            // example, zero applications but two mediated entries give the empty message with the
            // button.
            switchLayoutPresenter!!.showEnteredMediationButton = !enteredJobListPresenter!!.entryHistories.isEmpty()
            switchLayoutPresenter!!.showEmptyMessage(R.string.application_history_no_data_title,
                    R.drawable.empty_messagesend, R.string.application_history_no_data_message)
            switchLayoutPresenter!!.showEmptyContainer()
        }
    }

    /**
     * Hiding only removes the spinner, so callers must then choose the content, empty or not-login
     * view.
     */
    fun setProgressVisible(visible: Boolean) {
        if (visible) {
            switchLayoutPresenter!!.hideAllViews()
            progressBar.visibility = View.VISIBLE
        } else {
            progressBar.visibility = View.GONE
        }
    }

}
