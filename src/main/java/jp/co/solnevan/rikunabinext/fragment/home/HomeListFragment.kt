/*
 * Base for home tabs that show jobs in a ListView, with a pull-to-refresh layout, an optional
 * header and a footer that can open the job search results. onCreateView builds everything in one
 * pass. It inflates the layout and stores the list and swipe layout in fields, then inflates and
 * attaches the header, then inflates the footer and wires its button only when the subclass asks
 * for it. Subclasses supply the adapter, top padding, footer choice, header text and header click;
 * the base class answers the scroll and count queries from the stored list. Methods that use
 * listView with !! or checkNotNull throw if they are called before onCreateView has run.
 */
package jp.co.solnevan.rikunabinext.fragment.home

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition
import jp.co.solnevan.rikunabinext.data.entity.sp.AppWishSearchCondition
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceKey.SearchCondition.AppWishCondition
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceKey.SearchCondition.OldAppWishCondition
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceKey.SearchCondition.UpdateWishConditionFailureFlg
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceKey.SearchCondition.UpdatedOnceHopeCondition
import jp.co.solnevan.rikunabinext.data.store.sp.BooleanPreferenceAccessor
import jp.co.solnevan.rikunabinext.data.store.sp.GsonPreferenceAccessor
import jp.co.solnevan.rikunabinext.fragment.search.SearchResultListFragment
import jp.co.solnevan.rikunabinext.util.AbTestUtil
import jp.co.solnevan.rikunabinext.util.MastersUtil
import jp.co.solnevan.rikunabinext.util.SPUtil
import jp.co.solnevan.rikunabinext.util.extension.getApplicationContext
import jp.co.solnevan.rikunabinext.util.log.BaseEventTracker
import jp.co.solnevan.rikunabinext.util.log.SCEvents

/**
 * 求人ListViewを使ったもの
 *
 */
