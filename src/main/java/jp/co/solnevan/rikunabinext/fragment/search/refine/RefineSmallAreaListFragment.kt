/*
 * Shows one middle area and its small areas as a two-level selectable list, and turns taps into
 * edits of the shared searchCondition. onCreate reads the middle area code from the fragment
 * arguments and loads the parent item and its small areas from the master tables. The anonymous
 * adapter from createAdapter then uses that data for its labels and selection state. Each of the
 * four Callback methods edits searchCondition through SearchConditionHelper and then reports it
 * with listener.onSearchConditionChanged. onCreate must run before createAdapter, because the
 * adapter's header reads the lateinit parentItem.
 */
package jp.co.solnevan.rikunabinext.fragment.search.refine

import android.os.Bundle
import android.text.TextUtils
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.db.master.MiddleAreaDto
import jp.co.solnevan.rikunabinext.data.entity.db.master.SmallAreaDto
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.MiddleAreaDao
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.SmallAreaDao
import jp.co.solnevan.rikunabinext.presentation.presenter.SearchConditionHelper
import jp.co.solnevan.rikunabinext.presentation.view.adapter.ListViewAdapter
import jp.co.solnevan.rikunabinext.presentation.view.adapter.SectionSelectionListViewAdapter
import jp.co.solnevan.rikunabinext.util.AbTestUtil.SearchResultHopeRegister

