/*
 * Shows a paged list of received offer messages, with pull-to-refresh, long-press selection for
 * deletion and handling of offer permission status, and leaves the concrete list type to
 * subclasses. onCreateView wires the refresh layouts and list, onViewCreated builds the presenters
 * and view-model observers, and onResume starts loadFirstPage once the parent fragment is resumed.
 * Results come back through OfferListEvents and OfferListRisEvents, which fill inboxList, call the
 * subclass hooks and end in finishLoading. Reaching the bottom calls loadNextPage, which pages
 * backwards by received date. The flags refreshing, allLoaded and responseReceived are shared by
 * these paths and decide whether a load may start.
 */
package jp.co.solnevan.rikunabinext.fragment.offer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import androidx.annotation.CallSuper
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.RNNRuntimeException
import jp.co.solnevan.rikunabinext.RikunabiNextApplication
import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity
import jp.co.solnevan.rikunabinext.activity.ScoutResumeRegisterWebViewActivity
import jp.co.solnevan.rikunabinext.data.entity.api.api_0120.OfferMessagesRequest
import jp.co.solnevan.rikunabinext.data.entity.api.api_0120.OfferMessagesResponse
import jp.co.solnevan.rikunabinext.data.entity.api.api_1040.UpdateScoutResumePublishingSettingsRequest
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.InboxDto
import jp.co.solnevan.rikunabinext.data.store.api.WebApiBadRequest
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao
import jp.co.solnevan.rikunabinext.data.store.session.ResumeDataStore
import jp.co.solnevan.rikunabinext.domain.usecase.ResumeInputStatusUseCase
import jp.co.solnevan.rikunabinext.domain.usecase.offer.StatusObserver
import jp.co.solnevan.rikunabinext.domain.usecase.offer.OfferMessagesUseCase
import jp.co.solnevan.rikunabinext.domain.usecase.offer.OfferPermissionObserver
import jp.co.solnevan.rikunabinext.domain.usecase.offer.OfferPermissionUpdateFailure
import jp.co.solnevan.rikunabinext.domain.usecase.offer.OfferPermissionUpdateSuccess
import jp.co.solnevan.rikunabinext.domain.usecase.offer.OfferPermissionUseCase
import jp.co.solnevan.rikunabinext.fragment.OnSameBottomNavigationClickListener
import jp.co.solnevan.rikunabinext.presentation.presenter.ScrollFullListViewHelper
import jp.co.solnevan.rikunabinext.presentation.presenter.offer.IOfferListFooterPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.offer.OfferListEventDelegate
import jp.co.solnevan.rikunabinext.presentation.presenter.offer.OfferListPresenterAttachFragmentLambda1
import jp.co.solnevan.rikunabinext.presentation.presenter.offer.OfferListPresenterAttachFragmentLambda2
import jp.co.solnevan.rikunabinext.presentation.presenter.offer.OfferListPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.offer.OfferListRisEventDelegate
import jp.co.solnevan.rikunabinext.presentation.presenter.offer.OfferListRisPresenterAttachFragment1
import jp.co.solnevan.rikunabinext.presentation.presenter.offer.OfferListRisPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.offer.OfferListSwitchLayoutPresenter
import jp.co.solnevan.rikunabinext.presentation.view.adapter.ListViewAdapter
import jp.co.solnevan.rikunabinext.presentation.view.adapter.offer.ReceivedMessageListViewAdapter
import jp.co.solnevan.rikunabinext.util.MastersUtil
import jp.co.solnevan.rikunabinext.util.RNNDateFormat
import jp.co.solnevan.rikunabinext.util.chain.api.UpdateScoutResumePublishingSettings
import jp.co.solnevan.rikunabinext.util.extension.getApplicationContext
import jp.co.solnevan.rikunabinext.util.log.SCEvents
import jp.co.solnevan.rikunabinext.util.log.SCLog
import calvizo.sds.util.isNetworkConnected

/**
 * Subclasses supply the adapter, footer and switch-layout presenters, the request keys and the
 * display of responses; this base class owns the load flow and the list state.
 */
