/*
 * Lists the refine items for a search. The fragment owns a SearchConditionTopItemPresenter whose
 * events come back through the inner TopItemEvents, which reads and edits the inherited
 * searchCondition. Each edit is reported through listener.onSearchConditionChanged and then
 * redrawn by refreshViews. Selecting any item except INEXPERIENCE gives listener a fresh fragment
 * from RefineType instead. createContentView must run before onResume, refresh or any event, since
 * all of them use topItemPresenter.
 */
package jp.co.solnevan.rikunabinext.fragment.search

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition
import jp.co.solnevan.rikunabinext.fragment.search.refine.CommonRefineFragment
import jp.co.solnevan.rikunabinext.fragment.search.refine.RefineType
import jp.co.solnevan.rikunabinext.presentation.presenter.SearchConditionHelper
import jp.co.solnevan.rikunabinext.presentation.presenter.search.SearchConditionTopItemEventDelegate
import jp.co.solnevan.rikunabinext.presentation.presenter.search.SearchConditionTopItemPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.search.SearchConditionTopItemType

/**
 * 絞り込み画面の最初の一覧。条件の項目(勤務地・職種・年収・こだわり・その他)を並べ、
 * 項目を選ぶとその絞り込み画面を NarrowDownFragment に重ね、クリアでその項目の条件を外す。
 */
class NarrowDownTopFragment : CommonRefineFragment() {

    /**
     * lateinit: it is set in createContentView, and reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var topItemPresenter: SearchConditionTopItemPresenter

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.narrow_down_top_fragment, container, false)
        // TopItemEvents reads searchCondition at call time, so the presenter always sees the field
        // as it is after refresh or an edit.
        topItemPresenter = SearchConditionTopItemPresenter(TopItemEvents())
        topItemPresenter.bindViews(view)
        return view
    }

    override fun onResume() {
        super.onResume()
        // Redraws, without animation, every time the fragment resumes.
        refreshViews(false)
    }

    /** 重ねた絞り込み画面から戻ったとき: その画面で変えた条件を表示する */
    override fun refresh() {
        // This resolves to the fragment's own getSearchCondition, not the one in TopItemEvents,
        // and its result replaces the field before the redraw.
        searchCondition = getSearchCondition()
        refreshViews(false)
    }

    /** 現在の条件で各項目の表示を更新する */
    fun refreshViews(animation: Boolean) {
        topItemPresenter.updateConditionViews(animation)
    }

    inner class TopItemEvents : SearchConditionTopItemEventDelegate {
        override fun getSearchCondition(): SearchCondition = this@NarrowDownTopFragment.searchCondition

        /**
         * Items respond only while the fragment is resumed.
         */
        override fun isItemEnabled(): Boolean = isResumed

        /**
         * requireActivity throws if the fragment is not attached.
         */
        override fun getActivity(): Activity = requireActivity()

        override fun onItemSelected(itemType: SearchConditionTopItemType) {
            // The when is used as a value, so it must cover every SearchConditionTopItemType; a
            // new type will not compile until it gets a branch here.
            val refineType = when (itemType) {
                SearchConditionTopItemType.INEXPERIENCE -> {
                    // 経験なしフラグを反転
                    searchCondition.noExpFlag = !topItemPresenter.holder.inexperienceCheck.isSelected
                    // The new value comes from the check view's selected state, not from
                    // noExpFlag. The return skips opening a refine screen.
                    listener?.onSearchConditionChanged(searchCondition)
                    refreshViews(false)
                    return
                }
                SearchConditionTopItemType.AREA -> RefineType.LArea
                SearchConditionTopItemType.JOB_TYPE -> RefineType.LJobType
                SearchConditionTopItemType.INCOME -> RefineType.Income
                SearchConditionTopItemType.KODAWARI -> RefineType.Kodawari
                SearchConditionTopItemType.OTHER -> RefineType.Other
            }
            // If listener is null, the selection does nothing.
            listener?.attachFragment(refineType.createFragment())
        }

        override fun onItemCleared(itemType: SearchConditionTopItemType) {
            when (itemType) {
                SearchConditionTopItemType.AREA -> SearchConditionHelper.clearAreas(searchCondition)
                SearchConditionTopItemType.JOB_TYPE -> SearchConditionHelper.clearJobTypes(searchCondition)
                SearchConditionTopItemType.INCOME -> searchCondition.setIncomeList(null)
                SearchConditionTopItemType.KODAWARI -> searchCondition.setKodawariList(null)
                SearchConditionTopItemType.OTHER -> {
                    searchCondition.setEmploymentList(null)
                    searchCondition.setEstablishmentList(null)
                    SearchConditionHelper.clearBizTypes(searchCondition)
                    SearchConditionHelper.clearSkills(searchCondition)
                    searchCondition.excludeKeyword = null
                    // Clearing OTHER resets noExpFlag only while the inexperience item is not
                    // enabled; otherwise the flag keeps its value.
                    if (!topItemPresenter.isInexperienceEnabled()) {
                        searchCondition.noExpFlag = false
                    }
                }
                SearchConditionTopItemType.INEXPERIENCE -> searchCondition.noExpFlag = false
            }
            // Every clear branch ends here, reporting the edited condition and redrawing.
            listener?.onSearchConditionChanged(searchCondition)
            refreshViews(false)
        }
    }
}
