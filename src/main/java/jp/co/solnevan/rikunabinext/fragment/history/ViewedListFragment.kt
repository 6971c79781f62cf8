/*
 * Shows the user's viewed-job history as a list and lets each row be added to or removed from the
 * consideration list. On resume, or when hidden while the list is not visible, it shows a spinner
 * and reads stored viewed jobs from ViewJobDao into the presenter. The presenter's status LiveData
 * then either fills the adapter or shows an empty state with suggested jobs. Row toggles go
 * through TorvanoPresenter, whose TorvanoEvents callbacks animate or release the row through
 * TorvanoCassettePresenter, toast failures and call trackViewedAndOpen. Views and adapter are set
 * up in onCreateView and presenters in onViewCreated, so resume handling and list callbacks rely
 * on that order.
 */
package jp.co.solnevan.rikunabinext.fragment.history

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.ProgressBar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import io.repro.android.Repro
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity
import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.entity.api.api_0510.TorvanoAdditionBadRequest
import jp.co.solnevan.rikunabinext.data.entity.api.api_0520.TorvanoDeleteBadRequest
import jp.co.solnevan.rikunabinext.data.store.api.WebApiBadRequest
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.ViewJobDao
import jp.co.solnevan.rikunabinext.domain.usecase.ViewJobUseCase
import jp.co.solnevan.rikunabinext.domain.usecase.WebHistoryUseCase
import jp.co.solnevan.rikunabinext.domain.usecase.WebHistoryStatusObserver
import jp.co.solnevan.rikunabinext.domain.usecase.search.IdSpecifiedJobListUseCase
import jp.co.solnevan.rikunabinext.presentation.presenter.history.ViewedJobListPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.history.ViewedJobListPresenterAttachFragment1
import jp.co.solnevan.rikunabinext.presentation.presenter.history.ViewedJobListPresenterAttachFragment2
import jp.co.solnevan.rikunabinext.presentation.presenter.history.ViewedJobListPresenterLoadHistory1
import jp.co.solnevan.rikunabinext.presentation.presenter.history.ViewedListSwitchLayoutPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.torvano.TorvanoCassettePresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.torvano.TorvanoEventDelegate
import jp.co.solnevan.rikunabinext.presentation.presenter.torvano.TorvanoPresenter
import jp.co.solnevan.rikunabinext.presentation.view.adapter.history.EntryNListAdapter
import jp.co.solnevan.rikunabinext.presentation.view.adapter.history.EntryNListItemEventCallback
import jp.co.solnevan.rikunabinext.util.AbTestUtil.SearchResultHopeRegister
import jp.co.solnevan.rikunabinext.util.ImitationFunction0
import jp.co.solnevan.rikunabinext.util.MastersUtil
import jp.co.solnevan.rikunabinext.util.SPUtil.PushPermission
import jp.co.solnevan.rikunabinext.util.log.BaseEventTracker
import jp.co.solnevan.rikunabinext.util.log.KarteConstants
import jp.co.solnevan.rikunabinext.util.log.KarteUtil
import jp.co.solnevan.rikunabinext.util.log.SCEvents.HISTORY
import jp.co.solnevan.rikunabinext.util.log.SCEvents.N_LIST
import jp.co.solnevan.rikunabinext.util.log.SCLog
import calvizo.sds.util.isNetworkConnected
import calvizo.core.util.ToastUtil

        /**
         * 閲覧履歴リストフラグメントです。
         */
class ViewedListFragment : HistoryListFragment() {
    /**
     * Assigned in onCreateView together with progressBar and adapter; carries one invisible footer
     * row added there.
     */
    lateinit var listView: ListView
    lateinit var progressBar: ProgressBar
    lateinit var adapter: EntryNListAdapter
    
    // MVP
    lateinit var presenter: ViewedJobListPresenter
    lateinit var torvanoPresenter: TorvanoPresenter
    lateinit var cassettePresenter: TorvanoCassettePresenter
    /**
     * Set in onCreateView only when the parent fragment implements HistoryEventListener; when
     * null, consideration-list changes are applied to this fragment's own adapter instead.
     */
    var eventListener: HistoryListFragment.HistoryEventListener? = null
    /**
     * Created at the end of onViewCreated and cleared in onDestroyView; setLoading, showEmptyState
     * and the success branch unwrap it with !!, so they must run only while a view exists.
     */
    var switchLayoutPresenter: ViewedListSwitchLayoutPresenter? = null

