/*
 * Switches a fragment's screen among three views that are never visible together: content, an
 * empty message and a not-logged-in message. The message views are built only when first needed.
 * They need a top offset from MeasureTopMarginPresenter, so a request that arrives before
 * measurement is parked in waitingStatus. applyWaitingStatus replays it when the measurer calls
 * back. showEmptyWithJobList also fetches recommended jobs through EmptyJobListUseCase and appends
 * them as cassettes below the empty message. reset() cancels pending work, detaches the inserted
 * message views and drops the view references, after which the presenter changes no views.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.annotation.CallSuper
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.domain.usecase.EmptyJobListUseCase
import jp.co.solnevan.rikunabinext.presentation.view.adapter.EmptyItem
import jp.co.solnevan.rikunabinext.presentation.view.adapter.EmptyRecyclerAdapter
import jp.co.solnevan.rikunabinext.presentation.view.adapter.NotLoginItem
import jp.co.solnevan.rikunabinext.presentation.view.adapter.NotLoginRecyclerAdapter
import jp.co.solnevan.rikunabinext.util.chain.api.GetRecommendJobList

open class SwitchLayoutPresenter(
        fragment: Fragment,
        private var contentView: View?,
        private var emptyContainer: View?,
        private var notLoginContainer: View?
) {
    //region private field
    // form/empty要素の上位要素内の相対距離を計算をする際に利用
    protected val measureTopMarginPresenter = MeasureTopMarginPresenter(fragment) {
        // Runs when the measurer calls back, which replays any show request that was parked while
        // positions were unknown.
        applyWaitingStatus()
    }
    // 表示待機要素の状態
    private var waitingStatus: WaitingStatus = WaitingStatus.None
    // おすすめ求人一覧のEmptyJobListUseCase
    private val emptyJobListUseCase = EmptyJobListUseCase()
    //endregion

    //region public field
    fun getEmptyTopMargin() =
            measureTopMarginPresenter.calculateOffset(148)
    /**
     * Both margins pass the same argument to calculateOffset, so they always return the same
     * value.
     */
    fun getNotLoginTopMargin() =
            measureTopMarginPresenter.calculateOffset(148)
    //endregion

    //region public method
    fun showContentContainer() {
        // Each show/hide method sets visibility on all three views, then calls the onViewsSwitched
        // hook so subclasses can react.
        contentView?.visibility = View.VISIBLE
        emptyContainer?.visibility = View.GONE
        notLoginContainer?.visibility = View.GONE
        onViewsSwitched()
    }

    fun showEmptyContainer() {
        contentView?.visibility = View.GONE
        emptyContainer?.visibility = View.VISIBLE
        notLoginContainer?.visibility = View.GONE
        onViewsSwitched()
    }

    fun showNotLoginContainer() {
        contentView?.visibility = View.GONE
        emptyContainer?.visibility = View.GONE
        notLoginContainer?.visibility = View.VISIBLE
        onViewsSwitched()
    }

    fun hideAllViews() {
        contentView?.visibility = View.GONE
        emptyContainer?.visibility = View.GONE
        notLoginContainer?.visibility = View.GONE
        onViewsSwitched()
    }

    @CallSuper
    open fun reset() {
        // Clearing the parked request means a measurement callback that arrives late will show
        // nothing.
        waitingStatus = WaitingStatus.None

        // With measured set to false, any later show request would be parked again instead of
        // drawn.
        measureTopMarginPresenter.measured = false
        measureTopMarginPresenter.rootHeight = 0
        measureTopMarginPresenter.fragmentHeight = 0

        // Setting loaded to true makes showEmptyWithJobList skip its setup block. The in-flight
        // fetch is then cancelled and dropped.
        emptyJobListUseCase.loaded = true
        emptyJobListUseCase.jobListTask?.cancel()
        emptyJobListUseCase.jobListTask = null

        contentView = null

        // Detaches the inserted empty view from its parent, so the container does not keep a stale
        // message after reset.
        emptyContainer?.run {
            val emptyView = findViewById<View>(R.id.empty_view)
            emptyView?.parent?.run {
                if (this is ViewGroup) {
                    removeView(emptyView)
                }
            }
        }
        emptyContainer = null

        notLoginContainer?.run {
            val notLoginView = findViewById<View>(R.id.not_login_view)
            notLoginView?.parent?.run {
                if (this is ViewGroup) {
                    removeView(notLoginView)
                }
            }
        }
        notLoginContainer = null
    }
    //endregion

    //region display method
    @CallSuper
    open fun applyWaitingStatus() {
        // The status is read into a local variable and cleared afterwards, so each parked request
        // is replayed at most once.
        val status = waitingStatus
        status.run {
            // 表示可能になったので、表示してみる
            if (this is WaitingStatus.ForEmpty) {
                (status as? WaitingStatus.ForEmpty)?.run {
                    showEmptyMessage(titleResId, iconResId, descriptionResId)
                }
            } else if (this is WaitingStatus.ForNotLogin) {
                (status as? WaitingStatus.ForNotLogin)?.run {
                    showNotLoginMessage(messageResId)
                }
            }
        }
        waitingStatus = WaitingStatus.None
    }

    /**
     * Hook for subclasses, called after every visibility switch; it does nothing by default.
     */
    open fun onViewsSwitched() {
        // noop
    }

    /**
     * 空表示ページの表示
     */
    fun showEmptyMessage(
            @StringRes titleResId: Int,
            @DrawableRes iconResId: Int,
            @StringRes descriptionResId: Int) {
        // The method returns silently unless the empty container exists and is a ViewGroup.
        val container = emptyContainer
        val containerViewGroup = when (container) {
            is ViewGroup -> container
            else -> null
        } ?: return

        val context = containerViewGroup.context ?: return

        // 要素の位置が確定していないときは、表示を待機する
        if (!measureTopMarginPresenter.measured) {
            // The request is parked and drawn later by applyWaitingStatus, once the measurer
            // reports positions.
            waitingStatus = WaitingStatus.ForEmpty(titleResId, iconResId, descriptionResId)
            return
        }

        val emptyViewId = R.id.empty_view
        val currentEmptyView = containerViewGroup.findViewById<View>(emptyViewId)

        // 空表示Viewが未追加の時のみviewを挿入
        if (currentEmptyView == null) {
            createEmptyView(context, titleResId, iconResId, descriptionResId)?.let {
                containerViewGroup.addView(it)
            }
        }
    }

    /**
     * 未ログインページの表示
     */
    fun showNotLoginMessage(
            @StringRes messageResId: Int) {
        val container = notLoginContainer
        val containerViewGroup = when (container) {
            is ViewGroup -> container
            else -> null
        } ?: return

        val context = containerViewGroup.context ?: return

        if (!measureTopMarginPresenter.measured) {
            waitingStatus = WaitingStatus.ForNotLogin(messageResId)
            return
        }

        val notLoginViewId = R.id.not_login_view
        val currentNotLoginView = containerViewGroup.findViewById<View>(notLoginViewId)

        // 未ログインViewが未追加の時のみviewを挿入
        if (currentNotLoginView == null) {
            createNotLoginView(context, messageResId)?.let {
                containerViewGroup.addView(it)
            }
        }
    }

    /**
     * 空表示Viewを生成して返す
     */
    open fun createEmptyView(
            context: Context,
            @StringRes titleResId: Int,
            @DrawableRes iconResId: Int,
            @StringRes descriptionResId: Int
    ): View? {
        val itemList: ArrayList<EmptyItem> = ArrayList()
        // A non-positive offset becomes 0. For example, a margin of -20 gives Space(0) and a
        // margin of 60 gives Space(60).
        if (getEmptyTopMargin() <= 0) {
            itemList.add(EmptyItem.Space(0))
        } else {
            itemList.add(EmptyItem.Space(getEmptyTopMargin()))
        }
        itemList.add(EmptyItem.Main(titleResId, iconResId, descriptionResId))

        // The cast requires the root of view_empty to be a SwipeRefreshLayout. Setting isEnabled
        // to false turns off pull-to-refresh on the message.
        val view = View.inflate(context, R.layout.view_empty, null) as SwipeRefreshLayout
        view.isEnabled = false

        val recyclerView = view.findViewById<RecyclerView>(R.id.empty_recycler)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = EmptyRecyclerAdapter(context, itemList)
        return view
    }

    /**
     * 未ログイン表示Viewを生成して返す
     */
    open fun createNotLoginView(
            context: Context,
            @StringRes messageResId: Int
    ): View? {
        val itemList: ArrayList<NotLoginItem> = ArrayList()
        // Same clamping as the empty view: a non-positive margin becomes Space(0).
        if (getNotLoginTopMargin() <= 0) {
            itemList.add(NotLoginItem.Space(0))
        } else {
            itemList.add(NotLoginItem.Space(getNotLoginTopMargin()))
        }
        itemList.add(NotLoginItem.MainForNoCassette(messageResId))

        // The root of view_not_login must also be a SwipeRefreshLayout, and it is disabled the
        // same way.
        val view = View.inflate(context, R.layout.view_not_login, null) as SwipeRefreshLayout
        view.isEnabled = false

        val recyclerView = view.findViewById<RecyclerView>(R.id.not_login_recycler)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = NotLoginRecyclerAdapter(context, itemList)
        return view
    }

    /**
     * すでに生成されている空表示Viewに求人カセットを追加する
     */
    open fun appendJobList(
            context: Context?,
            jobList: List<CommonNListJobEntry>,
            doClickJobCassette: (View, CommonNListJobEntry) -> Unit
    ) {
        // おすすめ求人カセットの追加
        emptyContainer?.let { container ->
            container.findViewById<View>(R.id.empty_recycler)?.let {
                (it as? RecyclerView)
            }?.adapter?.let { adapter ->
                (adapter as? EmptyRecyclerAdapter)
            }?.also { adapter ->
                run search@{
                    // If a JobListTitle is already present, return@also exits, so jobs are
                    // appended at most once per adapter.
                    adapter.items.forEachIndexed { index, item ->
                        if (item is EmptyItem.JobListTitle) {
                            return@also
                        }
                    }
                    // ここに来た時点でJobListTitleが存在しないので、求人カセットを追加
                    val innerList = ArrayList<EmptyItem>()
                    innerList.add(EmptyItem.JobListTitle())
                    innerList.add(EmptyItem.JobListDescription())
                    jobList.forEach { job ->
                        innerList.add(EmptyItem.JobCassette(job, doClickJobCassette))
                    }
                    // posStart is taken before adding items. For an adapter holding [Space, Main]
                    // and 3 jobs, 5 rows are inserted starting at position 2.
                    val posStart = adapter.items.size
                    adapter.addItems(innerList)
                    adapter.notifyItemRangeInserted(posStart, innerList.size)
                }

            }
        }
    }
    //endregion

    //region public method (job list)
    fun showEmptyWithJobList(
            context: Context,
            onLoading: () -> Unit,
            onDone: () -> Unit,
            onJobClick: (View, CommonNListJobEntry) -> Unit
    ) {
        // 空の表示Viewが存在している場合のみ空の表示とJobListのフェッチを実行
        if (emptyContainer == null) {
            // Without an empty container, nothing is fetched and neither onLoading nor onDone is
            // called.
            return
        }

        // JobListセットと空の表示を行う
        fun show() {
            // 取得した実行タスクを持つUseCaseを利用して、空の表示を行う
            if (emptyJobListUseCase.jobListTask?.errorCode != null) {
                // A fetch error or an empty job list shows only the plain empty message. Job
                // cassettes are added only when the empty view has already been inserted; onDone
                // runs on every path.
                showEmptyContainer()
            } else if (emptyJobListUseCase.getJobs().isEmpty()) {
                showEmptyContainer()
            } else {
                // データ取得成功時は、カセットの表示を行う
                val jobs = emptyJobListUseCase.getJobs()
                (emptyContainer as? ViewGroup)?.let { containerViewGroup ->
                    val containerContext = containerViewGroup.context
                    if (containerContext != null && containerViewGroup.findViewById<View>(R.id.empty_view) != null) {
                        appendJobList(containerContext, jobs, onJobClick)
                    }
                }
                showEmptyContainer()
            }
            onDone()
        }

        // 初期化時の処理
        run autoSetup@{
            // Once loaded is true, for example after reset(), the whole setup is skipped,
            // including onLoading and onDone.
            if (emptyJobListUseCase.loaded) {
                return@autoSetup
            }
            onLoading()

            // 取得済のタスクを活用する
            emptyJobListUseCase.jobListTask?.also { task ->
                if (task.hasResult() && task.result != null) {
                    // A result from an earlier fetch is reused, and return leaves
                    // showEmptyWithJobList entirely, so no new request starts.
                    show()
                    return
                }

                if (task.hasResult() && task.errorCode != null) {
                    // A task that ended with an error is reset before a new request replaces it
                    // below.
                    task.reset()
                }
            }
            GetRecommendJobList(context).also {
                // The same callback object is given for both doFinish and doError, so both
                // outcomes reach one handler built around show(), which tells them apart by
                // errorCode.
                EmptyJobListUseCase.StartLambda(emptyJobListUseCase, ::show).also { cb ->
                    it.execute(doFinish = cb, doError = cb)
                }
                // The task is stored so that later calls can reuse its result and reset() can
                // cancel it.
                emptyJobListUseCase.jobListTask = it
            }
        }
    }
    //endregion

    //region Companion
    companion object {
        /**
         * None means nothing is pending; the other two subclasses carry the resource ids needed to
         * replay a show request, and each id defaults to 0.
         */
        sealed class WaitingStatus {
            object None : WaitingStatus()
            class ForNotLogin(
                    @StringRes val messageResId: Int = 0
            ) : WaitingStatus()
            class ForEmpty(
                    @StringRes val titleResId: Int = 0,
                    @DrawableRes val iconResId: Int = 0,
                    @StringRes val descriptionResId: Int = 0
            ) : WaitingStatus()
        }
    }
    //endregion
}
