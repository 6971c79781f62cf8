/*
 * Adds error, no-permission and no-scout-resume views and a pull-to-refresh not-logged-in view to
 * the list screen's layout switching. Each of the three views has a top spacer whose height comes
 * from measureTopMarginPresenter.calculateOffset(148). If that presenter has not measured yet, a
 * pending flag is set in its place, and applyWaitingStatus later runs each flagged update once
 * before the parent's own waiting work. onViewsSwitched hides all three views and reset drops
 * their references, so they must be bound again after a reset.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.offer

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.presentation.presenter.SwitchLayoutPresenter
import jp.co.solnevan.rikunabinext.presentation.view.adapter.NotLoginItem
import jp.co.solnevan.rikunabinext.presentation.view.adapter.NotLoginRecyclerAdapter

open class OfferListSwitchLayoutPresenter(
    fragment: Fragment,
    contentView: View?,
    emptyContainer: View?,
    notLoginContainer: View?,
    protected val onRefreshCallback: (SwipeRefreshLayout) -> Unit,
    errorView: View?
) : SwitchLayoutPresenter(fragment, contentView, emptyContainer, notLoginContainer) {

    // エラー画面
    var errorView: View? = errorView

    // 許可が出ていない画面
    var noPermissionView: View? = null

    // レジュメ未登録画面
    var noScoutResumeView: View? = null

    // 計測前に要求された余白の更新を保留しておくフラグ
    private var pendingNoPermissionUpdate = false
    private var pendingNoScoutResumeUpdate = false
    private var pendingErrorSpaceUpdate = false

    /**
     * Only hides them; no method here makes these views visible.
     */
    override fun onViewsSwitched() {
        noPermissionView?.visibility = View.GONE
        noScoutResumeView?.visibility = View.GONE
        errorView?.visibility = View.GONE
    }

    override fun createNotLoginView(context: Context, questionActionButtonId: Int): View {
        val items = mutableListOf<NotLoginItem>()
        // 上に余白を追加
        items.add(NotLoginItem.Space(getNotLoginTopMargin()))
        items.add(NotLoginItem.MainForNoCassette(questionActionButtonId))
        val notLoginView = View.inflate(context, R.layout.view_not_login, null) as SwipeRefreshLayout
        // With the layout enabled, the swipe gesture can start a refresh.
        notLoginView.isEnabled = true
        val color = ContextCompat.getColor(context, R.color.main)
        // Passing one color four times keeps the spinner a single color through its whole
        // animation.
        notLoginView.setColorSchemeColors(color, color, color, color)
        notLoginView.setOnRefreshListener {
            // The spinner is stopped at once, and the callback gets the layout itself to act on.
            notLoginView.isRefreshing = false
            onRefreshCallback(notLoginView)
        }
        val recycler = notLoginView.findViewById<RecyclerView>(R.id.not_login_recycler)
        recycler.layoutManager = LinearLayoutManager(context)
        recycler.adapter = NotLoginRecyclerAdapter(context, items)
        return notLoginView
    }

    /**
     * The pending flags are kept. A later applyWaitingStatus then meets null views, so each update
     * does nothing and its flag is cleared.
     */
    override fun reset() {
        super.reset()
        noPermissionView = null
        noScoutResumeView = null
        errorView = null
    }

    /**
     * The three checks run in a fixed order: no-permission, then no-scout-resume, then error. Each
     * flag is cleared after its update.
     */
    override fun applyWaitingStatus() {
        if (pendingNoPermissionUpdate) {
            updateNoPermissionSpace()
            pendingNoPermissionUpdate = false
        }
        if (pendingNoScoutResumeUpdate) {
            updateNoScoutResumeSpace()
            pendingNoScoutResumeUpdate = false
        }
        if (pendingErrorSpaceUpdate) {
            updateErrorSpace()
            pendingErrorSpaceUpdate = false
        }
        super.applyWaitingStatus()
    }

    /**
     * With a null errorView it returns without setting a flag.
     */
    fun updateErrorSpace() {
        errorView?.run {
            if (!measureTopMarginPresenter.measured) {
                pendingErrorSpaceUpdate = true
                // This return is non-local: it leaves updateErrorSpace itself, not only the run
                // block.
                return
            }
            val space1 = findViewById<View>(R.id.common_error_message_top_space)
            val lp1 = space1.layoutParams
            lp1.height = measureTopMarginPresenter.calculateOffset(148)
            // The params are assigned back so the changed height is applied to the spacer.
            space1.layoutParams = lp1
        }
    }

    private fun updateNoPermissionSpace() {
        noPermissionView?.apply {
            // The spacer is looked up as nullable, so a view without it is skipped quietly. No
            // measured check is made here, so callers make it first.
            val space = findViewById<View?>(R.id.no_permission_space_top)
            space?.apply {
                val lp = layoutParams
                lp.height = measureTopMarginPresenter.calculateOffset(148)
                layoutParams = lp
            }
        }
    }

    fun bindNoPermissionView(v: View?, clickListener: View.OnClickListener) {

        // 許可が出ていない画面
        noPermissionView = v

        // v is stored even when it is null or not a ViewGroup, but in those cases no content is
        // added and no spacer is sized.
        val viewGroup = v as? ViewGroup ?: return
        val context = viewGroup.context ?: return

        // The id lookup keeps repeated binds to the same container from adding a second copy.
        val existingNoPermissionView = viewGroup.findViewById<View?>(R.id.message_list_no_permission_view)
        if (null == existingNoPermissionView) {
            val addView = createNoPermissionView(context, clickListener)
            // The base createNoPermissionView returns null, so nothing is added unless a subclass
            // overrides it.
            if (null != addView) {
                viewGroup.addView(addView)
            }
        }

        if (!measureTopMarginPresenter.measured) {
            pendingNoPermissionUpdate = true
            return
        }

        updateNoPermissionSpace()
    }

    private fun updateNoScoutResumeSpace() {
        noScoutResumeView?.apply {
            val space1 = findViewById<View>(R.id.no_scout_resume_space_top)
            val lp = space1.layoutParams
            lp.height = measureTopMarginPresenter.calculateOffset(148)
            space1.layoutParams = lp
        }
    }

    fun bindNoScoutResumeView(v: View?, clickListener: View.OnClickListener?) {

        // レジュメ未登録画面
        noScoutResumeView = v

        val viewGroup = v as? ViewGroup ?: return
        val context = viewGroup.context ?: return

        val existingNoScoutResumeView = viewGroup.findViewById<View?>(R.id.message_list_no_scout_resume_view)
        if (null == existingNoScoutResumeView) {
            // The layout is inflated without a parent, so addView gives it the container's default
            // layout params.
            val addView = View.inflate(context, R.layout.message_list_view_no_scout_resume, null)
            viewGroup.addView(addView)
        }
        // The button is searched for within v, so it is found inside content added just above. A
        // null clickListener leaves the button with no listener.
        noScoutResumeView?.run {
            val button1 = findViewById<View>(R.id.resume_register_button)
            button1?.setOnClickListener(clickListener)
        }

        if (!measureTopMarginPresenter.measured) {
            pendingNoScoutResumeUpdate = true
            return
        }

        updateNoScoutResumeSpace()
    }

    /**
     * Subclass hook. Its null result tells bindNoPermissionView there is nothing to add.
     */
    protected open fun createNoPermissionView(context: Context, clickListener: View.OnClickListener): View? {
        return null
    }
}
