/*
 * Builds the sort-type list in a sliding-up panel and forwards a tapped type to the delegate.
 * showSortDialog marks the current type, installs a back-key handler, attaches a slide listener
 * and expands the panel. When the panel reaches COLLAPSED, the listener undoes that setup: it
 * clears the key handler, hides the overlays, detaches itself, resets isExpanded and releases
 * backPressGate. hideSortDialog sets HIDDEN and tells the delegate at once. The presenter also
 * implements the delegate interface by forwarding each call to the wrapped delegate.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.torvano

import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.sothree.slidinguppanel.SlidingUpPanelLayout

import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity
import jp.co.solnevan.rikunabinext.presentation.view.adapter.torvano.TorvanoSortDialogAdapter
import jp.co.solnevan.rikunabinext.util.AbTestUtil
import jp.co.solnevan.rikunabinext.util.MastersUtil

/**
 * 気になるソート絞り込み欄プレゼンター
 */
class TorvanoSortDialogPresenter(view: View, private val eventDelegate: TorvanoSortDialogEventDelegate) : TorvanoSortDialogEventDelegate {
    /**
     * Initialised before the init block runs, because property initialisers and init blocks
     * execute in declaration order.
     */
    private val viewHolder = ViewHolder(view)
    /**
     * Stays null when the layout has no context, and showSortDialog then skips the selection
     * update.
     */
    private var adapter: TorvanoSortDialogAdapter? = null
    /**
     * Becomes true in showSortDialog and false only when the panel reaches COLLAPSED.
     */
    var isExpanded = false

    init {
        viewHolder.sortDialogLayout.context?.let { context ->
            viewHolder.sortRecyclerView.apply {
                layoutManager = LinearLayoutManager(context)

                // ソート対象タグ
                val topic = TorvanoSortType.TOPIC
                val add = TorvanoSortType.ADD
                val alert = TorvanoSortType.ALERT

                // The A/B check puts alert or add first, and topic is always last.
                val sortListAnyway =
                    if (AbTestUtil.InterestedJobList.isConsiderSortOrder(context)) {
                        arrayListOf(alert, add, topic)
                    } else {
                        arrayListOf(add, alert, topic)
                    }

                // The row callback calls eventDelegate directly rather than this presenter's
                // override, although both end at the same call.
                this@TorvanoSortDialogPresenter.adapter = TorvanoSortDialogAdapter(context, sortListAnyway) { type ->
                    eventDelegate.onSortTypeSelected(type)
                }
                // this@ is needed because inside apply, adapter refers to the RecyclerView's own
                // property.
                adapter = this@TorvanoSortDialogPresenter.adapter
                val itemAnimator = itemAnimator
                if (itemAnimator is SimpleItemAnimator) {
                    // Disabling change animations lets the notifyItemChanged calls in
                    // showSortDialog rebind rows without a cross-fade.
                    itemAnimator.supportsChangeAnimations = false
                }
            }
        }
    }

    inner class ViewHolder(view: View) {
        val sortDialogLayout: FrameLayout = view.findViewById(R.id.dialog_torvano_list_sort)
        val sortRecyclerView: RecyclerView = view.findViewById(R.id.dialog_torvano_list_sort_list)
        val slidingPanel: SlidingUpPanelLayout = view.findViewById(R.id.examination_slide_up)
        val narrowFilter: View = view.findViewById(R.id.filter_narrow)
        val narrowFilterAnimation: View = view.findViewById(R.id.filter_narrow_for_animation)

        init {
            // A tap on the faded area outside the panel hides the dialog.
            slidingPanel.setFadeOnClickListener {
                hideSortDialog()
            }
        }
    }

    /**
     * Opens the panel with the current sort type checked. While it is open the back key closes it,
     * and the listener added here follows the panel until it collapses.
     */
    fun showSortDialog(fragmentView: View, current: TorvanoSortType?) {
        adapter?.let { adapter ->
            val position = adapter.itemList.indexOf(current)
            if (position != -1 && position != adapter.selectedPosition) {
                val preSelect = adapter.selectedPosition
                adapter.selectedPosition = position
                // The old row must rebind too, or its check mark would remain.
                adapter.notifyItemChanged(preSelect)
                adapter.notifyItemChanged(position)
            }
        }
        // With no activity, no back-key handler is installed, yet the panel still opens.
        getActivity()?.customKeyEventHandler = TorvanoSortDialogKeyEventHandler(this)
        isExpanded = true
        viewHolder.narrowFilterAnimation.visibility = View.VISIBLE
        // Each call adds a new listener, and a listener is removed only when the panel reaches
        // COLLAPSED.
        viewHolder.slidingPanel.addPanelSlideListener(PanelSlideListener(fragmentView))
        viewHolder.slidingPanel.panelState = SlidingUpPanelLayout.PanelState.EXPANDED
    }

    fun hideSortDialog() {
        viewHolder.slidingPanel.panelState = SlidingUpPanelLayout.PanelState.HIDDEN
        // The delegate is told immediately and does not wait for the panel's state change.
        eventDelegate.onDismiss()
    }

    override fun onDismiss() {
        eventDelegate.onDismiss()
    }

    /**
     * ソートタイプ選択時
     */
    override fun onSortTypeSelected(sortType: TorvanoSortType) {
        eventDelegate.onSortTypeSelected(sortType)
    }

    override fun getActivity(): CommonFragmentActivity? {
        return eventDelegate.getActivity()
    }

    inner class PanelSlideListener(private val fragmentView: View) : SlidingUpPanelLayout.PanelSlideListener {

        /**
         * Starts at 0, so the first slide to a positive offset counts as rising.
         */
        private var lastSlideOffset = 0f

        override fun onPanelStateChanged(
            panel: View?,
            previousState: SlidingUpPanelLayout.PanelState?,
            newState: SlidingUpPanelLayout.PanelState?
        ) {
            // If the activity is gone, state changes are ignored entirely, so no cleanup runs.
            getActivity()?.run {
                when (newState) {
                    SlidingUpPanelLayout.PanelState.COLLAPSED -> {
                        customKeyEventHandler = null
                        viewHolder.narrowFilter.visibility = View.GONE
                        viewHolder.slidingPanel.removePanelSlideListener(this@PanelSlideListener)
                        isExpanded = false
                        viewHolder.narrowFilterAnimation.visibility = View.GONE
                        // The gate is released on both COLLAPSED and EXPANDED, so each finished
                        // transition frees it.
                        BaseFragmentActivity.backPressGate.release()
                    }
                    SlidingUpPanelLayout.PanelState.EXPANDED -> {
                        viewHolder.narrowFilter.visibility = View.VISIBLE
                        viewHolder.narrowFilterAnimation.visibility = View.GONE
                        BaseFragmentActivity.backPressGate.release()
                    }
                    else -> { }
                }
            }
        }

        override fun onPanelSlide(panel: View?, slideOffset: Float) {
            // A rising offset clears the light status bar, and a falling or unchanged offset sets
            // it.
            if (lastSlideOffset < slideOffset) {
                MastersUtil.clearLightStatusBar(fragmentView)
            } else {
                MastersUtil.setLightStatusBar(fragmentView)
            }

            lastSlideOffset = slideOffset
        }
    }
}
