/*
 * Base for home list tabs that stub out list behaviour: no items, no result count, zero scroll
 * offset and never loading more. Item clicks, removals and exam IDs are ignored, and the result
 * count log always receives null. Subclasses may override isIgnoreListEnabled to hide the footer
 * and releaseResources to free state once the view is destroyed.
 */
package jp.co.solnevan.rikunabinext.fragment.home

import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry

abstract class HomeIgnoreListFragment : BaseHomeListFragment() {

    override fun isDataReady(): Boolean = view == null

    override fun isLoadingMore(): Boolean = false

    override fun getListItemCount(): Int = 0

    override fun getResultCount(): Int? = null

    override fun getScrollOffset(): Int = 0

    open val isIgnoreListEnabled: Boolean
        get() = false

    override fun shouldHideFooter(): Boolean {
        return isIgnoreListEnabled
    }

    override fun onItemClicked(entry: CommonNListJobEntry?) {}
    override fun onItemRemoved(entry: CommonNListJobEntry?) {}
    override fun sendResultCountLog(integer: Int?) {
        super.sendResultCountLog(null)
    }

    override fun setExamIds(exmas: List<String>?) {}
    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // INVISIBLE hides the footer but keeps its layout space, and a layout without this
        // container is tolerated.
        val container = view.findViewById<View>(R.id.home_list_footer_container)
        if (container != null) {
            container.visibility = View.INVISIBLE
        }
    }

    override fun getScrollView(): View? = view

    open fun releaseResources() {}
    override fun onDestroyView() {
        super.onDestroyView()
        releaseResources()
    }
}