abstract class BaseOfferListViewFragment : Fragment(), SwipeRefreshLayout.OnRefreshListener,
    AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, ScrollFullListViewHelper.Callback,
    OnSameBottomNavigationClickListener {
    /**
     * Toggles between the content view and the loading view; it is open so that subclasses can
     * bind extra views in bind.
     */
    open inner class LoadingViewHelper {
        var viewHolder: ViewHolder? = null
        /**
         * Overrides must call super, because viewHolder is set here, and showLoading and
         * hideLoading do nothing while it is null.
         */
        @CallSuper
        open fun bind(view: View) {
            viewHolder = ViewHolder(view)
        }

        inner class ViewHolder(view: View) {
            val contentView: View = view.findViewById(R.id.message_content_view)
            val loadingView: View = view.findViewById(R.id.message_loading_view)
            val headerContainer: ViewGroup = view.findViewById(R.id.message_loading_header_container)
        }
    }

    /**
     * The host activity must implement this, and onAttach throws if it does not.
     */
    interface Callback {
        fun onListChanged()
        fun onMessageSelectionChanged(messageCategoryCode: String?, messageId: String?, deleted: Boolean)
        fun openMessage(item: InboxDto, sourceScreen: String, options: Bundle)
        fun showErrorMessage(@StringRes message: Int)
        fun onDeleteModeEntered()
    }

    /**
     * This is null before onAttach and after onDetach, so every use either checks it or returns
     * early.
     */
    var callback: Callback? = null
    lateinit var messageAdapter: ReceivedMessageListViewAdapter
    var listAdapter: ListViewAdapter<*>? = null
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    lateinit var emptySwipeRefreshLayout: SwipeRefreshLayout
    lateinit var listView: ListView
    var loadingViewHelper: LoadingViewHelper? = null
    /**
     * This becomes true when a page comes back shorter than the request size, or when the user is
     * not logged in, and it stops loadNextPage. loadFirstPage and onPause reset it.
     */
    var allLoaded = false
    lateinit var inboxList: MutableList<InboxDto>
    var switchLayoutPresenter: OfferListSwitchLayoutPresenter? = null
    lateinit var footerPresenter: IOfferListFooterPresenter
    var scrollHelper: ScrollFullListViewHelper? = null
    lateinit var offerListPresenter: OfferListPresenter
    lateinit var risPresenter: OfferListRisPresenter
    /**
     * This is set only when a message response arrives. onResume reloads only while it is false,
     * so coming back to a list that has already loaded keeps its data.
     */
    var responseReceived = false
    /**
     * This marks a first-page load so that finishLoading scrolls back to the top once, after both
     * presenters are idle.
     */
    var refreshing = false

    /**
     * This is true while the offer presenter is ready or the resume-status presenter is active,
     * and it blocks new loads and item clicks.
     */
    @get:CallSuper
    open val isLoading: Boolean
        get() = offerListPresenter.isReady || risPresenter.isActive

    /**
     * Clears the list and all views before the login and network checks, so the not-logged-in or
     * error screens appear over an empty list. It then starts the offer load and, when a listener
     * key exists, the resume-status load. Otherwise it reports NeedGone directly, and that reaches
     * finishLoading through OfferListRisEvents.
     */
    @CallSuper
    open fun loadFirstPage() {
        val context = context ?: return
        if (isLoading) {
            return
        }
        // onPreLoad runs before anything is cleared, as its contract states.
        onPreLoad()
        refreshing = true
        allLoaded = false
        responseReceived = false
        // This needs onViewCreated to have run, because listAdapter is null until then.
        listAdapter!!.clearItems()
        inboxList.clear()
        footerPresenter.onFooterHidden()
        switchLayoutPresenter!!.hideAllViews()
        callback?.onListChanged()
        if (!MastersUtil.isMemberLoggedIn(context)) {
            responseReceived = false
            showNotLoggedIn()
            return
        }
        if (!isNetworkConnected(context)) {
            responseReceived = false
            showNetworkError()
            return
        }
        showLoading()
        val permissionType = permissionType
        offerListPresenter.loadOffers(context, permissionType)
        // Setting isActive here keeps isLoading true until the status arrives, and a second call
        // while it is active does not start another status load.
        if (risPresenter.listenerKey != null) {
            if (!risPresenter.isActive) {
                risPresenter.isActive = true
                risPresenter.statusPresenter.loadStatus(context)
            }
        } else {
            risPresenter.onResumeInputStatusChanged(ResumeInputStatusUseCase.Status.NeedGone())
        }
    }

    /**
     * Pages backwards by received date rather than by index, asking for up to 50 messages received
     * up to the oldest one already loaded. It reads the last entry of inboxList, so it relies on a
     * first page being present, which load() checks.
     */
    @CallSuper
    open fun loadNextPage() {
        val context = context ?: return
        if (isLoading) {
            return
        }
        if (allLoaded) {
            return
        }
        if (!MastersUtil.isMemberLoggedIn(context)) {
            responseReceived = false
            showNotLoggedIn()
            return
        }
        if (!isNetworkConnected(context)) {
            responseReceived = false
            showNetworkError()
            return
        }
        footerPresenter.onFooterLoadMore()
        val lastReceivedDate = inboxList[inboxList.size - 1].receivedDate!!
        // While this is -1, finishLoading skips its last-page check, so a count left over from the
        // previous page cannot end paging early.
        offerListPresenter.resMsgCount = -1
        val offerMessagesUseCase = offerListPresenter.offerMessagesUseCase
        // Request the page of messages received before the last loaded one
        val request = OfferMessagesRequest()
        // The token comes from the stored member row and is null when no member is stored.
        val member = MemberDao(context).getMember()
        request.accessToken = member?.token
        // This 50 is the same size that finishLoading compares against to detect the last page.
        request.resMsgCount = 50.toString()
        request.msgGetPtn = offerListPresenter.pageId
        request.rcvOfferKbn = offerListPresenter.sortKey
        request.rcvAgentOfferKbn = offerListPresenter.offerListTitle
        // Example: if the oldest loaded message has date D, the request asks for messages received
        // up to D in the slash-separated yyyyMMddHHmmss format.
        request.rcvMsgTo = RNNDateFormat.yyyyMMddHHmmss_Slash.formatDate(lastReceivedDate)
        offerMessagesUseCase.fetchMessages(request)
    }

    // スカウトレジスト画面へ遷移する
    open fun openScoutResumeRegister() {
        // Starts the activity from the host activity with request code 53, so the result is
        // delivered to the activity's onActivityResult and not to this fragment.
        val activity = activity ?: return
        SCLog.i(activity, SCEvents.OFFER.offerToAp900Action)
        val requestedScreen = ScoutResumeRegisterWebViewActivity.DEFAULT_VALUE
        val intent = Intent(activity, ScoutResumeRegisterWebViewActivity::class.java)
        activity.startActivityForResult(intent, 53)
    }

    /**
     * This is called once from onViewCreated with the root view, before any load can run.
     */
    abstract fun createFooterPresenter(view: View): IOfferListFooterPresenter
    open fun createLoadingViewHelper(): LoadingViewHelper {
        return LoadingViewHelper()
    }

    /**
     * The error view replaces the list only when the list is empty, so a list that has already
     * loaded stays visible and only the message is shown.
     */
    open fun showNetworkError() {
        if (isListEmpty()) {
            showEmptyView()
        }
        showMessage(R.string.noren_error_network)
    }

    /**
     * Returns true when it scrolls back to the top, and false when the list is empty or already at
     * the top, so the caller can handle the click itself. canScrollVertically(-1) checks whether
     * there is room to scroll upward.
     */
    override fun onSameBottomNavigationClick(): Boolean {
        val listView = listView
        if (listView.count > 0 && listView.canScrollVertically(-1)) {
            listView.smoothScrollToPosition(0, 0)
            return true
        }
        return false
    }

    /**
     * Both presenters' completion paths call this. During a refresh it returns while isLoading
     * still holds, so only the call made after both are idle scrolls to the top and clears
     * refreshing.
     */
    fun finishLoading() {
        if (refreshing) {
            if (isLoading) {
                return
            }
            if (!isListEmpty()) {
                listView.setSelection(0)
            }
            refreshing = false
        }
        // A page smaller than the request size is the last page. For example, a count of 37 sets
        // allLoaded and shows the footer. A count of exactly 50 leaves paging open.
        if (offerListPresenter.resMsgCount != -1 && offerListPresenter.resMsgCount < 50) {
            allLoaded = true
            footerPresenter.onFooterShown()
        }
        callback?.onListChanged()
        hideLoading()
    }

    open fun onFinishedListUpdate() {}
    /**
     * A refresh or an empty list loads the first page, and otherwise the next page is appended.
     */
    open fun load(refresh: Boolean) {
        if (refresh) {
            loadFirstPage()
        } else if (!isListEmpty()) {
            loadNextPage()
        } else {
            loadFirstPage()
        }
    }

    open fun setEmptyRefreshEnabled(enabled: Boolean) {
        emptySwipeRefreshLayout.isEnabled = enabled
    }

    open fun setRefreshEnabled(enabled: Boolean) {
        swipeRefreshLayout.isEnabled = enabled
    }

    /**
     * In both cases the main refresh layout is disabled. A logged-in user gets the empty container
     * with pull-to-refresh on the empty layout, and a logged-out user gets the not-login message.
     */
    open fun updateLoginState() {
        setRefreshEnabled(false)
        if (context?.let { MastersUtil.isMemberLoggedIn(it) } == true) {
            switchLayoutPresenter!!.showEmptyContainer()
            setEmptyRefreshEnabled(true)
        } else {
            switchLayoutPresenter!!.showNotLoginMessage(R.string.not_login_message_function)
            switchLayoutPresenter!!.showNotLoginContainer()
        }
    }

    /**
     * Setting allLoaded stops scroll-triggered paging until the next first-page load resets it.
     */
    open fun showNotLoggedIn() {
        updateLoginState()
        allLoaded = true
    }

    /**
     * This goes to the host through the callback and does nothing while the fragment is detached.
     */
    open fun showMessage(@StringRes resId: Int) {
        callback?.showErrorMessage(resId)
    }

    /**
     * Both refresh layouts are disabled and only the error view is shown.
     */
    open fun showEmptyView() {
        setRefreshEnabled(false)
        setEmptyRefreshEnabled(false)
        switchLayoutPresenter!!.apply {
            hideAllViews()
            errorView?.visibility = View.VISIBLE
        }
    }

    open fun showLoading() {
        loadingViewHelper?.viewHolder?.let {
            it.contentView.visibility = View.GONE
            it.loadingView.visibility = View.VISIBLE
        }
    }

    /**
     * This also tells the footer that loading has finished, whether or not the view holder is
     * bound.
     */
    open fun hideLoading() {
        loadingViewHelper?.viewHolder?.let {
            it.contentView.visibility = View.VISIBLE
            it.loadingView.visibility = View.GONE
        }
        footerPresenter.onFooterLoaded()
    }

    /**
     * Sends a publishing-settings update for permissionType. It first cancels any pending update
     * task and then stores the new one, so only the latest request stays active. Success and
     * failure go to the permission use case, whose status reaches onOfferPermissionChanged.
     */
    open fun updatePermission() {
        if (offerListPresenter.isReady) {
            return
        }
        showLoading()
        val permissionType = permissionType
        val offerPermissionUseCase = offerListPresenter.offerPermissionUseCase
        val applicationContext = offerPermissionUseCase.getApplication<RikunabiNextApplication>().applicationContext
        if (applicationContext != null) {
            offerPermissionUseCase.updateTask?.cancel()
            // Publishing flags sent for the requested permission type
            val companyOfferFlag = if (permissionType.ordinal == 1) "1" else ""
            val agentOfferFlag = if (permissionType.ordinal == 2) "1" else ""
            val request = UpdateScoutResumePublishingSettingsRequest(applicationContext, companyOfferFlag, agentOfferFlag)
            val settings = UpdateScoutResumePublishingSettings(request)
            settings.execute(
                doFinish = OfferPermissionUpdateSuccess(offerPermissionUseCase),
                doError = OfferPermissionUpdateFailure(settings, offerPermissionUseCase))
            offerPermissionUseCase.updateTask = settings
        }
    }

    /**
     * This is read by both loadFirstPage and updatePermission, and subclasses override it to
     * request a specific permission.
     */
    open val permissionType: OfferPermissionUseCase.OfferPermissionType
        get() = OfferPermissionUseCase.OfferPermissionType.NONE

    /**
     * This is called once in onViewCreated, and the result is kept both as messageAdapter and as
     * listAdapter.
     */
    abstract fun createAdapter(): ReceivedMessageListViewAdapter
    open fun createHeaderView(): View? {
        return null
    }

    /**
     * This runs when a response reports a zero count or carries an empty list, before
     * finishLoading.
     */
    abstract fun onEmptyResponse()
    /**
     * This runs after the response's messages have been appended to inboxList.
     */
    abstract fun showResponse(inbox: OfferMessagesResponse)
    abstract fun createSwitchLayoutPresenter(view: View): OfferListSwitchLayoutPresenter
    /**
     * This is compared with offerTypeName when a permission update succeeds, so that only the list
     * that is shown now opens the finish dialog.
     */
    abstract val offerTypeKey: String
    open val offerTypeName: String
        get() = offerTypeKey
    /**
     * OfferListEvents.getOfferListTitle returns this value, and loadNextPage sends it as
     * rcvAgentOfferKbn.
     */
    abstract val messageTypeKey: String
    /**
     * OfferListEvents.getSortKey returns this value, and loadNextPage sends it as rcvOfferKbn.
     */
    abstract val requestKey: String
    open fun onResumeStatusChanged(status: ResumeInputStatusUseCase.Status) {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Callback) {
            callback = context
        } else {
            throw RNNRuntimeException("$context must implement MessageListViewFragment.Callback.")
        }
    }

    /**
     * inboxList and the flags are created here rather than with the view, so they outlive a
     * destroyed and recreated view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inboxList = mutableListOf()
        allLoaded = false
        refreshing = false
    }

    /**
     * Both refresh layouts start disabled and the list starts hidden, so nothing can be pulled or
     * tapped before a load shows a state. The header view is added here, before onViewCreated sets
     * the adapter.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.message_list_view_fragment, container, false)
        val colorBlue = ContextCompat.getColor(requireContext(), R.color.main)
        swipeRefreshLayout = view.findViewById<SwipeRefreshLayout>(R.id.message_swipe_refresh_layout).apply {
            setColorSchemeColors(colorBlue, colorBlue, colorBlue, colorBlue)
            setOnRefreshListener(this@BaseOfferListViewFragment)
        }
        setRefreshEnabled(false)
        emptySwipeRefreshLayout = view.findViewById<SwipeRefreshLayout>(R.id.message_empty_swipe_refresh_layout).apply {
            setColorSchemeColors(colorBlue, colorBlue, colorBlue, colorBlue)
            setOnRefreshListener(this@BaseOfferListViewFragment)
        }
        setEmptyRefreshEnabled(false)
        listView = view.findViewById<ListView>(R.id.message_list_view).apply {
            isFastScrollEnabled = false
            onItemClickListener = this@BaseOfferListViewFragment
            onItemLongClickListener = this@BaseOfferListViewFragment
            visibility = View.GONE
        }
        // The helper calls onReachedBottom when the list is scrolled to its end.
        scrollHelper = ScrollFullListViewHelper(listView, this)
        createHeaderView()?.let {
            listView.addHeaderView(it)
        }
        loadingViewHelper = createLoadingViewHelper().also {
            it.bind(view)
        }
        return view
    }

    /**
     * The view models are scoped to this fragment, and their observers are bound to
     * viewLifecycleOwner, so they stop at onDestroyView. OfferPermissionUseCase is created with
     * AndroidViewModelFactory, which gives it the application that updatePermission reads.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val offerListEvents = OfferListEvents()
        offerListPresenter = OfferListPresenter(offerListEvents)

        val app = requireActivity().application!!
        ViewModelProvider(this)[OfferMessagesUseCase::class.java].let { uc ->
            uc.statusLiveData.observe(viewLifecycleOwner, StatusObserver(OfferListPresenterAttachFragmentLambda1(offerListPresenter, this)))
            offerListPresenter.offerMessagesUseCase = uc
        }
        ViewModelProvider(this,
            ViewModelProvider.AndroidViewModelFactory(app))[OfferPermissionUseCase::class.java].let { uc ->
            uc.status.observe(viewLifecycleOwner, OfferPermissionObserver(OfferListPresenterAttachFragmentLambda2(offerListPresenter, this)))
            offerListPresenter.offerPermissionUseCase = uc
        }

        // The resume-status presenter observes its status, copies the listener key into its status
        // presenter when one exists, and follows the view lifecycle.
        risPresenter = OfferListRisPresenter(OfferListRisEvents())
        risPresenter.also {
            it.statusPresenter.observe(this, OfferListRisPresenterAttachFragment1(it))
            it.listenerKey?.let { listenerKey -> it.statusPresenter.key = listenerKey }
            viewLifecycleOwner.lifecycle.addObserver(it)
        }

        // The presenters and adapter are built here, before onResume can call loadFirstPage, which
        // uses all of them.
        footerPresenter = createFooterPresenter(view)
        switchLayoutPresenter = createSwitchLayoutPresenter(view)
        messageAdapter = createAdapter()
        listAdapter = messageAdapter
        listView.adapter = listAdapter
    }

    /**
     * Removes the scroll listener and both of the helper's references, and resets the
     * switch-layout presenter, so that neither keeps the destroyed view.
     */
    override fun onDestroyView() {
        scrollHelper?.let {
            if (it.callback != null) {
                it.callback = null
            }
            val helperView = it.view
            if (helperView != null) {
                helperView.setOnScrollListener(null)
                it.view = null
            }
            scrollHelper = null
        }
        switchLayoutPresenter?.let {
            it.reset()
            switchLayoutPresenter = null
        }
        super.onDestroyView()
    }

    override fun onDetach() {
        callback = null
        super.onDetach()
    }

    /**
     * This is true while no adapter is set.
     */
    open fun isListEmpty(): Boolean {
        return listAdapter?.isEmpty() ?: true
    }

    /**
     * Called when a first-page load starts, before the list is cleared.
     */
    open fun onPreLoad() {
    }

    /**
     * 選択モードにする。
     * 今から選択モードになる場合はこのメソッドが呼ばれます。
     */
    open fun onSelectionStart() {
    }

    /**
     * Positions include header rows, so the header count is subtracted first. Example: with one
     * header, position 3 is item 2. Positions that fall on a header or past the last item only
     * clear focus. In delete mode a tap toggles the item's selection; otherwise it opens the
     * message.
     */
    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        val callback = callback ?: return
        val adjustedPosition = position - listView.headerViewsCount
        if (adjustedPosition < 0) {
            view.clearFocus()
            return
        }
        if (messageAdapter.count <= adjustedPosition) {
            view.clearFocus()
            return
        }
        if (isLoading) {
            return
        }
        // Only a CommonFragmentActivity host asks the shared gate. Any other host lets the
        // click through.
        val activity: BaseFragmentActivity? = activity as? CommonFragmentActivity
        if (activity != null && !BaseFragmentActivity.backPressGate.isAllowed()) {
            return
        }
        val item = messageAdapter.getItem(adjustedPosition)
        if (messageAdapter.deleteMode) {
            item.delete = !item.delete
            messageAdapter.notifyDataSetChanged()
            callback.onMessageSelectionChanged(item.messageCategoryCode, item.messageId, item.delete)
        } else {
            val sourceScreen = getSourceScreen()
            callback.openMessage(item, sourceScreen, Bundle())
        }
    }

    abstract fun getSourceScreen(): String

    /**
     * A long press enters delete mode with the pressed item already selected, and returns true to
     * consume the gesture. It returns false while delete mode is already on, while loading, or
     * when the position is outside the items.
     */
    override fun onItemLongClick(parent: AdapterView<*>, view: View, position: Int, id: Long): Boolean {
        if (messageAdapter.deleteMode) {
            return false
        }
        val callback = callback ?: return false
        if (isLoading) {
            return false
        }
        val adjustedPosition = position - listView.headerViewsCount
        if (adjustedPosition < 0) {
            view.clearFocus()
            return false
        }
        if (messageAdapter.count <= adjustedPosition) {
            view.clearFocus()
            return false
        }
        onSelectionStart()
        val item = messageAdapter.getItem(adjustedPosition)
        messageAdapter.deleteMode = true
        messageAdapter.animationFinished = false
        messageAdapter.animationEnabled = true
        item.delete = true
        messageAdapter.notifyDataSetChanged()
        callback.onMessageSelectionChanged(item.messageCategoryCode, item.messageId, item.delete)
        callback.onDeleteModeEntered()
        return true
    }

    /**
     * When the parent fragment is not resumed, the list and flags are cleared so that the next
     * onResume loads again. When only this list pauses while the parent stays resumed, the data is
     * kept.
     */
    final override fun onPause() {
        val parentFragment = parentFragment
        if (parentFragment != null) {
            if (!parentFragment.isResumed) {
                allLoaded = false
                responseReceived = false
                listAdapter!!.clearItems()
                inboxList.clear()
                footerPresenter.onFooterHidden()
            }
        }
        super.onPause()
    }

    /**
     * Only the message list's own id triggers paging.
     */
    override fun onReachedBottom(id: Int) {
        if (id == R.id.message_list_view) {
            loadNextPage()
        }
    }

    /**
     * Both spinners are stopped at once and both layouts end up enabled. load(true) then shows its
     * own loading view instead.
     */
    override fun onRefresh() {
        swipeRefreshLayout.isRefreshing = false
        emptySwipeRefreshLayout.isRefreshing = false
        setRefreshEnabled(false)
        setEmptyRefreshEnabled(false)
        setRefreshEnabled(true)
        setEmptyRefreshEnabled(true)
        load(true)
    }

    /**
     * 削除モードか通知します。
     *
     * @return 削除モードの場合 true
     */
    open val isDeleteMode: Boolean
        get() = this::messageAdapter.isInitialized && messageAdapter.deleteMode

    /**
     * Loads only when the parent is resumed, no response has arrived yet and delete mode is off,
     * so a selection in progress is not wiped by a reload.
     */
    final override fun onResume() {
        super.onResume()
        val parentFragment = parentFragment
        if (parentFragment != null) {
            if (parentFragment.isResumed) {
                if (!responseReceived && !isDeleteMode) {
                    loadFirstPage()
                }
            }
        }
    }

    inner class OfferListEvents : OfferListEventDelegate {
        /**
         * Every branch clears responseReceived, and the error view appears only when the list is
         * empty. Ordinal 0 shows the generic error message. Ordinal 1 maps the error payload to a
         * bad-request type, with SERVER as the default. Any other code shows the other-error
         * message.
         */
        override fun onOfferError(code: WebApiTask.ErrorCode, error: jp.co.solnevan.rikunabinext.data.entity.api.Error?) {
            responseReceived = false
            when (code.ordinal) {
                0 -> {
                    showMessage(R.string.sorry_error)
                    if (isListEmpty()) {
                        showEmptyView()
                    }
                }
                1 -> {
                    val type = WebApiBadRequest.findBadRequestOrDefault(
                        OfferMessagesResponse.BadRequestType.values(), error, OfferMessagesResponse.BadRequestType.SERVER)
                    // A logout-type error logs the member out when the host is a
                    // CommonFragmentActivity, and then shows the not-logged-in screen.
                    if (type.isRequestLogout) {
                        (activity as? CommonFragmentActivity)?.let { MemberDao(it).logout(false) }
                        showNotLoggedIn()
                    } else if (isListEmpty()) {
                        showEmptyView()
                    }
                    if (type.ordinal != 1) {
                        showMessage(type.messageId)
                    } else {
                        showMessage(0)
                    }
                }
                else -> {
                    showMessage(R.string.other_error)
                    if (isListEmpty()) {
                        showEmptyView()
                    }
                }
            }
            // Loading is hidden and refreshing is cleared whichever branch ran.
            hideLoading()
            refreshing = false
        }

        /**
         * A zero count or an empty list goes to onEmptyResponse. Otherwise the messages are
         * appended to inboxList and passed to showResponse, and finishLoading then applies the
         * last-page rule.
         */
        override fun onOfferMessagesLoaded(data: OfferMessagesResponse) {
            responseReceived = true
            if (data.rcvResMsgCount != 0) {
                if (data.rcvDataList.isEmpty()) {
                    onEmptyResponse()
                    finishLoading()
                } else {
                    inboxList.addAll(data.rcvDataList)
                    showResponse(data)
                }
            } else {
                onEmptyResponse()
                finishLoading()
            }
            finishLoading()
        }

        /**
         * Load failures get the full network-error handling, while update failures only show the
         * message. NotRegistered and Deny each show their own view and disable refreshing. Allow
         * loads the offers, and SuccessUpdate may open a finish dialog.
         */
        override fun onOfferPermissionChanged(status: OfferPermissionUseCase.Status) {
            if (status is OfferPermissionUseCase.Status.Failure) {
                if (status is OfferPermissionUseCase.Status.FailureLoad) {
                    hideLoading()
                    showNetworkError()
                }
                if (status is OfferPermissionUseCase.Status.FailureUpdate) {
                    hideLoading()
                    showMessage(R.string.noren_error_network)
                }
            } else {
                // The success branches need the application context and do nothing when it is
                // unavailable.
                val context = getApplicationContext() ?: return
                if (status is OfferPermissionUseCase.Status.NotRegistered) {
                    switchLayoutPresenter!!.apply {
                        hideAllViews()
                        noScoutResumeView?.visibility = View.VISIBLE
                    }
                    hideLoading()
                    setRefreshEnabled(false)
                    setEmptyRefreshEnabled(false)
                }
                if (status is OfferPermissionUseCase.Status.Allow) {
                    offerListPresenter.loadOffers(context, OfferPermissionUseCase.OfferPermissionType.NONE)
                }
                if (status is OfferPermissionUseCase.Status.Deny) {
                    switchLayoutPresenter!!.apply {
                        hideAllViews()
                        noPermissionView?.visibility = View.VISIBLE
                    }
                    hideLoading()
                    (parentFragment as? OfferListFragment)?.showPermissionDialog(offerTypeName)
                    setRefreshEnabled(false)
                    setEmptyRefreshEnabled(false)
                }
                if (status is OfferPermissionUseCase.Status.SuccessUpdate) {
                    hideLoading()
                    val offerListFragment = parentFragment as? OfferListFragment
                    if (offerListFragment != null) {
                        val offerType = offerTypeName
                        val currentListFragment = offerListFragment.currentListFragment()
                        // Only the list that is shown now reports the finished update
                        if (TextUtils.equals(currentListFragment.offerTypeKey, offerType)) {
                            when (offerType) {
                                "agent" -> offerListFragment.showFinishDialogByAgent(currentListFragment)
                                "recruitment" -> offerListFragment.showFinishDialogByCompany(currentListFragment)
                            }
                        }
                    }
                }
            }
        }

        override fun getOfferListTitle(): String = messageTypeKey
        /**
         * The page id is fixed at "1", and loadNextPage sends it as msgGetPtn.
         */
        override fun getPageId(): String = "1"
        override fun getSortKey(): String = requestKey
    }

    inner class OfferListRisEvents : OfferListRisEventDelegate {
        /**
         * The subclass hook runs first, and finishLoading then completes a refresh if the offer
         * load has already finished.
         */
        override fun onResumeInputStatusChanged(status: ResumeInputStatusUseCase.Status) {
            onResumeStatusChanged(status)
            finishLoading()
        }

        override fun getListenerKey(): ResumeDataStore.ListenerKey? {
            return resumeListenerKey
        }
    }

    /**
     * OfferListRisEvents.getListenerKey returns this value. It is null by default, and with a null
     * risPresenter.listenerKey, loadFirstPage reports NeedGone instead of loading a status.
     */
    open val resumeListenerKey: ResumeDataStore.ListenerKey?
        get() = null
}
