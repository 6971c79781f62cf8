/*
 * Shows the signed-in member's message threads in a pull-to-refresh list, or, when no one is
 * logged in, login and register buttons over an empty view. Lifecycle callbacks drive loading:
 * onShown loads only while the list is empty, and onVisibilityUpdated always reloads.
 * loadThreadList posts the access token as JSON through a WebApiTask whose result comes back to
 * this fragment through onSuccess, onError or onCancelled. Each of those clears currentTask, hides
 * the progress bar and re-enables pull-to-refresh. The progress bar is reference-counted through
 * pendingProgressRequests. The fragment arguments are read in onCreate and written back in
 * onSaveInstanceState.
 */
package jp.co.solnevan.rikunabinext.fragment.message.list

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.annotation.NonNull
import androidx.annotation.Nullable
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import java.security.SecureRandom
import java.util.HashSet
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.api.api_0125.MessageThreadListDto
import jp.co.solnevan.rikunabinext.data.repository.api.MessageThreadListParser
import jp.co.solnevan.rikunabinext.data.store.api.WebApiBadRequest
import jp.co.solnevan.rikunabinext.data.store.api.WebApiConstants
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTaskCallback
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao
import jp.co.solnevan.rikunabinext.domain.usecase.MultipleTapGuard
import jp.co.solnevan.rikunabinext.fragment.CommonFragment
import jp.co.solnevan.rikunabinext.presentation.FragmentProgressInterface.Request
import jp.co.solnevan.rikunabinext.presentation.presenter.EmptyViewWithLoginStateHelper
import jp.co.solnevan.rikunabinext.presentation.presenter.LoginContainerHelper
import jp.co.solnevan.rikunabinext.presentation.view.adapter.message.list.MessageListRecyclerAdapter
import jp.co.solnevan.rikunabinext.presentation.view.adapter.message.list.item.OnMessageListItemClickListener
import jp.co.solnevan.rikunabinext.presentation.view.noren.ErrorNorenBar
import jp.co.solnevan.rikunabinext.util.AbTestUtil.SearchResultHopeRegister
import jp.co.solnevan.rikunabinext.util.MastersUtil
import jp.co.solnevan.rikunabinext.util.SPUtil.PushPermission
import jp.co.solnevan.rikunabinext.util.log.ALUtil.PAGE
import jp.co.solnevan.rikunabinext.util.log.KarteConstants
import jp.co.solnevan.rikunabinext.util.log.KarteUtil
import jp.co.solnevan.rikunabinext.util.log.SCEvents
import jp.co.solnevan.rikunabinext.util.log.SCLog
import calvizo.sds.util.isNetworkConnected
import org.jetbrains.annotations.Contract
import org.json.JSONException
import org.json.JSONObject

/**
 * メッセージ一覧.
 */
class MessageListFragment : CommonFragment(), OnMessageListItemClickListener, WebApiTaskCallback<MessageThreadListDto>, SwipeRefreshLayout.OnRefreshListener {

    /**
     * tapGuard lives in the companion, so every instance of this fragment shares one guard, which
     * MessageListLoginContainerHelper hands to LoginContainerHelper.
     */
    companion object {

        /** ログイン・会員登録ボタンでの多重タップをチェックする */
        @NonNull
        @JvmField
        val tapGuard = MultipleTapGuard()

        /** 通常生成  */
        @NonNull
        @JvmStatic
        fun createInstance(fromAppIndexing: Boolean, fromExamListMessage: Boolean): MessageListFragment {
            val args = Bundle()
            // fromAppIndexing is checked first, so when both flags are true only the app-indexing
            // arguments are stored. When neither flag is set, a default
            // MessageListFragmentArguments is stored.
            if (fromAppIndexing) {
                // AppIndexingからのアクセスの場合
                SearchResultHopeRegister.putFragmentArguments(args, MessageListFragmentArguments(true, false))
            } else if (fromExamListMessage) {
                SearchResultHopeRegister.putFragmentArguments(args, MessageListFragmentArguments(false, true))
            } else {
                SearchResultHopeRegister.putFragmentArguments(args, MessageListFragmentArguments())
            }

            val frm = MessageListFragment()
            frm.arguments = args
            return frm
        }
    }