abstract class HomeListFragment : BaseHomeListFragment(), AbsListView.OnScrollListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set in onCreateView and null before it; getScrollOffset, getScrollView, isAvailable,
     * scrollToTop and refreshHeader all throw while it is still null.
     */
    var listView: ListView? = null
    /**
     * attachHeaderView adds whichever instance is held here, and refreshHeader replaces it with a
     * freshly inflated one.
     */
    var headerView: View? = null
    var footerView: View? = null
    var footerButton: View? = null
    var swipeRefreshLayout: SwipeRefreshLayout? = null

    abstract val listAdapter: BaseAdapter?

    final override fun isLoadingMore(): Boolean = listAdapter != null

    final override fun isDataReady(): Boolean = listView == null

    override fun isAvailable(): Boolean {
        // True when the list reports that it is at its top, through an isScrollTop extension that
        // the run block brings into scope; onScroll relies on this to reset pendingCount.
        return SPUtil.PushPermission.run { listView!!.isScrollTop() }
    }

    /**
     * An adapter that is not set yet counts as zero items.
     */
    final override fun getListItemCount(): Int = listAdapter?.count ?: 0

    /**
     * Zero means no background colour, because onCreateView only applies a value above zero.
     */
    open val backgroundColorRes: Int
        @ColorRes
        get() = 0

    open val headerLayoutRes: Int
        @LayoutRes
        get() = R.layout.home_list_header_common

    final override fun getResultCount(): Int? = listAdapter?.count ?: 0

    abstract val listPaddingDp: Int
    /**
     * The adapter position of the first visible row, not a pixel offset.
     */
    final override fun getScrollOffset(): Int = listView!!.firstVisiblePosition

    /**
     * The first child currently laid out, which is the header while it is on screen, or null when
     * the list has no children.
     */
    final override fun getScrollView(): View? = listView!!.getChildAt(0)

    override fun setExamIds(examIds: List<String>?) {}

    /**
     * 実際のScrollViewを返す
     *
     * @param view
     * @return デフォルトはRecyclerViewかListView
     */
    override fun findHeaderView(view: View): View {
        // The list itself serves as the header view here; checkNotNull throws
        // IllegalStateException before onCreateView.
        return checkNotNull(listView)
    }

    override fun findErrorView(view: View): View {
        return view.findViewById(R.id.home_recommend_error)
    }

    override fun findSwitchView(view: View): View? {
        // Only subclasses that opt in get the not-logged-in layout; all others get no switch view.
        if (shouldShowNotLoginView()) {
            return view.findViewById(R.id.home_recommend_not_login_layout)
        }
        return null
    }

    public override fun scrollToTop(): Boolean {
        val listView: ListView? = listView
        checkNotNull(listView)
        // Scrolls only when the list has rows and is not already at its top; the count comes from
        // the list, so header and footer rows count too. The return value tells the caller whether
        // anything moved.
        if (listView.count > 0 && listView.canScrollVertically(-1)) {
            listView.smoothScrollToPosition(0, 0)
            return true
        }
        return false
    }

    override fun findRecommendView(view: View): View {
        val recommend = view.findViewById<View>(R.id.recommend_accident)
        recommend.isNestedScrollingEnabled = true
        return recommend
    }

    override fun findProgressView(view: View): View? {
        return view.findViewById(R.id.home_recommend_progress)
    }

    open fun addFooterView() {
        val footerView: View? = footerView
        val listView: ListView? = listView

        // Adds the footer at most once, because a second call sees footerViewsCount of one and
        // does nothing. The footer is added as not selectable, so taps on it are not list item
        // clicks.
        if (footerView != null && listView!!.footerViewsCount == 0) {
            listView.addFooterView(footerView, null, false)
        }
    }

    fun attachHeaderView() {
        // Subclasses that leave shouldShowHeader false never get a header, even though
        // onCreateView always inflates one.
        if (!shouldShowHeader()) {
            // ヘッダの表示はさせない
            return
        }
        val headerView = headerView
        val listView: ListView? = listView

        // The headerViewsCount check keeps a header from being added twice; refreshHeader removes
        // the old header first so that the new one passes this check.
        if (headerView != null && listView!!.headerViewsCount == 0) {
            val titleView = headerView.findViewWithTag<View>("header_title")
            // The title is filled only when headerTitle is non-empty and the view tagged
            // header_title is a TextView; otherwise the layout's own text stays.
            if (!TextUtils.isEmpty(headerTitle) && titleView is TextView) {
                titleView.text = headerTitle
            }
            val clickArea: View? = headerView.findViewWithTag<View>("header_click_area")
            if (clickArea != null) {
                clickArea.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        this@HomeListFragment.onHeaderClick()
                    }
                })
            }
            // Added as not selectable, so list item clicks ignore the header and only the tagged
            // click area reacts.
            listView.addHeaderView(headerView, null, false)
        }
    }

    open val headerTitle: String?
        get() = ""

    /**
     * ヘッダビューを表示するか
     *
     * @return bool
     */
    open fun shouldShowHeader(): Boolean {
        return false
    }

    open fun shouldShowNotLoginView(): Boolean {
        return false
    }

    /**
     * ヘッダビューをタップされた時の動作
     *
     */
    open fun onHeaderClick() {
    }

    /**
     * ヘッダーを一旦消して再度つけなおす
     *
     */
    open fun refreshHeader() {
        val listView: ListView? = listView
        checkNotNull(listView)
        // Removal must come first, because attachHeaderView skips adding anything while
        // headerViewsCount is above zero.
        listView.removeHeaderView(headerView)

        val context = commonActivity
        val headerView = View.inflate(context, headerLayoutRes, null)
        this.headerView = headerView
        // View.inflate with a null root leaves the view without layout params, and ListView
        // expects AbsListView.LayoutParams on its header and footer views, so they are set by
        // hand.
        headerView.setLayoutParams(AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT))
        attachHeaderView()
    }

    /**
     * The page name sent with the list's tracking events; the tab's page name unless a list names
     * another.
     */
    open val trackPageName: String
        get() = pageName

    /**
     * False by default, so pull-to-refresh stays disabled unless a subclass turns it on.
     */
    open val isRefreshEnabled: Boolean
        get() = false

    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val context = commonActivity
        val view: View = inflater.inflate(R.layout.home_recommend_list, container, false)

        val backgroundColorRes: Int = backgroundColorRes
        if (backgroundColorRes > 0) {
            view.setBackgroundColor(ContextCompat.getColor(context, backgroundColorRes))
        }

        val colorRefresh: Int = ContextCompat.getColor(context, R.color.main)
        swipeRefreshLayout = view.findViewById(R.id.home_swipe_refresh_layout)
        // The same colour fills all four slots, so the spinner does not cycle colours.
        swipeRefreshLayout?.setColorSchemeColors(colorRefresh, colorRefresh, colorRefresh, colorRefresh)
        swipeRefreshLayout?.setOnRefreshListener(this)
        swipeRefreshLayout?.setEnabled(isRefreshEnabled)

        val listView = view.findViewById<ListView>(R.id.home_recommend_listview)
        this.listView = listView
        // listPaddingDp becomes top padding in pixels, while the sides and bottom stay at zero.
        listView.setPadding(0, MastersUtil.dpToPx(context, listPaddingDp), 0, 0)
        listView.setNestedScrollingEnabled(true)
        // Scroll callbacks come back to this fragment, where onScroll updates pendingCount.
        listView.setOnScrollListener(this)

        val headerView = inflater.inflate(headerLayoutRes, container, false)
        this.headerView = headerView
        // Inflating with the container but without attaching gives the container's params type, so
        // they are replaced with AbsListView.LayoutParams; the footer below gets the same
        // treatment.
        headerView.setLayoutParams(AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT))
        attachHeaderView()

        val footerContainer: View = inflater.inflate(R.layout.home_list_footer, container, false)
        footerView = footerContainer
        footerContainer.setLayoutParams(AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT))
        // footer_btn is looked up inside home_list_footer_container, and checkNotNull throws if
        // the layout lacks that container.
        footerButton = checkNotNull(footerContainer.findViewById<View>(R.id.home_list_footer_container)).findViewWithTag("footer_btn")
        // The footer is always inflated and stored, but its container is shown and its button
        // wired only when the subclass asks for the button; addFooterView decides separately
        // whether the footer joins the list.
        if (shouldShowFooterButton()) {
            footerButton?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Taps that the guard rejects are dropped, as are taps that arrive after the
                    // fragment has lost its activity or context.
                    if (!tapGuard.tryTap()) return
                    val activity = commonActivity
                    if (activity == null) return
                    val applicationContext = this@HomeListFragment.getApplicationContext()
                    if (applicationContext == null) return

                    val homeListener = listener
                    if (homeListener != null) {
                        (homeListener as HomeFragment).trackScrollIndex()
                    }

                    // Calljoblistイベント計測
                    val extras = Bundle()
                    extras.putString("page_name", trackPageName)
                    val tracker: BaseEventTracker = SCEvents.HOME.homeToJobList
                    // A failure in tracking is swallowed so that the navigation below still
                    // happens.
                    try {
                        tracker.track(applicationContext, extras)
                    } catch (ignored: Exception) {
                    }

                    // カレントページがHOPEならHOPEの検索条件を指定する
                    val condition: SearchCondition?
                    if ("hope" == trackPageName) {
                        // Only the hope page passes the saved wish condition on; every other page
                        // opens the results with a null condition.
                        val sharedPreferences = applicationContext.getSharedPreferences("search_condition", Context.MODE_PRIVATE)
                        val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(applicationContext)
                        val oldWishAccessor = GsonPreferenceAccessor(OldAppWishCondition, defaultSharedPreferences, AppWishSearchCondition())
                        val wishAccessor = GsonPreferenceAccessor(AppWishCondition, sharedPreferences, AppWishSearchCondition())
                        BooleanPreferenceAccessor(UpdateWishConditionFailureFlg, sharedPreferences, false)
                        BooleanPreferenceAccessor(UpdatedOnceHopeCondition, sharedPreferences, false)
                        // 旧保存先にだけ希望条件がある場合は新しい保存先へ移す
                        if (!wishAccessor.hasValue() && oldWishAccessor.hasValue()) {
                            wishAccessor.setValue(oldWishAccessor.getValue())
                            oldWishAccessor.remove()
                        }
                        condition = SearchCondition(wishAccessor.getValue())
                    } else {
                        condition = null
                    }

                    // 検索結果画面へ遷移
                    val arguments = Bundle()
                    // Results opened from here are kept out of the search history.
                    arguments.putBoolean("DO_NOT_SAVE_TO_HISTORY", true)
                    arguments.putParcelable("searchCondition", condition)
                    // In this test group the results screen gets the hope setting header, and the
                    // hope register flag is switched off.
                    if (AbTestUtil.InterestedJobList.isLpoSearch(applicationContext)) {
                        arguments.putBoolean("hope_setting_header", true)
                        arguments.putBoolean("isEnableHopeRegisterAb@SearchResultListFragment", false)
                    }
                    val fragment = SearchResultListFragment()
                    fragment.setArguments(arguments)
                    activity.addFragment(fragment, true, true)
                }
            })
            footerContainer.findViewById<View>(R.id.home_list_footer_container).visibility = View.VISIBLE
        } else {
            footerContainer.findViewById<View>(R.id.home_list_footer_container).visibility = View.GONE
        }

        return view
    }

    abstract fun shouldShowFooterButton(): Boolean

    /** Clears the pull-to-refresh indicator. */
    fun stopRefreshing() {
        swipeRefreshLayout?.setRefreshing(false)
    }

    public override fun onRefresh() {
        // SwipeRefreshはリロードだけのもの
        swipeRefreshLayout?.setRefreshing(false)
        // The spinner has already been hidden by this point, so it does not wait for the reload;
        // the saved offset is set to -1 before reload runs.
        savedScrollOffset = -1
        reload()
    }

    override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
    }

    final override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
        // Scroll tracking runs only while isReloading is true; otherwise scrolling changes nothing
        // here.
        if (!isReloading) return

        if (isAvailable()) {
            pendingCount = 0
            return
        }
        // Counts the rows down to the bottom of the screen. For example, a first visible row of 3
        // with 5 rows visible gives 8. When the list is at its top, pendingCount is 0 instead and
        // onListScrolled is not called.
        pendingCount = firstVisibleItem + visibleItemCount
        onListScrolled(view, firstVisibleItem, visibleItemCount, totalItemCount)
    }

    open fun onListScrolled(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
    }

}