    /**
     * リストが先頭以外までスクロールされていれば先頭へスクロールします
     * @return スクロールした場合はtrue
     */
    override fun onSameBottomNavigationClick(): Boolean {
        // canScrollVertically(-1) is true only when content lies above the visible area, so a list
        // already at the top returns false and the tap is not consumed here.
        if (listView.count > 0 && listView.canScrollVertically(-1)) {
            listView.smoothScrollToPosition(0, 0)
            return true
        }
        return false
    }
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to container because the fragment framework adds the returned
        // view itself.
        val view = inflater.inflate(R.layout.viewed_list_fragment, container, false) as ViewGroup
        listView = view.findViewById(R.id.viewed_job_list_view)
        progressBar = view.findViewById(R.id.viewed_progress)
        // The adapter starts with an empty list and gets the loaded jobs in the success branch;
        // each row callback below acts only when tapGuard.tryTap() returns true.
        adapter = EntryNListAdapter(context, ArrayList<CommonNListJobEntry>(), object : EntryNListItemEventCallback {
            override fun onEntryToggle(view: View?, entry: CommonNListJobEntry, position: Int, isChange: Boolean) {
                if (tapGuard.tryTap()) {
                    // A job is handled only if no view is registered for it yet, so further
                    // toggles of the same job are ignored until onEntryRemoved or a failure
                    // callback unregisters it.
                    if (!cassettePresenter.hasViewForJob(entry.jobId) && getBaseActivity() != null) {
                        cassettePresenter.registerView(entry.jobId, view!!)
                        // isChange true means add and false means remove; entries for which
                        // isMediation() is true use the mediation add and remove calls, others use
                        // addJob and removeJob.
                        if (PushPermission.run { entry.isMediation() }) {
                            if (isChange) {
                                torvanoPresenter.addMediationJob(entry, false, null)
                            } else {
                                torvanoPresenter.removeMediationJob(entry, false)
                            }
                        } else {
                            if (isChange) {
                                torvanoPresenter.addJob(entry)
                            } else {
                                torvanoPresenter.removeJob(entry, false)
                            }
                        }
                    }
                }
            }
            
            override fun onEntryClick(view: View?, entry: CommonNListJobEntry, position: Int) {
                if (tapGuard.tryTap()) {
                    // The logged event differs for mediation and ordinary entries; the click
                    // itself is always forwarded to the parent listener with this fragment.
                    val context: Context? = context
                    if (PushPermission.run { entry.isMediation() }) {
                        SCLog.i(context, HISTORY.VIEWED.viewedTo104Rag)
                    } else {
                        SCLog.i(context, HISTORY.VIEWED.viewedToJob)
                    }
                    eventListener?.onItemClick(view, entry, this@ViewedListFragment)
                }
            }
            
            override fun onEntryJobClick(entry: CommonNListJobEntry) {
                if (tapGuard.tryTap()) {
                    val context: Context? = context
                    if (PushPermission.run { entry.isMediation() }) {
                        SCLog.i(context, HISTORY.VIEWED.viewedToSp800Rag)
                    } else {
                        SCLog.i(context, HISTORY.VIEWED.viewedToAppForm)
                    }
                    // Sends a named event to the analytics SDK for the apply button on the history
                    // screen.
                    Repro.track("ApplyButtonHistory")
                    // Passes presenter.isOneOneEntryForm along, so the listener receives the
                    // presenter's form setting together with the entry.
                    eventListener?.onItemAction(entry, this@ViewedListFragment, presenter.isOneOneEntryForm)
                }
            }
        })
        listView.adapter = adapter
        
        // FooterView
        val footer =
            inflater.inflate(R.layout.include_login_container, listView, false)
        // INVISIBLE rather than GONE keeps the footer's height in the layout, so the last row can
        // scroll clear of it while nothing is drawn.
        footer.visibility = (View.INVISIBLE)
        listView.addFooterView(footer)
        