    /** メッセージ一覧のコールバック  */
    interface MessageListCallback {

        /** 該当スレッドが選択された時に呼ばれる.  */
        fun onThreadSelected(position: Int, info: MessageThreadListDto.MessageThreadListInfo)
    }

    /** ログイン・会員登録ボタン.  */
    lateinit var loginContainerHelper: MessageListLoginContainerHelper

    /** [MessageListRecyclerAdapter].  */
    lateinit var adapter: MessageListRecyclerAdapter

    /** 空表示用ヘルパー  */
    lateinit var emptyViewHelper: EmptyViewWithLoginStateHelper

    /** スレッド一覧取得.  */
    var currentTask: WebApiTask<MessageThreadListDto>? = null

    /** 画面更新用.  */
    lateinit var swipeRefreshLayout: SwipeRefreshLayout

    /** 画面プログレスバー.  */
    var progressBar: ProgressBar? = null

    /** 現在、プログレスバーを表示したいリクエストのリスト.  */
    var pendingProgressRequests: MutableSet<Request> = HashSet()

    /** 各種コール時のコールバック  */
    @Nullable
    var callback: MessageListCallback? = null

    /** スレッド一覧 RecyclerView */
    lateinit var recyclerView: RecyclerView

    /** 空表示 */
    lateinit var emptyLayout: View

    /** ボトムナビゲーションラッパー  */
    lateinit var bottomNavigation: View

    /**
     * Set in onCreate from the saved state or the creation arguments and saved again in
     * onSaveInstanceState. A null value makes isNavigationEnabled return false.
     */
    var fragmentArguments : MessageListFragmentArguments? = null

