/*
 * Builds a header strip of page tabs that seems to scroll endlessly and keeps it in step with the
 * home view pager. setTabs lays out three identical copies of the tab list, each tab a third of
 * the screen wide, and centres the selected tab in the middle copy. A click or a released drag
 * picks a tab; selectTab highlights it and jumps the pager, and scrollToTab animates the strip and
 * then snaps it onto the middle copy. The ready and animating flags drop input until first layout
 * and during animation, while updateScrollState locks pager touch and, on READY, prepares or
 * completes the guide chain for the "0006" tab.
 */
package jp.co.solnevan.rikunabinext.presentation.view.loop

import android.content.Context
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Typeface
import android.os.CountDownTimer
import android.os.Handler
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import kotlin.math.abs

import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.fragment.home.HomeFragmentTabInitListener
import jp.co.solnevan.rikunabinext.presentation.presenter.home.HomePagerHelper
import jp.co.solnevan.rikunabinext.presentation.view.manual.HomeQuarovexManualLayout
import jp.co.solnevan.rikunabinext.presentation.view.manual.arrow.ArrowPoint
import jp.co.solnevan.rikunabinext.util.FromLaunchType
import jp.co.solnevan.rikunabinext.util.MastersUtil
import jp.co.solnevan.rikunabinext.util.chain.home.HomeQuarovexManualTaskChainRequestToShowListener
import jp.co.solnevan.rikunabinext.util.chain.home.TaskChain
import jp.co.solnevan.rikunabinext.util.extension.findFromLaunchType

/**
 * Tabのレイアウトです
 */
