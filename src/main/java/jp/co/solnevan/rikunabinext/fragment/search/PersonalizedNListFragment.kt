/*
 * Shows the jobs recommended for one recommend division, fetched from the personalized job list
 * API, with a section title loaded by a separate request. onCreateView builds the views and the
 * adapter. onViewCreated creates the switch-layout presenter and calls refresh(true), which
 * fetches favorite job IDs when the member is logged in and then calls loadJobList; that starts
 * loadTitle and the list request. Results arrive in PersonalizedNListJobListCallback, and favorite
 * toggles go through the add and delete callbacks, each of which clears its task field here.
 * progressRequests decides whether the progress overlay shows, and loading and loaded stop onShown
 * from reloading twice.
 */
package jp.co.solnevan.rikunabinext.fragment.search

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.annotation.StringRes
import java.security.SecureRandom
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.activity.SearchResultListUnreadFlagRefreshReceiver
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.entity.api.JsonizeableParameter
import jp.co.solnevan.rikunabinext.data.entity.api.api_0510.TorvanoAdditionEntity
import jp.co.solnevan.rikunabinext.data.entity.api.api_0510.TorvanoAdditionRequest
import jp.co.solnevan.rikunabinext.data.entity.api.api_0520.TorvanoDeleteEntity
import jp.co.solnevan.rikunabinext.data.entity.api.api_0520.TorvanoDeleteRequest
import jp.co.solnevan.rikunabinext.data.entity.api.api_0645.PersonalizedJobListBadRequest
import jp.co.solnevan.rikunabinext.data.entity.api.api_0645.PersonalizedJobListRequest
import jp.co.solnevan.rikunabinext.data.entity.api.api_0645.PersonalizedJobListResponse
import jp.co.solnevan.rikunabinext.data.entity.mp.personalized.PersonalizedNListTitle
import jp.co.solnevan.rikunabinext.data.repository.api.WebApiRepository
import jp.co.solnevan.rikunabinext.data.store.api.ApiTask
import jp.co.solnevan.rikunabinext.data.store.api.PersonalizedNListTitleParser
import jp.co.solnevan.rikunabinext.data.store.api.WebApiBadRequest
import jp.co.solnevan.rikunabinext.data.store.api.WebApiConstants
import jp.co.solnevan.rikunabinext.data.store.api.WebApiService
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.data.store.api.parser.PersonalizedJobListParser
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao
import jp.co.solnevan.rikunabinext.domain.usecase.MultipleTapGuard
import jp.co.solnevan.rikunabinext.fragment.BaseParentFragment
import jp.co.solnevan.rikunabinext.fragment.CommonFragment
import jp.co.solnevan.rikunabinext.fragment.job.detail.DetailFragment
import jp.co.solnevan.rikunabinext.presentation.FragmentProgressInterface
import jp.co.solnevan.rikunabinext.presentation.presenter.animation.LikeTransitionAnimationHelper
import jp.co.solnevan.rikunabinext.presentation.presenter.animation.cassette.NormalNListAnimationHelper
import jp.co.solnevan.rikunabinext.presentation.presenter.search.PersonalizedSwitchLayoutPresenter
import jp.co.solnevan.rikunabinext.presentation.view.adapter.CommonNListItemEventCallback
import jp.co.solnevan.rikunabinext.presentation.view.adapter.NotLoginItem
import jp.co.solnevan.rikunabinext.presentation.view.adapter.search.SearchResultListAdapter
import jp.co.solnevan.rikunabinext.presentation.view.noren.ErrorNorenBar
import jp.co.solnevan.rikunabinext.util.FragmentUtil
import jp.co.solnevan.rikunabinext.util.MastersUtil
import jp.co.solnevan.rikunabinext.util.SPUtil
import jp.co.solnevan.rikunabinext.util.log.ALUtil
import jp.co.solnevan.rikunabinext.util.log.KarteConstants
import jp.co.solnevan.rikunabinext.util.log.KarteUtil
import jp.co.solnevan.rikunabinext.util.log.SCEvents
import jp.co.solnevan.rikunabinext.util.log.SCLog
import calvizo.sds.util.isNetworkConnected
import calvizo.core.ds.DaoAsyncQueryHandler

/**
 * パーソナライズされたN件リスト
 */