    @CallSuper
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

    }

    @CallSuper
    override fun onAttach(@NonNull context: Context) {
        super.onAttach(context)

        // The callback is set only when the host implements MessageListCallback; otherwise it
        // stays null.
        if (context is MessageListCallback) {
            this.callback = context
        }
    }

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A saved state bundle takes precedence over the creation arguments, so values restored
        // after recreation win over the originals.
        fragmentArguments = SearchResultHopeRegister.getFragmentArguments(savedInstanceState ?: getArguments(), MessageListFragmentArguments())
    }

    @CallSuper
    @Nullable
    override fun onCreateView(@NonNull inflater: LayoutInflater, @Nullable container: ViewGroup?, @Nullable savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.message_list_fragment, container, false)

        emptyLayout = v.findViewById(R.id.message_list_empty_layout)
        emptyViewHelper = EmptyViewWithLoginStateHelper()
        val applicationContext = baseActivity.applicationContext
        val imageRes: Int? = R.drawable.empty_message
        val title = applicationContext.getString(R.string.message_list_no_data_title)
        val message = applicationContext.getString(R.string.message_list_no_data_message)
        val messageWithLogout = applicationContext.getString(R.string.exam_empty_message_logout)

        // 空表示のビューを取得
        emptyViewHelper.presenter.holder.run {
            this.container = emptyLayout.findViewById<LinearLayout>(R.id.empty_default)
            titleView = emptyLayout.findViewById<TextView>(R.id.empty_title)
            iconView = emptyLayout.findViewById<ImageView>(R.id.empty_image)
            messageView = emptyLayout.findViewById<TextView>(R.id.empty_message)
            footerView = emptyLayout.findViewById<TextView>(R.id.empty_message_logout)
            actionView = emptyLayout.findViewById<TextView>(R.id.empty_message_narrow)
        }

        // 空表示の画像・文言を設定
        emptyViewHelper.presenter.holder.run {
            // imageRes is never null here, so the INVISIBLE branch is not reached with this setup.
            if (imageRes != null) {
                iconView.setImageResource(imageRes)
            } else {
                iconView.visibility = View.INVISIBLE
            }
            EmptyViewWithLoginStateHelper.ViewPresenter.setTextOrHide(titleView, title, View.GONE)
            EmptyViewWithLoginStateHelper.ViewPresenter.setTextOrHide(messageView, message, View.GONE)
            EmptyViewWithLoginStateHelper.ViewPresenter.setTextOrHide(footerView, messageWithLogout, View.GONE)
            // The action view is given no text, and showEmptyView also forces it to GONE every
            // time.
            EmptyViewWithLoginStateHelper.ViewPresenter.setTextOrHide(actionView, null, View.GONE)
        }

        progressBar = v.findViewById(R.id.message_list_progress)
        if (pendingProgressRequests.isNotEmpty()) {
            showProgress()
        }

        // SwipeRefreshLayout
        val color = ContextCompat.getColor(baseActivity, R.color.main)
        // Pull-to-refresh starts disabled and is enabled only after a load ends, whether through
        // success, error, cancel or the offline path in loadThreadList. This keeps a swipe from
        // firing before the first request.
        swipeRefreshLayout = v.findViewById<SwipeRefreshLayout>(R.id.message_list_swipe_refresh_layout).apply {
            setColorSchemeColors(color, color, color, color)
            setOnRefreshListener(this@MessageListFragment)
            // if not loaded yet, swipe down is prohibited
            isEnabled = false
        }

        loginContainerHelper = MessageListLoginContainerHelper(v)

        // RecyclerView
        recyclerView = v.findViewById(R.id.message_list_recycler_view)
        recyclerView.run {
            layoutManager = LinearLayoutManager(baseActivity)
            // Inside run, adapter refers to the RecyclerView's property, so also copies the same
            // instance into the fragment's adapter field. onShown and the callbacks then use that
            // field to update the list and read its size.
            adapter = MessageListRecyclerAdapter(this@MessageListFragment).also {
                this@MessageListFragment.adapter = it
            }
        }
        bottomNavigation = v.findViewById(R.id.fragment_container_bottom_navigation)
        return v
    }

    override fun onDestroyView() {
        hideProgress()
        super.onDestroyView()
    }

    @CallSuper
    override fun onPause() {
        // Cancelling on pause keeps a request from completing and touching the views while the
        // fragment is not in the foreground.
        cancelCurrentTask()
        super.onPause()
    }

    @CallSuper
    override fun onSaveInstanceState(@NonNull outState: Bundle) {
        SearchResultHopeRegister.putFragmentArguments(outState, fragmentArguments)
        super.onSaveInstanceState(outState)
    }

    override fun onShown() {
        // ログインの有無で表示を切り替え
        baseActivity.updateErrorVisibility()
        // Logged out: the list is cleared and the empty view shows the logged-out footer. Logged
        // in: a load starts only when the adapter holds no items, so returning to a filled list
        // keeps its contents.
        when {
            loginContainerHelper.needsLogin() -> {
                loginContainerHelper.showButtons()
                adapter.updateList(null, bottomNavigation.visibility == View.VISIBLE)
                showEmptyView(true)
            }
            else -> {
                loginContainerHelper.hideLoginButton()
                if (adapter.itemCount <= 0) {
                    showProgress()
                    loadThreadList()
                }
            }
        }
    }

    override fun onVisibilityUpdated(visible: Boolean) {
        super.onVisibilityUpdated(visible)
        // Unlike onShown, the logged-in branch here always reloads, even when the list already has
        // threads.
        when {
            loginContainerHelper.needsLogin() -> {
                // 一覧のクリアとログインボタンの表示
                loginContainerHelper.showButtons()
                adapter.updateList(null, bottomNavigation.visibility == View.VISIBLE)
                showEmptyView(true)
                hideProgress()
            }
            else -> {
                // ログインボタンを非表示にして、スレッド一覧を取得
                loginContainerHelper.hideLoginButton()
                showProgress()
                loadThreadList()
            }
        }

        // ログのページビュー送信
        SCLog.i(baseActivity, SCEvents.MESSAGE.messagePage006)
        PushPermission.sendPageView(baseActivity, PAGE.MESSAGE_LIST)
        // カルテ メッセージページビュー送信
        KarteUtil.trackView(KarteConstants.Event.View.OTHER)
    }

    override fun forceUpdateHalfLoginStatus() {
        // Re-runs the full visibility update, so a change in login state swaps between the login
        // buttons and a fresh load.
        onVisibilityUpdated(true)
    }

    @Contract(pure = true)
    override fun getStatusBarColor(): Int {
        return R.color.background_base
    }

    override fun isNavigationEnabled(): Boolean {
        return fragmentArguments?.fromAppIndexing?: false
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // スレッド一覧
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////

    inner class MessageListLoginContainerHelper(@NonNull view: View) : LoginContainerHelper(view) {

        @NonNull
        override fun getHostActivity(): Activity {
            return baseActivity
        }

        @NonNull
        override fun getTapGuard(): MultipleTapGuard {
            return tapGuard
        }

        override fun onLoginTapped() {
            SCLog.i(getActivity(), SCEvents.MESSAGE.ap006AtLoginAction)
        }

        override fun onRegisterTapped() {
            SCLog.i(getActivity(), SCEvents.MESSAGE.ap006AtRegisterAction)
        }
    }

    /**
     * スレッド一覧を取得する.
     */
    fun loadThreadList() {
        // The empty view is hidden before each attempt. The completion and error paths show it
        // again when nothing can be listed.
        emptyLayout.visibility = View.GONE

        // ネットワークに接続されていなければ終了
        if (!isNetworkConnected(baseActivity)) {
            // With no network the request is never made. The refresh spinner stops,
            // pull-to-refresh is enabled for a retry, and showErrorMessage shows the empty view if
            // the adapter holds no threads.
            swipeRefreshLayout.isEnabled = true
            swipeRefreshLayout.isRefreshing = false

            hideProgress()
            showErrorMessage(R.string.no_network)
            return
        }

        val url = WebApiConstants.URLS.MESSAGE_THREAD_LIST_URL
        // The token is null when no member is stored. org.json's put with a null value removes the
        // key, so the body becomes an empty object rather than failing.
        val token = MemberDao(baseActivity).getMember()?.token
        var param: String? = null
        try {
            param = JSONObject().put("access_token", token).toString()
        } catch (e: JSONException) {
            // 生成に失敗した場合は null のまま
        }
        // If building the JSON throws, param stays null and orEmpty sends an empty body.
        val task = WebApiTask<MessageThreadListDto>(url, MessageThreadListParser(), param.orEmpty(), "application/json")

        // トランザクションID: "RNNand-" + 英大文字・数字のランダム16桁
        val random = SecureRandom()
        val sb = StringBuilder(16)
        // Draws 16 characters from a 36-symbol alphabet of digits and uppercase letters. The
        // header value is therefore 23 characters long, for example "RNNand-" followed by sixteen
        // characters such as 4K9Q0Z7ABX2M8C1D.
        for (i in 0 until 16) {
            sb.append("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"[random.nextInt(36)])
        }
        val transactionId = "RNNand-" + sb.toString()
        task.requestBuilder.header("TRANSACTION-ID", transactionId)
        task.requestBuilder.header("Content-Type", "application/json")
        // Any previous request is cancelled before the new one runs, so currentTask tracks only
        // the latest task and a pull-to-refresh during a load does not leave two requests running.
        cancelCurrentTask()
        task.execute(this)

        currentTask = task
    }

    /** 明示的に行っているリフレッシュ処理.  */
    override fun onRefresh() {
        loadThreadList()
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // 画面関連処理
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * エラーメッセージを表示する.
     *
     * @param errorMsg エラーメッセージ
     */
    fun showErrorMessage(@StringRes errorMsg: Int) {
        // エラー表示
        ErrorNorenBar.showMessageRes(baseActivity, errorMsg)

        // リストが空の場合には、空表示を行う
        val listCount = adapter.threadListDto?.messageThreadInfoList?.size ?: 0
        // A load error keeps the threads already on screen. The empty view appears only when the
        // adapter has no threads, and it never shows the logged-out footer on this path.
        if (listCount <= 0) {
            showEmptyView(false)
        }
    }

    /**
     * 空表示を表示する.
     *
     * @param isLoginStatus true: ログアウト時の文言を表示する, false: 表示しない
     */
    fun showEmptyView(isLoginStatus: Boolean) {
        emptyLayout.visibility = View.VISIBLE
        emptyViewHelper.presenter.holder.run {
            actionView.visibility = View.GONE
            container.visibility = View.VISIBLE
            // INVISIBLE, not GONE, keeps the footer's space in the layout when the logged-out text
            // is hidden.
            footerView.visibility = if (isLoginStatus) View.VISIBLE else View.INVISIBLE
        }
    }

    /**
     * ローディング表示を表示する.
     */
    fun showProgress() {
        if (this::recyclerView.isInitialized) {
            recyclerView.visibility = View.GONE
        }

        // The bar is made visible only when the set goes from empty to non-empty. Adding the same
        // request again leaves the set unchanged, so repeated showProgress calls need only one
        // hideProgress.
        if (progressBar != null && pendingProgressRequests.isEmpty()) {
            progressBar!!.visibility = View.VISIBLE
        }
        pendingProgressRequests.add(Request.FRAGMENT)
    }

    /**
     * ローディング表示を非表示を隠す.
     */
    fun hideProgress() {
        recyclerView.let {
            it.visibility = View.VISIBLE
        }

        // The bar hides only once no request is pending. For example, two showProgress calls
        // followed by one hideProgress leave the set empty and hide the bar.
        pendingProgressRequests.remove(Request.FRAGMENT)

        if (progressBar != null && pendingProgressRequests.isEmpty()) {
            progressBar!!.visibility = View.GONE
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // API 処理
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 現在実行中のAPIタスクをキャンセルする.
     */
    private fun cancelCurrentTask() {
        MastersUtil.cancelWebApiTask(currentTask)
        // Clearing the field lets the next cancel or completion treat no request as running.
        currentTask = null
    }

    override fun onSuccess(data: MessageThreadListDto?) {
        val dto = data
        // currentTask is cleared first because the finished task is no longer cancellable work.
        currentTask = null

        baseActivity.updateErrorVisibility()

        // 画面更新処理
        hideProgress()

        // A null dto is passed through, and its count is then treated as 0, so a missing body and
        // an empty list both show the empty view without the logged-out footer.
        adapter.updateList(dto, bottomNavigation.visibility == View.VISIBLE)

        val listCount = dto?.messageThreadInfoList?.size ?: 0
        if (listCount <= 0) {
            showEmptyView(false)
        }

        swipeRefreshLayout.run {
            isEnabled = true
            isRefreshing = false
        }
    }

    override fun onError(errorCode: WebApiTask.ErrorCode, error: jp.co.solnevan.rikunabinext.data.entity.api.Error?) {
        currentTask = null

        swipeRefreshLayout.run {
            isEnabled = true
            isRefreshing = false
        }

        hideProgress()

        // エラーメッセージ表示
        when (errorCode) {
            WebApiTask.ErrorCode.CLIENT -> {
                // Client errors are matched against the known bad-request types, and SERVER is
                // used when none matches.
                val code = WebApiBadRequest.findBadRequestOrDefault(MessageThreadListDto.BadRequestType.values(), error, MessageThreadListDto.BadRequestType.SERVER)
                // When the error type requests a logout, the stored member is logged out and the
                // login buttons are shown.
                if (code.isRequestLogout) {
                    MemberDao(baseActivity).logout(false)
                    loginContainerHelper.showButtons()
                }

                when (code) {
                    // NOT_FOUND means there are no threads, so no error banner is shown; the list
                    // is still cleared and the empty view shown below.
                    MessageThreadListDto.BadRequestType.NOT_FOUND ->
                        // no data.
                        Unit
                    else ->
                        showErrorMessage(code.messageId)
                }

                adapter.updateList(null, bottomNavigation.visibility == View.VISIBLE)

                // The logged-out footer appears only when this error caused a logout.
                showEmptyView(code.isRequestLogout)
            }
            // Maintenance and other non-client errors keep the current list. showErrorMessage
            // shows the empty view only when that list is empty.
            WebApiTask.ErrorCode.MAINTENANCE ->
                showErrorMessage(R.string.sorry_error)
            else ->
                showErrorMessage(R.string.other_error)
        }
    }

    override fun onCancelled() {
        currentTask = null

        swipeRefreshLayout.run {
            isEnabled = true
            isRefreshing = false
        }

        // A cancelled request shows no error. It only resets the refresh spinner and the progress
        // count so the screen does not stay in a loading state.
        hideProgress()
    }

}
