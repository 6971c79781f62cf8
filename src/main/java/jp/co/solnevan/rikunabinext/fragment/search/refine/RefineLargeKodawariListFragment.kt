/*
 * Top level of the kodawari refine list. It lists kodawari groups from the master DAO, grouped by
 * code and labelled by sysName, each with a clear button. A group is marked when the search
 * condition holds its sys code. Clearing removes that code from the shared search condition and
 * notifies the listener. Selecting opens RefineKodawariListFragment for that group through the
 * listener.
 */
package jp.co.solnevan.rikunabinext.fragment.search.refine

import android.os.Bundle
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.db.master.KodawariDto
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.KodawariDao
import jp.co.solnevan.rikunabinext.presentation.presenter.SearchConditionHelper
import jp.co.solnevan.rikunabinext.presentation.view.adapter.ListViewAdapter
import jp.co.solnevan.rikunabinext.presentation.view.adapter.RefineLargeKodawariListAdapter
import jp.co.solnevan.rikunabinext.presentation.view.adapter.WithClearButtonListViewAdapter
import jp.co.solnevan.rikunabinext.util.AbTestUtil.SearchResultHopeRegister

/**
 * こだわり検索絞込リストFragment(レイヤ１表示)
 *
 */
class RefineLargeKodawariListFragment : CommonRefineListFragment(),
    WithClearButtonListViewAdapter.Callback<Any?> {

    companion object {

        fun newInstance(isSwipeBackEnabled: Boolean): RefineLargeKodawariListFragment {
            val fragment = RefineLargeKodawariListFragment()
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
        return R.string.refine_kodawari_string
    }

    override fun createAdapter(): ListViewAdapter<*> {
        val context = getHostActivity()
        return object : RefineLargeKodawariListAdapter(
            context,
            this@RefineLargeKodawariListFragment
        ) {
            // Gives the adapter a typed reference back to this fragment.
            override val fragment: RefineLargeKodawariListFragment
                get() = this@RefineLargeKodawariListFragment

            override fun getItems(): List<KodawariDto> {
                // One row per code, as the DAO groups it, read again on each call.
                return KodawariDao(context).findAllGroupedByCode()
            }

            override fun getLabel(item: Any?): String {
                // A null item or a null sysName shows as an empty label.
                return (item as KodawariDto?)?.sysName ?: ""
            }

            override fun isSelected(item: Any?): Boolean {
                // The cast allows null, so a null item reaches the helper unchanged.
                val kodawariDto = item as KodawariDto?
                return SearchConditionHelper.containsKodawariSysCode(searchCondition, kodawariDto)
            }

        }
    }

    /**
     * Changes searchCondition in place, then hands the same object to the listener.
     */
    override fun clear(item: Any?) {
        val kodawariDto = item as KodawariDto?
        SearchConditionHelper.removeKodawariBySysCode(searchCondition, kodawariDto)
        listener.onSearchConditionChanged(searchCondition)
    }

    override fun select(item: Any?) {
        // Unlike the other callbacks, this cast is non-null and throws on a null item.
        val kodawariDto = item as KodawariDto
        val fragment = RefineKodawariListFragment()
        val bundle = Bundle()
        // The next level receives both sysCode and sysName along with the swipe-back flag, written
        // through SearchResultHopeRegister.
        SearchResultHopeRegister.putFragmentArguments(
            bundle,
            RefineKodawariListFragment.FragmentArguments(
                kodawariDto.sysCode,
                kodawariDto.sysName,
                this@RefineLargeKodawariListFragment.isSwipeBackEnabled()
            )
        )
        // Arguments are set before the listener attaches the fragment, so they are in place when
        // it first reads them.
        fragment.setArguments(bundle)
        listener.attachFragment(fragment)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