open class LoopHeaderTab(context: Context, attrs: AttributeSet) :
    LinearLayout(context, attrs), View.OnTouchListener, View.OnClickListener {
    var scrollState = 0
    lateinit var scrollView: LoopHeaderHorizontalScrollView
    private lateinit var tabContainer: LinearLayout
    private lateinit var selectBorder: LinearLayout
    private lateinit var selectBorderView: View
    private lateinit var selectBorderIndex: FrameLayout
    /**
     * Must be a HomePagerHelper when set, because selectTab and updateScrollState cast it; while
     * null, both skip all pager work.
     */
    private var tabChangeListener: OnTabChangeListener? = null
    /**
     * Number of tabs in one copy; the middle copy occupies children paddingCount through
     * 2*paddingCount-1.
     */
    private var paddingCount = 0
    /**
     * One third of the display width in pixels, so three tabs fill the screen, e.g. 1080 px gives
     * 360.
     */
    val tabWidth: Int
    private var selectedIndex = -1
    var lastIndex = 0
    /**
     * Set by an accepted click or release and cleared when scrollToTab's timer finishes.
     */
    private var animating = false
    internal var suppressed: Boolean = false
    /**
     * Starts true so input is ignored until DeferredTabSelectRunnable clears it.
     */
    internal var ready = true
    var maxValue = Int.MAX_VALUE.toFloat()
    /** True while the pager is being scrolled back toward the previous page. */
    var scrollingBack = false

    init {
        // get inflate view
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(
            R.layout.loop_header_tab, this, true
        )

        // set variable
        scrollView = view.findViewById(R.id.loop_header_tab_scrollview)
        tabContainer = scrollView.getChildAt(0) as LinearLayout
        scrollView.setOnTouchListener(this)
        scrollView.overScrollMode = View.OVER_SCROLL_NEVER
        selectBorder = view.findViewById(R.id.loop_header_tab_select_border)
        selectBorderView = view.findViewById(R.id.loop_header_tab_select_border_view)
        selectBorderIndex = view.findViewById(R.id.loop_header_tab_select_border_index)
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        tabWidth = size.x / 3
    }

    private fun createTabView(index: Int, tabParam: LoopHeaderTabParameter): LoopHeaderTabView {
        val tabView = LoopHeaderTabView(context, index)
        tabView.layoutParams = ViewGroup.LayoutParams(tabWidth, ViewGroup.LayoutParams.MATCH_PARENT)
        tabView.titleView.text = tabParam.title
        tabView.setOnClickListener(this)
        return tabView
    }

    /**
     * Maps a logical index to the middle copy, except at the wrap: with 5 tabs and tab 0 selected,
     * index 4 returns child 4 (first copy, just left of the selection) instead of child 9; with
     * tab 4 selected, index 0 returns child 10 (third copy, just right).
     */
    fun getTabView(index: Int): View {
        if (selectedIndex == 0 && index == paddingCount - 1) {
            return tabContainer.getChildAt(paddingCount - 1)
        }
        if (selectedIndex == paddingCount - 1 && index == 0) {
            return tabContainer.getChildAt(paddingCount * 2)
        }
        return tabContainer.getChildAt(index + paddingCount)
    }

    /**
     * 対象タブの左端からタブ幅分を引いたx座標を返します
     */
    fun getScrollXForTab(targetManualPosition: Int): Int {
        // Subtracting one tab width leaves one tab before the target, centring it among three;
        // e.g. with 5 tabs of 360 px laid from x=0, position 2 is child 7 at left 2520, giving
        // 2160.
        val targetIndex = targetManualPosition + paddingCount
        return (tabContainer.getChildAt(targetIndex) as LoopHeaderTabView).left - tabWidth
    }

    fun highlightTab(index: Int) {
        // Restyles every child whose position matches, so all three copies of the tab look
        // selected.
        for (i in 0 until tabContainer.childCount) {
            val tabView = tabContainer.getChildAt(i) as LoopHeaderTabView
            if (tabView.position == index) {
                val selectedFont = resources.getDimension(R.dimen.loop_header_tab_select_font)
                tabView.titleView.setTextColor(ContextCompat.getColor(context, R.color.loop_header_tab_select))
                tabView.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedFont)
                tabView.titleView.typeface = Typeface.DEFAULT_BOLD

            } else {
                val unselectedFont = resources.getDimension(R.dimen.loop_header_tab_unselect_font)
                tabView.titleView.setTextColor(ContextCompat.getColor(context, R.color.loop_header_tab_unselect))
                tabView.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, unselectedFont)
                tabView.titleView.typeface = Typeface.DEFAULT
            }
        }
        selectedIndex = index
        val tabView = tabContainer.getChildAt(selectedIndex + paddingCount) as LoopHeaderTabView
        val height = context.resources.getDimensionPixelOffset(R.dimen.loop_header_tab_select_border_height)
        val paint = Paint()
        val font = context.resources.getDimension(R.dimen.loop_header_tab_select_font)
        paint.textSize = font
        // The border under the selection is as wide as the title at the selected font size plus
        // one full-width space, not as wide as the tab.
        val width = paint.measureText(tabView.titleView.text.toString() + "　").toInt()
        selectBorderView.layoutParams = LinearLayout.LayoutParams(width, height)
    }


    /**
     * タブを並べ、position のタブを選択します。本来のタブの前後に同じ並びの複製を置き、端から先へスクロールすると
     * 反対側のタブが見えるようにします。
     */
    fun setTabs(params: List<LoopHeaderTabParameter>, position: Int) {
        // Clearing first lets a later call replace the tabs; an empty list leaves highlightTab no
        // view to cast.
        tabContainer.removeAllViews()
        paddingCount = params.size
        // Three copies give 3n children: the middle n are the real tabs, and the outer copies are
        // what shows past either end.
        for (copy in 0 until 3) {
            params.forEachIndexed { index, param -> tabContainer.addView(createTabView(index, param)) }
        }
        highlightTab(position)
        // Posting waits until tabs have left positions; the runnable is queued after the scroll,
        // so input stays blocked until the strip is in place.
        scrollView.post {
            scrollView.scrollTo(getScrollXForTab(position), 0)
            post(DeferredTabSelectRunnable(this))
        }
    }

    /**
     * 対象のタブを選択し、画面遷移します
     */
    fun selectTab(index: Int) {
        // Highlighting always applies; the pager jump is skipped while no listener is set or the
        // helper reports released.
        highlightTab(index)
        val listener = this.tabChangeListener
        if (listener != null) {
            val helper = listener as HomePagerHelper
            if (!helper.released) {
                val pager = helper.viewPager
                pager.populatePending = false
                pager.setCurrentItemInternal(index, false, false, 0)
            }
        }
    }

    fun updateScrollState(state: Int) {
        val listener = this.tabChangeListener
        if (listener != null) {
            val helper = listener as HomePagerHelper
            if (!helper.released) {
                // IDLE lets the pager take touches again, while DRAGGING or SETTLING blocks them,
                // so the pager cannot be swiped while the strip animates.
                when (state) {
                    SCROLL_STATE_IDLE -> helper.viewPager.setTouchEnabled(true)
                    SCROLL_STATE_DRAGGING, SCROLL_STATE_SETTLING -> helper.viewPager.setTouchEnabled(false)
                    SCROLL_STATE_READY -> {
                        helper.headerTab.visibility = View.VISIBLE
                        helper.viewPager.setTouchEnabled(true)
                        val initListener = helper.tabInitializeCompleteListener as HomeFragmentTabInitListener
                        val fragment = initListener.fragment
                        val runningState = TaskChain.TaskState.RUNNING
                        val isLauncher = fragment.findFromLaunchType() == FromLaunchType.LAUNCHER
                        val currentTabId = fragment.pagerHelper!!.selectedPageId
                        val isNewJobTab = TextUtils.equals(currentTabId, "0001")
                        // ヘッダーが展開されているか
                        val header = fragment.headerLayout
                        // Zero exactly when the header's top is 0, e.g. top -40 with height 200
                        // gives bottom 160, so the header counts as collapsed.
                        val isExpanded = header.height - header.bottom == 0
                        val listFragment = fragment.pagerHelper!!.findCurrentFragment(fragment.childFragmentManager)
                        val isListReady = listFragment?.isAvailable() ?: false
                        // Otherwise the chain is marked shown and, if running, completed, so a
                        // later READY never prepares the guide again.
                        if (isLauncher && isNewJobTab && isExpanded && isListReady) {
                            val chain = fragment.homeQuarovexManualChain
                            val adapter = fragment.viewPagerAdapter
                            if (!chain.alreadyShown) {
                                // The activity and the lifecycle observer are attached only the
                                // first time the guide is prepared.
                                if (chain.activity == null) {
                                    chain.activity = fragment.requireActivity()
                                    fragment.lifecycle.addObserver(chain)
                                }
                                val rootView = fragment.requireView()
                                val quarovexPosition = adapter.getPagePosition("0006")
                                val quarovexTabView =
                                    (rootView.findViewById<View>(R.id.content_tablayout) as LoopHeaderTab).getTabView(quarovexPosition)
                                val layout = HomeQuarovexManualLayout(chain.activity!!, quarovexTabView)
                                val horizontal = MastersUtil.dpToPx(chain.activity!!, 16).toFloat()
                                val vertical = MastersUtil.dpToPx(chain.activity!!, 8).toFloat()
                                layout.clippingInfo.setInsets(horizontal, vertical, horizontal, vertical)
                                layout.setClippingRound(MastersUtil.dpToPx(chain.activity!!, 6).toFloat())
                                layout.setArrowStart(ArrowPoint.TOP)
                                layout.setArrowEnd(ArrowPoint.BOTTOM)
                                layout.setArrowAngle(-5)
                                layout.setArrowRadius(30)
                                layout.setOnClickClippingViewListener(HomeQuarovexManualTaskChainRequestToShowListener(chain, fragment))
                                chain.manualLayout = layout
                                // The layout is stored either way, but run2 starts it now only if
                                // the chain is already RUNNING.
                                if (chain.state == runningState) {
                                    chain.run2()
                                }
                            }
                        } else {
                            val chain = fragment.homeQuarovexManualChain
                            chain.alreadyShown = true
                            if (chain.state == runningState) {
                                chain.complete()
                            }
                        }
                    }
                }
            }
        }
    }

    private fun scrollToTab(targetTab: LoopHeaderTabView) {
        scrollView.post {
            scrollView.smoothScrollTo(targetTab.left - tabWidth, 0)
        }
        // For 500 ms, each 100 ms tick snaps the strip onto the same tab in the middle copy
        // whenever scrollX differs; onFinish then unlocks the pager and clears animating.
        object : CountDownTimer(500, 100) {
            override fun onTick(millisUntilFinished: Long) {
                val position = targetTab.position
                scrollView.post {
                    val x = getScrollXForTab(position)
                    if (scrollView.scrollX != x) {
                        scrollView.scrollTo(x, 0)
                    }
                }
            }

            override fun onFinish() {
                updateScrollState(SCROLL_STATE_IDLE)
                animating = false
            }
        }.start()
    }

    override fun onClick(v: View?) {
        // DRAGGING locks the pager before the page switch.
        if (ready || animating) return
        animating = true
        updateScrollState(SCROLL_STATE_DRAGGING)
        val targetTab = v as LoopHeaderTabView
        selectTab(targetTab.position)
        scrollToTab(targetTab)
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // Returning true while blocked consumes the event so the scroll view does not scroll;
        // otherwise false lets it scroll normally.
        if (ready || animating) return true
        if (event?.action == MotionEvent.ACTION_UP || event?.action == MotionEvent.ACTION_CANCEL) {
            animating = true
            updateScrollState(SCROLL_STATE_DRAGGING)
            Handler().postDelayed({
                val container = scrollView.getChildAt(0) as LinearLayout
                var minDiff = Integer.MAX_VALUE
                var nearestIndex = 0
                for (i in 0 until container.childCount) {
                    val tabView = container.getChildAt(i) as LoopHeaderTabView
                    // A third of a tab width is added in the scroll direction, e.g. 360 px tabs
                    // scrolling right at scrollX 1000: child 3 at 1080 scores |1000-1080+120|=40
                    // and child 2 at 720 scores 400, so child 3 wins.
                    val offset = if (scrollView.isScrollingRight) tabWidth / 3 else -tabWidth / 3
                    val diff = abs(scrollView.scrollX - tabView.left + offset)
                    // Child i is the tab at the left edge, so its right neighbour is the centred
                    // one; i counts only if that neighbour exists with a non-empty title, which
                    // rules out the last child.
                    if (minDiff > diff && !TextUtils.isEmpty((container.getChildAt(i + 1) as LoopHeaderTabView?)?.titleView?.text)) {
                        minDiff = diff
                        nearestIndex = i
                    }
                }
                // Selects the centred neighbour, child 4 in the example above.
                val nearestTab = tabContainer.getChildAt(nearestIndex + 1) as LoopHeaderTabView
                selectTab(nearestTab.position)
                scrollToTab(nearestTab)
            }, 100)
        }
        return false
    }

    interface OnTabChangeListener {
        fun onTabChanged(selected: Int, oldSelected: Int)
    }

    fun setOnTabChangeListener(listener: OnTabChangeListener?) {
        tabChangeListener = listener

    }

    /**
     * DeferredTabSelectRunnable sends READY, onClick and onTouch send DRAGGING, and scrollToTab's
     * timer sends IDLE.
     */
    companion object {
        const val SCROLL_STATE_IDLE = 0
        const val SCROLL_STATE_DRAGGING = 1
        const val SCROLL_STATE_SETTLING = 2
        const val SCROLL_STATE_READY = 3
    }
}
