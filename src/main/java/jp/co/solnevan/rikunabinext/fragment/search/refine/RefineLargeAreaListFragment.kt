/*
 * Top level of the area refine list. Each large area from the master DAO is shown with its name
 * and a clear button, and is marked when the current search condition contains it. Clearing
 * removes the area from the shared search condition and reports the change to the listener.
 * Selecting builds the next-level fragment for that area's code and swipe-back flag, then hands it
 * to the listener to attach.
 */
package jp.co.solnevan.rikunabinext.fragment.search.refine

import android.os.Bundle
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.db.master.LargeAreaDto
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.LargeAreaDao
import jp.co.solnevan.rikunabinext.presentation.presenter.SearchConditionHelper
import jp.co.solnevan.rikunabinext.presentation.view.adapter.ListViewAdapter
import jp.co.solnevan.rikunabinext.presentation.view.adapter.WithClearButtonListViewAdapter
import jp.co.solnevan.rikunabinext.util.AbTestUtil.SearchResultHopeRegister

/**
 * 地域絞込リストFragment(レイヤ１表示)
 *
 */
class RefineLargeAreaListFragment : CommonRefineListFragment(),
    WithClearButtonListViewAdapter.Callback<Any> {

    companion object {

        /**
         * The swipe-back flag is written through SearchResultHopeRegister, so it has to be read
         * back the same way.
         */
        fun newInstance(isSwipeBackEnabled: Boolean): RefineLargeAreaListFragment {
            val fragment = RefineLargeAreaListFragment()
            val bundle = Bundle()
            SearchResultHopeRegister.putFragmentArguments(
                bundle,
                FragmentArguments(
                    isSwipeBackEnabled
                )
            )
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getHeaderTextRes(): Int? {
        return R.string.refine_area_string
    }

    override fun createAdapter(): ListViewAdapter<*> {
        // The adapter is typed as Any, so each callback casts to LargeAreaDto. That holds because
        // getItems returns only LargeAreaDto, and any other type would throw ClassCastException.
        return object : WithClearButtonListViewAdapter<Any>(getHostActivity(), this@RefineLargeAreaListFragment) {
            override fun getItems(): List<LargeAreaDto> {
                // Builds a new DAO and reads every large area on each call.
                return LargeAreaDao(getHostActivity()).findAll()
            }

            override fun getLabel(item: Any): String {
                val largeAreaDto = item as LargeAreaDto
                return largeAreaDto.name
            }

            override fun isSelected(item: Any): Boolean {
                val largeAreaDto = item as LargeAreaDto
                // Selection state is read live from searchCondition, so it follows clear calls
                // made through this fragment.
                return SearchConditionHelper.containsLargeArea(searchCondition, largeAreaDto)
            }

        }
    }

    override fun clear(item: Any) {
        val largeAreaDto = item as LargeAreaDto
        // Changes searchCondition in place before notifying the listener, so the listener receives
        // the already updated object.
        SearchConditionHelper.removeLargeArea(searchCondition, largeAreaDto)
        listener.onSearchConditionChanged(searchCondition)
    }

    override fun select(item: Any) {
        val largeAreaDto = item as LargeAreaDto
        // An area with no code cannot be drilled into, so selecting it does nothing.
        val code = largeAreaDto.largeAreaCode ?: return

        val fragment: CommonRefineListFragment
        // Code "99" opens RefineMiddleEndAreaListFragment, and any other code, for example "03",
        // opens RefineMiddleAreaListFragment. Both receive the same code and swipe-back flag.
        if (code == "99") {
            fragment = RefineMiddleEndAreaListFragment()
            val bundle = Bundle()
            SearchResultHopeRegister.putFragmentArguments(
                bundle,
                RefineMiddleEndAreaListFragment.Companion.Arguments(
                    code,
                    this@RefineLargeAreaListFragment.isSwipeBackEnabled()
                )
            )
            fragment.arguments = bundle
        } else {
            fragment = RefineMiddleAreaListFragment()
            val bundle = Bundle()
            SearchResultHopeRegister.putFragmentArguments(
                bundle,
                RefineMiddleAreaListFragment.Companion.Arguments(
                    code,
                    this@RefineLargeAreaListFragment.isSwipeBackEnabled()
                )
            )
            fragment.arguments = bundle
        }
        // The listener attaches the next level; this fragment does not run the fragment
        // transaction itself.
        listener.attachFragment(fragment)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
