/*
 * Base for home tabs that show jobs in a RecyclerView with a vertical LinearLayoutManager.
 * onCreateView inflates the layout and stores the recycler view and its layout manager in fields.
 * It also registers a scroll listener that keeps pendingCount at the last visible adapter
 * position. The scroll and top-of-list queries then read those fields. Subclasses supply the
 * adapter; methods that use the fields with !! or checkNotNull throw before onCreateView has run.
 */
package jp.co.solnevan.rikunabinext.fragment.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import jp.co.solnevan.rikunabinext.R

abstract class HomeRecycleFragment : BaseHomeListFragment() {

    var recyclerView: RecyclerView? = null
    var layoutManager: LinearLayoutManager? = null

    abstract val recyclerAdapter: RecyclerView.Adapter<*>?

    override fun isLoadingMore(): Boolean = recyclerAdapter != null

    override fun isDataReady(): Boolean = recyclerView == null

    override fun getListItemCount(): Int = recyclerAdapter?.itemCount ?: 0

    /**
     * The adapter position of the first visible item, or -1 (RecyclerView.NO_POSITION) when
     * nothing is visible.
     */
    override fun getScrollOffset(): Int = layoutManager!!.findFirstVisibleItemPosition()

    override fun getScrollView(): View? = recyclerView!!.getChildAt(0)

    override fun setExamIds(examIds: List<String>?) {
    }

    override fun isAvailable(): Boolean {
        val recyclerView: RecyclerView? = recyclerView
        checkNotNull(recyclerView)

        // Counts as the top when no child is laid out, or when the first child is adapter position
        // 0 and its top sits exactly at the top padding. With paddingTop 10, a top of 10 is the
        // top, while a top of 4 (scrolled by 6px) is not.
        val firstvis: View? = recyclerView.getChildAt(0)
        // 見えている要素がない場合は

        return (firstvis == null) || (recyclerView.getChildAdapterPosition(firstvis) == 0 && (firstvis.getTop() - recyclerView.getPaddingTop()) == 0)
    }

    /**
     * スクロール対象Viewを取得する
     *
     * @param view FragmentのRootView
     * @return recycler view
     */
    override fun findHeaderView(view: View): View {
        // The recycler view itself serves as the header view and throws if it has not been created
        // yet.
        return recyclerView!!
    }

    override fun findErrorView(view: View): View {
        return view.findViewById(R.id.home_recommend_error)
    }

    public override fun scrollToTop(): Boolean {
        val recyclerView: RecyclerView? = recyclerView
        checkNotNull(recyclerView)
        // Reads the adapter attached to the view rather than recyclerAdapter, and reports false
        // when no adapter is attached.
        val adapter: RecyclerView.Adapter<*>? = recyclerView.adapter
        if (adapter == null) return false

        if (adapter.itemCount > 0 && recyclerView.canScrollVertically(-1)) {
            recyclerView.smoothScrollToPosition(0)
            return true
        }
        return false
    }

    override fun findRecommendView(view: View): View {
        val recommend: View? = view.findViewById(R.id.recommend_accident)
        checkNotNull(recommend)
        recommend.setNestedScrollingEnabled(true)
        return recommend
    }

    override fun findProgressView(view: View): View? {
        return view.findViewById(R.id.home_recommend_progress)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.home_recommend_recycler_list, container, false)

        val recyclerView = view.findViewById<RecyclerView>(R.id.home_recommend_recyclerview)
        this.recyclerView = recyclerView

        val layoutManager = LinearLayoutManager(commonActivity)
        this.layoutManager = layoutManager
        recyclerView.layoutManager = layoutManager

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Unlike the ListView version, which stores a count, this stores the last visible
                // position; with items 0 to 7 visible it becomes 7. It updates on every scroll,
                // whether or not isReloading is set.
                pendingCount = this@HomeRecycleFragment.layoutManager!!.findLastVisibleItemPosition()
            }
        })
        recyclerView.isNestedScrollingEnabled = true

        return view
    }

}
