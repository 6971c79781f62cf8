/*
 * Shows one large area as a section header with its middle areas as rows, and turns taps into
 * edits of the shared searchCondition. The adapter from createAdapter reads the large-area code
 * from the fragment arguments, loads the header through LargeAreaDao and the rows through
 * MiddleAreaDao, and asks SearchConditionHelper whether each item is checked. Each Callback method
 * edits searchCondition through SearchConditionHelper and then reports it with
 * listener.onSearchConditionChanged. clearChild does not edit the condition; it opens
 * RefineSmallAreaListFragment for the tapped middle area.
 */
package jp.co.solnevan.rikunabinext.fragment.search.refine

import android.os.Bundle
import android.text.TextUtils
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.db.master.LargeAreaDto
import jp.co.solnevan.rikunabinext.data.entity.db.master.MiddleAreaDto
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.LargeAreaDao
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.MiddleAreaDao
import jp.co.solnevan.rikunabinext.presentation.presenter.SearchConditionHelper
import jp.co.solnevan.rikunabinext.presentation.view.adapter.ListViewAdapter
import jp.co.solnevan.rikunabinext.presentation.view.adapter.SectionWithClearButtonListViewAdapter
import jp.co.solnevan.rikunabinext.util.AbTestUtil.SearchResultHopeRegister
import org.parceler.Parcel

class RefineMiddleAreaListFragment : CommonRefineListFragment(), SectionWithClearButtonListViewAdapter.Callback<Any, Any> {

    override fun selectParent(parentItem: Any) {
        // 大エリアの変更
        val largeArea = parentItem as LargeAreaDto
        // removeLargeArea runs before addLargeArea only when a middle or small area under this
        // large area is already present; otherwise the large area is just added.
        if (SearchConditionHelper.containsMiddleAreaOfLarge(searchCondition, largeArea) ||
                SearchConditionHelper.containsSmallAreaOfLarge(searchCondition, largeArea)) {
            SearchConditionHelper.removeLargeArea(searchCondition, largeArea)
        }
        SearchConditionHelper.addLargeArea(searchCondition, largeArea)
        listener.onSearchConditionChanged(searchCondition)
    }

    override fun deselectParent(parentItem: Any) {
        // 大エリアの変更
        val largeArea = parentItem as LargeAreaDto
        SearchConditionHelper.removeLargeArea(searchCondition, largeArea)
        listener.onSearchConditionChanged(searchCondition)
    }

    @Suppress("UNCHECKED_CAST")
    override fun selectChildren(itemList: List<Any>) {
        // 中エリアの変更
        val area = (itemList as List<MiddleAreaDto>).toTypedArray()
        SearchConditionHelper.removeMiddleAreas(searchCondition, *area)
        listener.onSearchConditionChanged(searchCondition)
    }

    @Suppress("UNCHECKED_CAST")
    override fun deselectChildren(list: List<Any>) {
        // 中エリアの変更
        val area = (list as List<MiddleAreaDto>).toTypedArray()
        SearchConditionHelper.addMiddleAreas(searchCondition, *area)
        listener.onSearchConditionChanged(searchCondition)
    }

    override fun clearChild(item: Any) {
        // 小エリアに行く
        val middleAreaCode = (item as MiddleAreaDto).middleAreaCode
        // The current swipe-back state is copied into the new fragment's Arguments alongside the
        // middle-area code.
        val enableSwipeBack = isSwipeBackEnabled
        val fragment = RefineSmallAreaListFragment()
        val arguments = Bundle()
        // Arguments are written with SearchResultHopeRegister, the same helper createHeader uses
        // to read them, so both sides must change together.
        SearchResultHopeRegister.putFragmentArguments(
                arguments,
                RefineSmallAreaListFragment.Companion.Arguments(middleAreaCode, enableSwipeBack)
        )
        fragment.arguments = arguments
        listener.attachFragment(fragment)
    }

    override fun getHeaderTextRes(): Int? = R.string.refine_area_string

    override fun createAdapter(): ListViewAdapter<*> {
        return object : SectionWithClearButtonListViewAdapter<Any, Any>(getHostActivity(), this) {
            override fun getHeaderLabel(header: Any): String {
                // For example, a large area with a given name is shown as that name followed by
                // the search_all_offer text.
                return (header as LargeAreaDto).name + getHostActivity().getString(R.string.search_all_offer)
            }

            override fun getChildLabel(child: Any): String {
                return (child as MiddleAreaDto).name
            }

            override fun isHeaderSelected(header: Any): Boolean {
                return SearchConditionHelper.containsLargeAreaDirect(searchCondition, header as LargeAreaDto)
            }

            override fun isChildSelected(child: Any): Boolean {
                val area = child as MiddleAreaDto
                // A row is checked when either isMiddleAreaUnderLarge or containsMiddleArea is
                // true for the current searchCondition.
                return SearchConditionHelper.isMiddleAreaUnderLarge(searchCondition, area) || SearchConditionHelper.containsMiddleArea(searchCondition, area)
            }

            override fun isChildSelected2(child: Any): Boolean {
                val area = child as MiddleAreaDto
                // Same first test as isChildSelected, but membership is checked with contains on
                // middleAreaList, which depends on MiddleAreaDto equality.
                return (SearchConditionHelper.isMiddleAreaUnderLarge(searchCondition, area) || searchCondition.middleAreaList.contains(area))
            }

            override fun createHeader(): Any {
                // パラメータの取得
                val args = SearchResultHopeRegister.getFragmentArguments(arguments, RefineMiddleAreaListFragment.Companion.Arguments())
                val largeArea = if (TextUtils.isEmpty(args.largeAreaCode)) {
                    LargeAreaDto()
                } else {
                    LargeAreaDao(getHostActivity()).getByCode(args.largeAreaCode)
                }
                return largeArea
            }

            override fun getChildrenOf(header: Any): List<MiddleAreaDto> {
                val area = header as LargeAreaDto
                val dao = MiddleAreaDao(getHostActivity())
                // Rows are queried from the database by the header's largeAreaCode on every call.
                return dao.findByLargeAreaCode(area.largeAreaCode)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        @Parcel(Parcel.Serialization.BEAN)
        data class Arguments(
                val largeAreaCode: String = "",
                val enableSwipeBack: Boolean = false
        ) : CommonRefineListFragment.FragmentArguments(enableSwipeBack)
    }
}