        if (parentFragment is HistoryEventListener) {
            this.eventListener = (parentFragment as HistoryEventListener)
        }
        return view
    }
    
    override fun onDestroyView() {
        // Both presenters hold state tied to this view; switchLayoutPresenter references the old
        // listView and empty layout, so it is dropped and rebuilt in the next onViewCreated.
        this.cassettePresenter.reset()
        switchLayoutPresenter?.let { presenter ->
            presenter.reset()
            switchLayoutPresenter = null // インスタンス破棄
        }
        super.onDestroyView()
    }
    
    override fun onPause() {
        super.onPause()
        
    }
    
    override fun onResume() {
        super.onResume()
        // Every resume shows the spinner and reloads, so the list reflects jobs viewed while this
        // screen was in the background.
        setLoading(true)
        onShown()
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        //MVP
        presenter = ViewedJobListPresenter() // Presenter
        val activity = requireActivity()
        val application = activity.application!!
        val context = requireContext()


        // The web history status observer is also tied to viewLifecycleOwner, so it is removed
        // when the view is destroyed.
        presenter.webHistoryUseCase = WebHistoryUseCase(application).apply { // UseCase
            status.observe(viewLifecycleOwner,
                WebHistoryStatusObserver(ViewedJobListPresenterAttachFragment1(presenter, context)))
        }
        // Obtained from a fragment-scoped ViewModelProvider, so the same use case instance is
        // returned across view recreation; it is registered with the fragment, not the view, as
        // lifecycle owner.
        presenter.idSpecifiedJobListUseCase =  ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory(application)
        ).get(IdSpecifiedJobListUseCase::class.java).apply  { // UseCase
            observe(this@ViewedListFragment,
                ViewedJobListPresenterAttachFragment2(presenter))}
        
        // Only the three Status subtypes are handled; any other value leaves the screen unchanged.
        presenter.status.observe(viewLifecycleOwner, object: Observer<Any?> { // 監視
            override fun onChanged(value: Any?) {
                when (value) {
                    is ViewedJobListPresenter.Status.Success -> success(value.jobList)
                    is ViewedJobListPresenter.Status.ApiError -> apiError(value.errorCode, value.error)
                    is ViewedJobListPresenter.Status.OfflineError -> offlineError()
                }
            }

            /**
             * 読み込み成功
             * @param jobList 求人リスト
             */
            private fun success(jobList: List<CommonNListJobEntry>?) {
                // 読み込みを終了する
                setLoading(false)
                // A null list and an empty list both lead to the empty state.
                if (jobList == null || jobList.isEmpty()) {
                    // 求人がない場合は「履歴なし」と表示
                    showEmptyState()
                } else {
                    // アダプターの表示リストを更新
                    adapter.items = jobList
                    adapter.notifyDataSetChanged()
                    adapter.notifyDataSetChanged()
                    // 求人表示の切り替え
                    switchLayoutPresenter!!.showContentContainer()
                }
                // onLoaded is reported after every successful load, whether jobs were found or
                // not.
                eventListener?.onLoaded()
            }

            /**
             * API読み込みエラー
             * @param errorCode エラーコード
             * @param error エラーコンテント
             */
            private fun apiError(errorCode: WebApiTask.ErrorCode?, error: Error?) {
                // 読み込みを終了する
                setLoading(false)
                // データ無しの表示する
                showEmptyState()
                // The listener is told about the API error after the empty state is already on
                // screen.
                eventListener?.onApiError(errorCode, error)
            }

            /**
             * 切断状態での読み込みエラー
             */
            private fun offlineError() {
                // 読み込みを終了する
                setLoading(false)
                // データ無しの表示する
                showEmptyState()
                // Offline results are reported to the listener as onRetry rather than as an error.
                eventListener?.onRetry()
            }
        })

        // MVP(Torvano)
        torvanoPresenter = TorvanoPresenter(TorvanoEvents())
        torvanoPresenter.bindViewModels(this)
        cassettePresenter = TorvanoCassettePresenter()
        // Built last, once listView from onCreateView exists; because onResume runs after this,
        // its setLoading(true) finds a non-null switch presenter.
        switchLayoutPresenter = ViewedListSwitchLayoutPresenter(this, listView, view.findViewById<View>(R.id.viewed_empty_layout))
    }

    override fun getPageName(): String {
        // Page name reported for this screen.
        return "history"
    }
    
    /**
     * When there is no network, the offline status is set directly on the presenter and the method
     * returns, so the observer shows the empty state without reading the database.
     */
    override fun onShown() {
        // 保存されている求人閲覧履歴をロードする処理
        val presenter = this.presenter
        val activity = requireActivity()
        val application = activity.application!!
        val context = requireContext()

        // オフライン状態の時
        if (!isNetworkConnected(context)) {
            presenter.status.value = ViewedJobListPresenter.Status.OfflineError()
            return
        }

        ViewModelProvider(this,
            ViewModelProvider.AndroidViewModelFactory(application))
            .get(ViewJobUseCase::class.java).apply {
                // Stored viewed jobs are read from ViewJobDao, and the result is handed to the
                // presenter's loadHistory callback, which updates presenter.status.
                ViewJobDao(context).queryViewedJobs(
                    ViewedJobListPresenterLoadHistory1(presenter))
            }
        
    }
    
    override fun onHidden() {
        // Reloading is skipped while the list is visible; in every other state the spinner is
        // shown and onShown reloads.
        if (listView.visibility == View.VISIBLE) {
            // 既にリストが表示されている場合は処理しない
            return
        }
        setLoading(true)
        onShown()
    }
    
    /**
     * Logs the history view to both trackers once a context is available.
     */
    override fun onContextReady(context: Context) {
        // イベントトラッキング
        SCLog.i(context, HISTORY.VIEWED.viewedHistory)
        KarteUtil.trackView(KarteConstants.Event.View.HISTORY)

    }
    
    /**
     * Updates rows in place and redraws; used by trackViewedAndOpen when there is no parent
     * listener. For example, if rows 0 and 3 both have jobId A, both get the new flag.
     */
    override fun onEntryChanged(entry: CommonNListJobEntry, alreadyAdded: Boolean) {
        // dataの更新
        val jobId = entry.jobId
        // Every row whose jobId equals entry.jobId gets the new flag.
        adapter.items!!
            .filter { item -> item.jobId == jobId }
            .forEach { item -> item.examinationAlreadyAdd = alreadyAdded }
        // 状態変更
        adapter.notifyDataSetChanged()
    }

    /**
     * 「履歴なし」の状態を表示します
     */
    fun showEmptyState() {
        // getBaseActivity() may be null for the login check, but showEmptyWithJobList unwraps it
        // with !!, so this must be called while attached.
        val baseActivity = getBaseActivity()
        switchLayoutPresenter!!.let { presenter ->
            presenter.showEmptyMessage(R.string.empty_message_function_for_viewed,
                R.drawable.empty_search,
                R.string.empty_prom_for_viewed)
            // shouldRemoveSpace is set from the member login state before the empty view with
            // suggested jobs is shown.
            presenter.shouldRemoveSpace = MastersUtil.isMemberLoggedIn(baseActivity)
            // The three lambdas show the spinner at the start of the suggested-job load, hide it
            // at the end, and handle taps on a suggested job.
            presenter.showEmptyWithJobList(baseActivity!!, {
                setLoading(true)
            }, {
                setLoading(false)
            }, { view, entry ->
                val currentActivity = getBaseActivity()
                // Suggested-job taps are handled only while an activity is attached and
                // BaseFragmentActivity.isClickable() allows it, and are forwarded with a null
                // fragment.
                if (currentActivity != null && BaseFragmentActivity.isClickable()) {
                    SCLog.i(currentActivity, N_LIST.emptyJobListToAp104Action)
                    eventListener?.onItemClick(view, entry, null)
                }
            })
        }
    }
    
    /**
     * Loading状態の表示切り替え
     * @param isLoadingEnabled 状態
     */
    fun setLoading(isLoadingEnabled: Boolean) {
        // Loading hides every view managed by the switch presenter before showing the spinner;
        // turning loading off only hides the spinner, leaving success or showEmptyState to reveal
        // content.
        if (isLoadingEnabled) { // loadingの場合
            switchLayoutPresenter!!.hideAllViews()
            // プログレス表示
            progressBar.visibility = View.VISIBLE
        } else {
            // プログレス非表示
            progressBar.visibility = View.GONE
        }
    }

    override fun isLoadingEnabled(): Boolean {
        // This fragment always reports loading as enabled.
        return true
    }

    /**
     * Receives TorvanoPresenter results for add and remove requests started from the row toggles.
     */
    inner class TorvanoEvents : TorvanoEventDelegate{
        /**
         * Errors reported here are ignored; per-entry add and remove failures arrive through the
         * two failure callbacks below.
         */
        override fun onError(code: WebApiTask.ErrorCode, error: Error?) {
            // NOP
        }

        /**
         * Does nothing when no CommonFragmentActivity is attached. Otherwise it starts the
         * addition animation for the registered row and hands it a callback that runs
         * trackViewedAndOpen with added=true; the cassette presenter decides when that runs.
         */
        override fun onEntryAdded(entry: CommonNListJobEntry) {
            val baseActivity = getCommonFragmentActivity() ?: return
            val mediationJobIds: Set<String> = torvanoPresenter.jobIds!!
            cassettePresenter.startAdditionAnimation(baseActivity, entry.jobId, SearchResultHopeRegister.toUnitFunction0(object : ImitationFunction0 {
                override fun invoke() = ViewedListFragment.trackViewedAndOpen(this@ViewedListFragment, entry, true)
            }))
        }

        /**
         * The row view is released at once, then the removal is logged and passed on with
         * added=false.
         */
        override fun onEntryRemoved(entry: CommonNListJobEntry) {
            cassettePresenter.unregisterView(entry.jobId)
            ViewedListFragment.trackViewedAndOpen(this@ViewedListFragment, entry, false)
        }

        /**
         * A CLIENT error is mapped to a TorvanoAdditionBadRequest value, with SERVER as the
         * fallback, and that value's message is shown; any other code shows the generic
         * add-failure text. The view is then unregistered so the row can be toggled again.
         */
        override fun onEntryAddFailed(
            entry: CommonNListJobEntry,
            code: WebApiTask.ErrorCode,
            error: Error?
        ) {
            val context = getCommonFragmentActivity() ?: return
            if (code == WebApiTask.ErrorCode.CLIENT) {
                val entitlement: TorvanoAdditionBadRequest = WebApiBadRequest.findBadRequestOrDefault(
                    TorvanoAdditionBadRequest.values(),
                    error,
                    TorvanoAdditionBadRequest.SERVER
                )
                ToastUtil.showToast(context, context.getString(entitlement.getMessageId()), null)
            } else {
                ToastUtil.showToast(context, context.getString(R.string.exam_add_failure), null)
            }
            cassettePresenter.unregisterView(entry.jobId)
        }

        /**
         * Handles failed removals with TorvanoDeleteBadRequest the same way the add-failure
         * callback does, using the generic delete-failure text for codes other than CLIENT.
         */
        override fun onEntryRemoveFailed(
            entry: CommonNListJobEntry,
            code: WebApiTask.ErrorCode,
            error: Error?
        ) {
            val context = getCommonFragmentActivity() ?: return
            if (code == WebApiTask.ErrorCode.CLIENT) {
                val entitlement: TorvanoDeleteBadRequest = WebApiBadRequest.findBadRequestOrDefault(
                    TorvanoDeleteBadRequest.values(),
                    error,
                    TorvanoDeleteBadRequest.SERVER
                )
                ToastUtil.showToast(context, context.getString(entitlement.getMessageId()), null)
            } else {
                ToastUtil.showToast(context, context.getString(R.string.exam_delete_failure), null)
            }
            cassettePresenter.unregisterView(entry.jobId)
        }

        /**
         * Selection changes need no handling on this screen.
         */
        override fun onSelectionChanged(selection: MutableSet<String>) {

        }

        /**
         * Returns null when no activity is attached, which makes the callbacks above return early.
         */
        override fun getCommonFragmentActivity(): CommonFragmentActivity? {
            return getBaseActivity() as CommonFragmentActivity?
        }

    }

    companion object {
        const val DEFAULT_FLAG = 0

        /**
         * 検討リストの追加・削除をトラッキングし、リスナーまたはリストへ反映します
         */
        @JvmStatic
        fun trackViewedAndOpen(
            fragment: ViewedListFragment,
            entry: CommonNListJobEntry,
            added: Boolean
        ) {
            // The tracking bundle carries only the job id, under the key "id".
            val bundle = Bundle()
            bundle.putString("id", entry.jobId)
            val context = fragment.context
            val event: BaseEventTracker
            // Picks one of four events from mediation versus ordinary and add versus remove; for
            // example, an ordinary entry with added=false logs viewedKentoRemove.
            if (PushPermission.run { entry.isMediation() }) {
                event = if (added) HISTORY.VIEWED.viewedRagKentoAdd else HISTORY.VIEWED.viewedRagKentoRemove
                // context!! sits inside the try, so a detached fragment's null context throws an
                // exception that is caught here, and the update below still runs.
                try {
                    event.track(context!!, bundle)
                } catch (e: Exception) {
                    // トラッキングの失敗は無視する
                }
            } else {
                event = if (added) HISTORY.VIEWED.viewedKentoAdd else HISTORY.VIEWED.viewedKentoRemove
                try {
                    event.track(context!!, bundle)
                } catch (e: Exception) {
                    // トラッキングの失敗は無視する
                }
            }
            // With a parent listener the change goes up to it; otherwise onEntryChanged updates
            // this fragment's own rows.
            if (null != fragment.eventListener) {
                fragment.eventListener!!.onEntryUpdated(entry, added)
            } else {
                fragment.onEntryChanged(entry, added)
            }
        }
    }
}