class RefineSmallAreaListFragment : CommonRefineListFragment(),
        SectionSelectionListViewAdapter.Callback<MiddleAreaDto, SmallAreaDto> {
    /**
     * 多階層ListViewの親項目(中エリアアイテム)
     */
    private lateinit var parentItem: MiddleAreaDto
    /**
     * 小エリアリスト
     */
    private var smallAreaList: List<SmallAreaDto> = emptyList()
    /**
     * 中エリアコード
     */
    private var middleAreaCode: String = ""

    override fun getHeaderTextRes(): Int = R.string.refine_area_string

    /**
     * 選択中から除外
     */
    override fun selectChildren(child: List<SmallAreaDto>?) {
        if (child != null) {
            // Despite its name, this removes the given small areas from the condition; a null list
            // leaves the condition unchanged and sends no change notice.
            SearchConditionHelper.removeSmallAreas(context, searchCondition, *child.toTypedArray())
            listener.onSearchConditionChanged(searchCondition)
        }
    }

    /**
     * 親項目がトグルされた時の処理
     */
    override fun deselectParent(middleAreaDto: MiddleAreaDto?) {
        if (middleAreaDto != null) {
            // If a selected large area covers this middle area, that large area is dropped and
            // replaced by all of its middle areas, so the removal below leaves the siblings
            // selected. Example: large area L with middle areas A, B and C is selected and the
            // user deselects B; L is removed, A, B and C are added, then B is removed, leaving A
            // and C.
            if (SearchConditionHelper.isMiddleAreaUnderLarge(searchCondition, middleAreaDto)) {
                val iterator = searchCondition.largeAreaList.iterator()
                while (iterator.hasNext()) {
                    val largeAreaDto = iterator.next()
                    if (TextUtils.equals(middleAreaDto.largeAreaCode, largeAreaDto.largeAreaCode)) {
                        // Removing through the iterator, rather than through the list, avoids a
                        // ConcurrentModificationException while the loop is still walking
                        // largeAreaList.
                        iterator.remove()
                        // 所属する大エリアの選択を解除し、その大エリアの中エリアを選択条件に設定します
                        val dao = MiddleAreaDao(requireActivity())
                        // The large area's middle areas are added to the middleAreaList, so entries
                        // already in it are kept.
                        SearchConditionHelper.addMiddleAreas(searchCondition,
                                *dao.findByLargeAreaCode(middleAreaDto.largeAreaCode).toTypedArray())
                        // Only the first large area with a matching code is replaced.
                        break
                    }
                }
            }

            // Runs whether or not a large area was split above, so this middle area is never left
            // in the condition.
            SearchConditionHelper.removeMiddleAreas(searchCondition, middleAreaDto)

            listener.onSearchConditionChanged(searchCondition)
        }
    }

    /**
     * 親項目がクリックされた時の処理
     */
    override fun selectParent(middleAreaDto: MiddleAreaDto?) {
        if (middleAreaDto != null) {
            // 新しい中エリアをリストに追加します
            // 配下の小エリアが選択済みの場合は、先に削除します
            if (SearchConditionHelper.containsSmallAreaOfMiddle(searchCondition, middleAreaDto)) {
                SearchConditionHelper.removeMiddleAreas(searchCondition, middleAreaDto)
            }
            // When no small area under it was selected, the middle area is added without any prior
            // removal.
            SearchConditionHelper.addMiddleAreas(searchCondition, middleAreaDto)

            listener.onSearchConditionChanged(searchCondition)
        }
    }

    /**
     * Works as the reverse of selectChildren: the given small areas are added, and a null list
     * changes nothing and sends no notice.
     */
    override fun deselectChildren(child: List<SmallAreaDto>?) {
        // 小エリアを検索条件に追加します
        if (child != null) {
            SearchConditionHelper.addSmallAreas(searchCondition, *child.toTypedArray())

            listener.onSearchConditionChanged(searchCondition)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // パラメータ－からフィールドに保存します
        val fragmentArguments = SearchResultHopeRegister.getFragmentArguments(arguments,
                RefineSmallAreaListFragment.Companion.Arguments())
        middleAreaCode = fragmentArguments.middleAreaCode

        // DBから中エリアのデータを取得します
        parentItem = if (TextUtils.isEmpty(middleAreaCode)) {
            // An empty code gives a blank MiddleAreaDto instead of a database lookup, and the
            // small areas are then fetched using that blank item's middleAreaCode.
            MiddleAreaDto()
        } else {
            val dao = MiddleAreaDao(activity)
            dao.findRecord(middleAreaCode, true)
        }

        // 親項目の小エリアアイテムを取得します
        val dao = SmallAreaDao(activity)
        // This list's size decides both getChildrenOf and getHeaderLabel.
        smallAreaList = dao.findByMiddleAreaCode(parentItem.middleAreaCode)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun createAdapter(): ListViewAdapter<*> {
        // 小エリアのリストを設定します
        return object : SectionSelectionListViewAdapter<MiddleAreaDto, SmallAreaDto>(activity, this@RefineSmallAreaListFragment) {
            override fun createHeader(): MiddleAreaDto {
                return parentItem
            }

            override fun getChildrenOf(parent: MiddleAreaDto): List<SmallAreaDto> {
                // 小エリアが一つの場合、中エリアのアイテムを表示して、小エリア一つで使用してください
                return if (smallAreaList.size == 1) {
                    emptyList()
                } else smallAreaList
            }

            override fun getHeaderLabel(dto: MiddleAreaDto): String {
                // 小エリアが一つしかない場合は、小エリアの名前を表示します
                // そうしないと、中エリア−>すべて
                return if (smallAreaList.size == 1) {
                    smallAreaList[0].name
                } else dto.name + this@RefineSmallAreaListFragment.activity?.getString(R.string.search_all_offer)

            }

            override fun getChildLabel(dto: SmallAreaDto): String {
                return dto.name
            }

            /**
             * A header also counts as selected when its large area is selected, which is the case
             * deselectParent handles by splitting the large area.
             */
            override fun isHeaderSelected(middleAreaDto: MiddleAreaDto): Boolean {
                // 同じ中エリアがすでに選択されているかどうかを確認します。
                // もしくは所属する大エリアが選択されているかどうかを確認します。
                return SearchConditionHelper.isMiddleAreaUnderLarge(searchCondition, middleAreaDto)
                        || SearchConditionHelper.containsSameMiddleArea(searchCondition, middleAreaDto)


            }

            /**
             * A child row shows as selected when the child itself, its middle area or its large
             * area is in the condition.
             */
            override fun isChildSelected(smallAreaDto: SmallAreaDto): Boolean {
                // 同じ小エリアまたは所属する中エリアがすでに選択されているかどうかを確認します。
                // もしくは所属する大エリアが選択されているかどうかを確認します。
                return SearchConditionHelper.isSmallAreaUnderLarge(searchCondition, smallAreaDto)
                        || SearchConditionHelper.containsMiddleAreaOfSmall(searchCondition, smallAreaDto)
                        || SearchConditionHelper.containsSmallArea(searchCondition, smallAreaDto)
            }
        }
    }

    companion object {
        /**
         * The defaults let Arguments() be built with no values; onCreate passes one to
         * getFragmentArguments, and the parcel read path builds one the same way.
         */
        data class Arguments( // 中エリアコード
                val middleAreaCode: String = "",
                val enableSwipeBack: Boolean = false
        ) : CommonRefineListFragment.FragmentArguments(enableSwipeBack)
    }
}
