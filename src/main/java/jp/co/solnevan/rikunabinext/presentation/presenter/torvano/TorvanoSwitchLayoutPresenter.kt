/*
 * Extends SwitchLayoutPresenter with an optional third view that can hold an empty-state view
 * built by subclasses, and passes filter-button calls on to an ExaminationListFragment found
 * through the fragment's activity. The empty view can be added only after the top margin has been
 * measured, so an earlier request is stored and replayed from applyWaitingStatus. reset drops both
 * held references before running the base reset.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.torvano

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.fragment.torvano.CommonExaminationFragment
import jp.co.solnevan.rikunabinext.fragment.torvano.ExaminationListFragment
import jp.co.solnevan.rikunabinext.presentation.presenter.SwitchLayoutPresenter

open class TorvanoSwitchLayoutPresenter(
    fragment: Fragment,
    contentView: View,
    emptyContainerView: View,
    notLogInContainerView: View,
    var contentView3: View?
) : SwitchLayoutPresenter(
    fragment, contentView, emptyContainerView, notLogInContainerView
) {
    /**
     * Resolved once, at construction; stays null unless the fragment is a
     * CommonExaminationFragment whose activity is showing an ExaminationListFragment.
     */
    private var listFragment =
        (fragment as? CommonExaminationFragment)?.commonActivity?.currentFragment as? ExaminationListFragment

    /**
     * Lets one view switch leave contentView3 visible; onViewsSwitched sets it back to false after
     * each use.
     */
    var skipHide: Boolean = false

    @StringRes
    protected var pendingStringRes: Int? = null

    @CallSuper
    override fun onViewsSwitched() {
        if (!skipHide) {
            contentView3?.visibility = View.GONE
        }
        skipHide = false
    }

    override fun reset() {
        listFragment = null
        contentView3 = null
        super.reset()
    }

    override fun applyWaitingStatus() {
        pendingStringRes?.let {
            addEmptyView(it)
        }
        pendingStringRes = null
        super.applyWaitingStatus()
    }

    fun addEmptyView(@StringRes string: Int) {
        // Does nothing when there is no ViewGroup to add to.
        val context = (contentView3 as? ViewGroup)?.context ?: return
        if (!measureTopMarginPresenter.measured) {
            pendingStringRes = string
            return
        }
        // Skips adding when a view with the empty_narrow_torvano_view id is already present.
        if ((contentView3 as? ViewGroup)?.findViewById<View>(R.id.empty_narrow_torvano_view) == null) {
            createEmptyView(context, string)?.let {
                (contentView3 as? ViewGroup)?.addView(it)
            }
        }
    }

    fun reloadList() {
        listFragment?.hideFilterButtons()
    }

    fun selectTab(fromTabName: String) {
        listFragment?.updateFilterButtons(fromTabName)
    }

    //メッセージ
    open fun createEmptyView(context: Context, @StringRes string: Int): View? = null

}