class PersonalizedNListFragment : CommonFragment(), DaoAsyncQueryHandler.OnQueryCompleteListener, CommonNListItemEventCallback,
        View.OnClickListener, SearchResultListUnreadFlagRefreshReceiver.RefreshCallback, LikeTransitionAnimationHelper.Callback<CommonNListJobEntry>, FragmentUtil.UseCustomAnimationImpl {

    companion object {
        @JvmStatic
        fun newInstance(recommendDivision: String): PersonalizedNListFragment {
            val args = Bundle()
            args.putBoolean("from_appindexing", true)
            args.putString("JOB_DETAIL_FROM", "deeplink")
            args.putString("recommend_division", recommendDivision)
            val fragment = PersonalizedNListFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * Lives in the companion, so one guard is shared by every instance. onEntryToggle drops
         * any tap that tryTap refuses.
         */
        @JvmField
        val tapGuard = MultipleTapGuard()
    }

    /**
     * Set from the arguments in onCreateView. loadJobList sends it in the list request, and
     * loadTitle compares each title's recommendDivision with it.
     */
    var recommendDivision: String? = null
    /**
     * Title matched from the title API. It is null when no item matches or the request is
     * cancelled or fails, and then the header text is hidden.
     */
    var sectionTitle: String? = null
    /**
     * Set by refresh(true) and cleared when the list request finishes, is cancelled or fails, and
     * on the network and login exits of loadJobList. onShown does not reload while it is true.
     */
    var loading = false
    var progressLayout: ViewGroup? = null
    /**
     * These lateinit views are assigned in onCreateView, so any method that touches them must run
     * after it.
     */
    lateinit var listView: ListView
    lateinit var adapter: SearchResultListAdapter
    /**
     * Created in onCreateView and released and nulled in onDestroyView. onEntryClick and
     * forceUpdateHalfLoginStatus dereference it with !!.
     */
    var animationHelper: NormalNListAnimationHelper? = null
    var switchLayoutPresenter: PersonalizedSwitchLayoutPresenter? = null
    lateinit var headerView: View
    lateinit var errorLayout: View
    lateinit var errorText: TextView
    lateinit var errorIcon: ImageView
    lateinit var loginButton: Button
    /**
     * Each task field is non-null only while its request is in flight: its callback clears it, and
     * onPause cancels whatever is still held.
     */
    var jobListTask: WebApiTask<PersonalizedJobListResponse>? = null
    var titleTask: ApiTask<PersonalizedNListTitle>? = null
    var addFavoriteTask: WebApiTask<Void?>? = null
    var deleteFavoriteTask: WebApiTask<Void?>? = null
    var favoriteIdsTask: ApiTask<List<String>>? = null
    /**
     * Job IDs the member has marked. It stays null until getTorvanoJobIds succeeds, and the add
     * and delete callbacks dereference it with !!, so that fetch must have completed first.
     */
    var favoriteIds: MutableList<String>? = null
    /**
     * Reasons the progress overlay is shown. This fragment only adds and removes Request.FRAGMENT,
     * and the overlay is hidden only when the set is empty.
     */
    val progressRequests = hashSetOf<FragmentProgressInterface.Request>()
    /**
     * Set by a successful list load and cleared by onCancelled. onShown reloads only while it is
     * false.
     */
    var loaded = false

    /**
     * Sends the page-view events on every visibility update, whether visible is true or false.
     */
    override fun onVisibilityUpdated(visible: Boolean) {
        super.onVisibilityUpdated(visible)
        SCLog.i(baseActivity.applicationContext, SCEvents.N_LIST.PERSONALIZED.personalizedPageView)
        KarteUtil.trackView(KarteConstants.Event.View.OTHER)
        SPUtil.PushPermission.sendPageView(baseActivity, ALUtil.PAGE.PERSONALIZED_N_LIST)
    }

    @Override
    override fun onTransitionEnd(obj: CommonNListJobEntry) {
        val entry = obj
        adapter.markEntryViewed(entry)
        baseActivity.addFragment(
            DetailFragment.newInstance(entry, "personalized", true), true, true)
    }

    /**
     * The overlay stays up if another request value is still in the set after FRAGMENT is removed.
     */
    fun hideProgress() {
        progressRequests.remove(FragmentProgressInterface.Request.FRAGMENT)
        if (progressLayout != null && progressRequests.isEmpty()) {
            progressLayout?.visibility = View.GONE
        }
    }

    @Override
    override fun onEntryToggle(itemView: View, entry: CommonNListJobEntry, index: Int, add: Boolean) {
        if (!tapGuard.tryTap()) {
            return
        }

        val memberDto = MemberDao(baseActivity).member
        if (!MastersUtil.isMemberValid(memberDto)) {
            return
        }

        itemView.isClickable = false

        if (!add) {
            // お気に入りから削除
            val deleteList: ArrayList<TorvanoDeleteEntity> = ArrayList<TorvanoDeleteEntity>()
            // corpCode and windowCode must be non-null, or the !! throws before any request is
            // sent.
            deleteList.add(TorvanoDeleteEntity(entry.corpCode!!, entry.windowCode!!, entry.jobId))
            val context = baseActivity
            val task = WebApiRepository.deleteTorvano(
                context, TorvanoDeleteRequest(context, deleteList),
                PersonalizedNListDeleteCallback(this, itemView, context, entry)
            )
            // Kept so onPause can cancel the request and the delete callback can clear it.
            deleteFavoriteTask = task
        } else {
            // お気に入りに追加
            val addList: ArrayList<TorvanoAdditionEntity> = ArrayList<TorvanoAdditionEntity>()
            val title: CommonNListJobEntry.Title = entry.title
            // An addition also sends title details taken from the entry. welcomeNew must be
            // non-null, and the last field is always null here.
            addList.add(TorvanoAdditionEntity(
                entry.corpCode!!, entry.windowCode!!, entry.jobId, title.settingName,
                title.employmentCode, title.welcomeNew!!, null))

            val context = baseActivity
            val task = WebApiRepository.addTorvano(context, TorvanoAdditionRequest(context, addList),
                PersonalizedNListAddCallback(this, itemView, entry, memberDto!!))
            addFavoriteTask = task
        }
    }

    /**
     * Maps an API error to a PersonalizedJobListBadRequest, defaulting to SERVER when the error
     * matches none of its values.
     */
    fun toBadRequest(error: Error?): PersonalizedJobListBadRequest {
        return WebApiBadRequest.findBadRequestOrDefault(
            PersonalizedJobListBadRequest.values(), error, PersonalizedJobListBadRequest.SERVER)
    }

    /**
     * Fetches the section titles and keeps the one whose recommendDivision equals this fragment's.
     * updateHeader runs on success, cancel and error alike. While titleTask is non-null, repeat
     * calls return at once, so only one title request runs at a time.
     */
    fun loadTitle() {
        if (titleTask != null) {
            // リクエスト中
            return
        }

        val task = WebApiService.createListTask(
            WebApiConstants.URLS.PERSONALIZED_N_LIST_TITLE_URL, null, PersonalizedNListTitleParser()).apply {
            enqueue(object : ApiTask.ApiTaskCallback<PersonalizedNListTitle> {
                @Override
                override fun onSuccess(result: PersonalizedNListTitle?) {
                    val response = result
                    sectionTitle = null
                    // The loop never stops early, so when several items share the division the
                    // last match wins. A null or empty list leaves sectionTitle null.
                    response?.data?.takeIf { it.isNotEmpty() }?.forEach {
                        if (TextUtils.equals(it.recommendDivision, recommendDivision)) {
                            sectionTitle = it.title
                        }
                    }

                    updateHeader()
                }

                @Override
                override fun onCancelled() {
                    sectionTitle = null
                    updateHeader()
                }

                @Override
                override fun onError(code: Int, subCode: Int) {
                    sectionTitle = null
                    updateHeader()
                }

                // Clears titleTask and inflates a new header view on each call. The view is
                // attached only while the list has no header, so on later calls it is discarded,
                // and only headerView and the PersonalizedHeader item get the new title.
                private fun updateHeader() {
                    titleTask = null

                    // ヘッダービュー
                    val context = baseActivity
                    val res = context.resources
                    val defMargin = res.getDimensionPixelSize(R.dimen.margin_cardview_surrounding)
                    val view = View.inflate(context, R.layout.include_personalized_n_list_header, null).apply {
                        // Shrinks the bottom padding by the card margin. For example, a bottom
                        // padding of 24px with an 8px margin leaves 16px.
                        setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom - defMargin)
                    }
                    view.findViewById<TextView>(R.id.personalized_description_text)?.apply {
                        visibility = View.VISIBLE
                    }
                    val commonHeader = view.findViewById<TextView>(R.id.common_header_text)
                    if (!TextUtils.isEmpty(sectionTitle)) {
                        commonHeader?.text = sectionTitle
                        (headerView.findViewById<View>(R.id.common_header_text) as? TextView)?.text =
                                sectionTitle
                        // Also stores the title in the presenter's headerText. If adapter.items
                        // holds a PersonalizedHeader, the first one gets the new text and only
                        // that position is notified.
                        switchLayoutPresenter!!.apply {
                            val title = sectionTitle
                            headerText = title
                            // ヘッダーを更新させる
                            adapter?.let { adapter ->
                                adapter.items.indexOfFirst { it is NotLoginItem.PersonalizedHeader }.takeIf { it != -1 }?.let {
                                    (adapter.items[it] as NotLoginItem.PersonalizedHeader).text = title
                                    adapter.notifyItemChanged(it)
                                }
                            }
                        }

                    } else {
                        // With no title only the text is hidden; the header view is still attached
                        // below.
                        commonHeader?.visibility = View.GONE
                    }

                    if (listView.headerViewsCount == 0) {
                        listView.addHeaderView(view, null, false)
                    }
                }
            })
        }
        // Assigned after enqueue. loadJobList also returns early while this is non-null.
        titleTask = task
    }

    /**
     * Marks the given job IDs as viewed in the adapter; onQueryComplete calls it when a DAO query
     * finishes. It does nothing if the adapter has not yet been created in onCreateView.
     */
    fun updateList(jobList: MutableList<CommonNListJobEntry>?) {
        if (::adapter.isInitialized) {
            adapter.markViewed(jobList?.map { it.jobId })
        }
    }

    /**
     * Checks the network, then the division, then login, and only then starts the title and list
     * requests. Each early exit shows its own state: a network bar plus the API error with an
     * icon, the empty-list message without an icon, or the login prompt.
     */
    fun loadJobList() {
        val context = baseActivity
        if (!isNetworkConnected(context)) {
            ErrorNorenBar.showMessageRes(context, R.string.noren_error_network)
            showError(R.string.contents_error_api, true)
            loading = false
            return
        }

        val recommendDivision = recommendDivision
        // The division must be exactly 4 characters long; an empty value or a 3-character value
        // shows the empty-list message.
        if (TextUtils.isEmpty(recommendDivision) || recommendDivision?.length != 4) {
            // 設定されていない、本来あってはならない
            showError(R.string.empty_n_list, false)
            return
        } else if (!MastersUtil.isMemberLoggedIn(requireContext())) {
            showNotLoggedIn()
            loading = false
            return
        }

        // Returns while either request is in flight, so repeat calls do not start duplicates.
        if (jobListTask != null || titleTask != null) {
            return
        }

        // The overlay is made visible only when no other request was pending. FRAGMENT is then
        // registered, and hideProgress later removes it.
        if (progressLayout != null && progressRequests.isEmpty()) {
            progressLayout?.visibility = View.VISIBLE
        }
        progressRequests.add(FragmentProgressInterface.Request.FRAGMENT)

        // ヘッダーのタイトル
        loadTitle()

        if (jobListTask == null) {
            // 一覧取得
            val parameter: JsonizeableParameter = PersonalizedJobListRequest(context, recommendDivision)
            // The callback gets the activity so it can dismiss its progress dialog and show error
            // bars.
            val callback = PersonalizedNListJobListCallback(this, context)
            val task = WebApiTask<PersonalizedJobListResponse>(
                WebApiConstants.URLS.PERSONALIZED_N_LIST_INFO_URL, PersonalizedJobListParser(),
                parameter.toJson(), "application/json")

            // トランザクションID: "RNNand-" + 英数字16文字
            val random = SecureRandom()
            // SecureRandom.nextInt(36) indexes the 36-character alphabet, so each of the 16
            // positions is a digit or an uppercase letter with equal chance.
            val randomPart = StringBuilder(16)
            for (i in 0 until 16) {
                randomPart.append("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"[random.nextInt(36)])
            }
            val transactionId = "RNNand-" + randomPart.toString()

            // The transaction ID travels as a header, and the body is the JSON built from
            // PersonalizedJobListRequest.
            task.requestBuilder.header("TRANSACTION-ID", transactionId)
            task.requestBuilder.header("Content-Type", "application/json")
            task.execute(callback)
            jobListTask = task
        }
    }

    /**
     * With resetList true, it clears the entries and hides every state view, then reloads
     * everything. With false, it only refreshes favorite states and redraws. When the member is
     * logged in, loadJobList runs from the favorite-ID callback on success, cancel and error, so
     * the list request starts only after the IDs have arrived or failed.
     */
    fun refresh(resetList: Boolean) {
        if (resetList) {
            loading = true
            adapter.clearEntries()
            switchLayoutPresenter!!.hideAllViews()
            loginButton.visibility = View.GONE
            headerView.visibility = View.GONE
            errorIcon.visibility = View.GONE
        }

        if (MastersUtil.isMemberLoggedIn(baseActivity)) {
            // 「気になる」状態を更新
            val memberDto = MemberDao(baseActivity).member
            // Assumes a logged-in member has a non-null MemberDto, whose token is sent with the ID
            // lookup.
            favoriteIdsTask = WebApiService.getTorvanoJobIds(baseActivity, memberDto!!.token, object : ApiTask.ApiTaskCallback<MutableList<String>> {
                @Override
                override fun onSuccess(result: MutableList<String>?) {
                    favoriteIdsTask = null
                    // The fetched list replaces favoriteIds. On cancel or error the previous value
                    // stays, which is null if no fetch has succeeded yet.
                    favoriteIds = result
                    adapter.updateExaminationState(favoriteIds)
                    if (resetList) {
                        loadJobList()
                    } else {
                        adapter.notifyDataSetChanged()
                    }
                }

                @Override
                override fun onCancelled() {
                    favoriteIdsTask = null
                    if (resetList) {
                        loadJobList()
                    } else {
                        adapter.notifyDataSetChanged()
                    }
                }

                @Override
                override fun onError(code: Int, subCode: Int) {
                    favoriteIdsTask = null
                    if (resetList) {
                        loadJobList()
                    } else {
                        adapter.notifyDataSetChanged()
                    }
                }
            })
        } else if (resetList) {
            // 未ログイン
            loadJobList()
        }
    }

    /**
     * Suppresses the adapter's items and shows the empty container with the given text. The icon
     * is only ever shown here, never hidden, so refresh(true) is what hides it again.
     */
    fun showError(@StringRes textId: Int, showIcon: Boolean) {
        adapter.suppressItems = true
        adapter.notifyDataSetChanged()
        switchLayoutPresenter!!.showEmptyContainer()
        loginButton.visibility = View.GONE
        headerView.visibility = View.VISIBLE
        errorText.setText(textId)
        if (showIcon) {
            errorIcon.visibility = View.VISIBLE
        }
    }

    /**
     * Shows the login prompt with the known title and wires the login button to onClick. When no
     * title is known yet, it requests one so the header can be filled in later.
     */
    fun showNotLoggedIn() {
        switchLayoutPresenter!!.headerText = sectionTitle
        switchLayoutPresenter!!.showNotLoginMessage(R.string.not_login_message_show_joblist)

        switchLayoutPresenter!!.showNotLoginContainer()

        loginButton.visibility = View.VISIBLE
        loginButton.setOnClickListener(this)

        if (TextUtils.isEmpty(sectionTitle)) {
            loadTitle()
        }
    }

    // 一覧の求人クリック時処理
    @Override
    override fun onEntryClick(view: View?, entry: CommonNListJobEntry?, index: Int) {
        val context: Context = baseActivity
        SCLog.i(context.applicationContext, SCEvents.N_LIST.PERSONALIZED.personalizedToJobAction)

        entry!!.alreadyViewed = true
        adapter.getView(index, view, listView)
        animationHelper!!.startFromLayout(
            view!!.findViewById(R.id.rcm_cassette_base_container), entry,
            R.layout.common_n_list_cassette_header_part)
    }

    /**
     * Reset used by PersonalizedNListJobListCallback on cancel and on every error path. It hides
     * the progress overlay and clears loading and loaded, so a later onShown can retry.
     */
    fun onCancelled() {
        jobListTask = null
        hideProgress()
        loading = false
        loaded = false
    }

    @Override
    override fun onClick(v: View?) {
        // Only the personalized login button is handled; clicks from any other view are ignored.
        if (v!!.id == R.id.personalized_login_button) {
            val activity = baseActivity
            SCLog.i(activity, SCEvents.N_LIST.PERSONALIZED.personalizedLoginAction)
            activity.startLogin()
        }
    }

    @Override
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loading = false
    }

    @Override
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layout = inflater.inflate(R.layout.personalized_n_list, container, false) as ViewGroup
        errorLayout = layout.findViewById(R.id.personalized_error_layout)
        errorText = layout.findViewById(R.id.personalized_error_text)
        errorIcon = layout.findViewById(R.id.personalized_error_icon)
        headerView = layout.findViewById(R.id.personalized_n_list_header)
        loginButton = layout.findViewById(R.id.personalized_login_button)

        progressLayout = layout.findViewById(R.id.search_result_progress)
        // If a request started before the view was recreated, the new overlay shows at once.
        if (progressRequests.isNotEmpty()) {
            progressLayout?.visibility = View.VISIBLE
        }

        recommendDivision = FragmentUtil.getStringArgument(this, "recommend_division")

        // The adapter starts empty, and entries arrive through appendEntries in
        // PersonalizedNListJobListCallback.
        adapter = SearchResultListAdapter(baseActivity, ArrayList<CommonNListJobEntry>(), this, true)
        listView = layout.findViewById(R.id.search_result_listview)
        val footer = LayoutInflater.from(baseActivity).inflate(R.layout.common_read_more, listView, false)
        listView.addFooterView(footer)
        // ダミーのフッタービューを常に維持している
        footer.visibility = View.INVISIBLE
        listView.adapter = adapter

        animationHelper = NormalNListAnimationHelper(baseActivity, layout, this)

        return layout
    }

    @Override
    override fun onDestroyView() {
        // Releases the animation helper and the presenter tied to this view; onCreateView and
        // onViewCreated create them again.
        if (animationHelper != null) {
            animationHelper?.reset()
            animationHelper = null
        }
        switchLayoutPresenter?.reset()
        switchLayoutPresenter = null
        super.onDestroyView()
    }

    @Override
    override fun onPause() {
        // Cancels every request the fragment may still be tracking when it pauses.
        MastersUtil.cancelWebApiTask(jobListTask)
        MastersUtil.cancelApiTask(titleTask)
        MastersUtil.cancelApiTask(favoriteIdsTask)
        MastersUtil.cancelWebApiTask(deleteFavoriteTask)
        MastersUtil.cancelWebApiTask(addFavoriteTask)

        super.onPause()
    }

    @Override
    override fun onQueryComplete(token: Int, data: Any?) {
        // Unchecked cast: data is expected to be a list of job entries or null.
        updateList(data as MutableList<CommonNListJobEntry>?)
    }

    @Override
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        switchLayoutPresenter = PersonalizedSwitchLayoutPresenter(
            this, listView, errorLayout,
            view.findViewById(R.id.personalized_n_list_not_login_layout))

        // The presenter must exist before this call, because refresh and showError dereference it
        // with !!.
        refresh(true)
    }

    @Override
    override fun onRefresh() {
        // nop
    }

    @Override
    override fun onShown() {
        // Reloads on show only when nothing is loading, nothing has loaded yet and the member is
        // logged in, for example after onCancelled reset loaded.
        if (!loading && !loaded && MastersUtil.isMemberLoggedIn(baseActivity)) {
            refresh(true)
        }
    }

    @Override
    override fun forceUpdateHalfLoginStatus() {
        // Stops any running transition, refreshes favorite states without clearing the list, and
        // sends the page-view events again.
        animationHelper!!.reset()
        refresh(false)
        onVisibilityUpdated(true)
    }

    @Override
    override fun onTransitionStart() {
        // nop
    }

    @Override
    override fun getStatusBarColor(): Int {
        return R.color.background_base
    }

    @Override
    override fun isReplaceableBy(fragment: BaseParentFragment): Boolean {
        return true
    }

    override fun getEnterAnimation(): Int {
        return R.anim.n_list_no_animation
    }

    override fun getExitAnimation(): Int {
        return R.anim.n_list_fade_in
    }

}
