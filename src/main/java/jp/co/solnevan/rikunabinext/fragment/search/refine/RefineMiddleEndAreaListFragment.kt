/*
 * Shows one large area as a header with its middle areas as selectable rows, and keeps the shared
 * searchCondition in step with each tap. The adapter built in createAdapter loads the header and
 * rows through the DAOs and derives checked state from searchCondition. Each callback first
 * changes searchCondition through SearchConditionHelper and only then calls
 * listener.onSearchConditionChanged, so the listener always receives the updated condition.
 */
package jp.co.solnevan.rikunabinext.fragment.search.refine

import android.text.TextUtils
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.db.master.LargeAreaDto
import jp.co.solnevan.rikunabinext.data.entity.db.master.MiddleAreaDto
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.LargeAreaDao
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.MiddleAreaDao
import jp.co.solnevan.rikunabinext.presentation.presenter.SearchConditionHelper
import jp.co.solnevan.rikunabinext.presentation.view.adapter.ListViewAdapter
import jp.co.solnevan.rikunabinext.presentation.view.adapter.SectionSelectionListViewAdapter
import jp.co.solnevan.rikunabinext.util.AbTestUtil
import org.parceler.Parcel

class RefineMiddleEndAreaListFragment : CommonRefineListFragment(),
    SectionSelectionListViewAdapter.Callback<Any, MiddleAreaDto> {

    // ========== FragmentArguments ==========
    companion object {
        /**
         * Only largeAreaCode selects what is shown; its empty default makes createHeader return a
         * bare LargeAreaDto instead of querying the database.
         */
        @Parcel
        data class Arguments(
                val largeAreaCode: String = "", val enableSwipeBack: Boolean = false)
            : FragmentArguments(enableSwipeBack)
    }

    // ========== Callback ==========

    override fun selectChildren(list: List<MiddleAreaDto>) {
        // The given middle areas are removed from the condition here, the mirror of
        // deselectChildren.
        SearchConditionHelper.removeMiddleAreas(searchCondition, *list.toTypedArray())
        listener.onSearchConditionChanged(searchCondition)
    }

    override fun deselectParent(parent: Any) {
        (parent as LargeAreaDto).let {
            // Removes the large area itself; the adapter's header check reads the same condition
            // through containsLargeAreaDirect.
            SearchConditionHelper.removeLargeArea(searchCondition, it)
            listener.onSearchConditionChanged(searchCondition)
        }
    }

    override fun selectParent(parent: Any) {
        (parent as LargeAreaDto).let {
            // The large area is removed first only when the condition already holds one of its
            // middle areas, and is then added in every case.
            if (SearchConditionHelper.containsMiddleAreaOfLarge(searchCondition, it)) {
                SearchConditionHelper.removeLargeArea(searchCondition, it)
            }
            SearchConditionHelper.addLargeArea(searchCondition, it)
            listener.onSearchConditionChanged(searchCondition)
        }
    }

    /**
     * Deselecting children adds them to the condition, the inverse of selectChildren.
     */
    override fun deselectChildren(list: List<MiddleAreaDto>) {
        SearchConditionHelper.addMiddleAreas(searchCondition, *list.toTypedArray())
        listener.onSearchConditionChanged(searchCondition)
    }

    // ========== Abstract ==========

    override fun getHeaderTextRes(): Int? = R.string.refine_area_string

    /**
     * The fragment passes itself as the adapter callback, so row and header taps come back to the
     * select and deselect methods above.
     */
    override fun createAdapter(): ListViewAdapter<*> = object : SectionSelectionListViewAdapter<Any, MiddleAreaDto>(
            hostActivity,
            this) {

        override fun getChildLabel(item: MiddleAreaDto) = item.name

        // The label is the large area name followed by the search_all_offer string.
        override fun getHeaderLabel(parent: Any) =
                (parent as LargeAreaDto).name + activity?.getString(R.string.search_all_offer)

        override fun isHeaderSelected(parent: Any): Boolean
                = SearchConditionHelper.containsLargeAreaDirect(
                    searchCondition,
                    parent as LargeAreaDto)

        // A row shows as checked when its large area covers it or when the middle area itself is
        // in the condition.
        override fun isChildSelected(item: MiddleAreaDto): Boolean
                = SearchConditionHelper.isMiddleAreaUnderLarge(
                    searchCondition,
                    item) || SearchConditionHelper.containsMiddleArea(
                            searchCondition,
                            item)

        // Runs a database query for the parent's largeAreaCode on every call.
        override fun getChildrenOf(parent: Any): List<MiddleAreaDto> =
                // ミドルのリストを取得
                MiddleAreaDao(activity).findByLargeAreaCode((parent as LargeAreaDto).largeAreaCode)

        override fun createHeader(): Any {
            // Falls back to a default Arguments() when the fragment arguments yield none.
            val largeAreaCode =
                    AbTestUtil.SearchResultHopeRegister.getFragmentArguments(arguments, Arguments()).largeAreaCode
            return if (TextUtils.isEmpty(largeAreaCode)) {
                LargeAreaDto()
            } else {
                // ラージを１つ取得
                LargeAreaDao(activity).getByCode(largeAreaCode)
            }
        }
    }

    /**
     * Only delegates to the superclass.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
