/*
 * Shows the employment type options inside the search picker and keeps their check states in step
 * with the shared search condition. The condition arrives through a ConditionCallbackPresenter
 * scoped to the parent fragment. The employment list comes from a SearchEmploymentUseCase that is
 * also scoped to the parent. Screen changes go out through a SearchPickScreenPresenter scoped to
 * the activity. onViewCreated builds the presenter, the rows and the recycler view, and each later
 * condition update only refreshes the selected flags on the rows already in the adapter.
 * PickListEvents is the path the presenter uses to read the condition and to report reset and
 * apply.
 */
package jp.co.solnevan.rikunabinext.fragment.search.pick

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.SimpleItemAnimator
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.activity.search.SearchPickActivity
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition
import jp.co.solnevan.rikunabinext.domain.usecase.search.SearchEmploymentUseCase
import jp.co.solnevan.rikunabinext.presentation.presenter.SearchConditionHelper
import jp.co.solnevan.rikunabinext.presentation.presenter.search.ConditionCallbackPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.search.pick.PickEmploymentCreateItemListLambda
import jp.co.solnevan.rikunabinext.presentation.presenter.search.pick.PickEmploymentListPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.search.pick.PickListEventDelegate
import jp.co.solnevan.rikunabinext.presentation.presenter.search.pick.SearchPickScreen
import jp.co.solnevan.rikunabinext.presentation.presenter.search.pick.SearchPickScreenPresenter
import jp.co.solnevan.rikunabinext.presentation.view.adapter.search.pick.SearchPickItem
import jp.co.solnevan.rikunabinext.presentation.view.adapter.search.pick.SearchPickRecyclerAdapter
import java.util.ArrayList

class PickEmploymentListFragment : Fragment() {

    /**
     * Assigned in onViewCreated. The condition observer uses it, so it must be set before the
     * first condition reaches that observer, or the lateinit access throws.
     */
    lateinit var pickListPresenter: PickEmploymentListPresenter
    lateinit var screenPresenter: SearchPickScreenPresenter
    lateinit var conditionPresenter: ConditionCallbackPresenter
    /**
     * Set only by the condition observer. PickListEvents returns and resends it, so those calls
     * throw until a first condition has arrived.
     */
    lateinit var condition: SearchCondition

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val parent = parentFragment!!

        //ViewModelを生成
        conditionPresenter = ViewModelProvider(parent).get(ConditionCallbackPresenter::class.java)
        // Rows are not rebuilt here. Only their selected flags change and then the whole adapter
        // is redrawn, so the row order built in onViewCreated is kept.
        conditionPresenter.observeCondition(this, {

            condition = it

            // 選択状態を条件に合わせて更新する
            pickListPresenter.useCase.loadEmployments()?.let { list ->
                pickListPresenter.findPickAdapter()?.itemList?.filterIsInstance<SearchPickItem.Employment>()?.forEach { employment ->

                    // リストを参照して要素を見つける
                    val employmentDto = list.find { it.code == employment.code }
                    // Rows are matched to the use case list by code, and a row with no match
                    // passes null to containsEmployment.
                    val cond = pickListPresenter.getSearchCondition()
                    employment.selected = SearchConditionHelper.containsEmployment(cond, employmentDto)
                }
                pickListPresenter.findPickAdapter()?.notifyDataSetChanged()
            }
        })
        screenPresenter = ViewModelProvider(requireActivity()).get(SearchPickScreenPresenter::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.fragment_search_pick_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val parent = parentFragment!!

        pickListPresenter = PickEmploymentListPresenter(view, PickListEvents())

        // ViewModelを利用した雇用形態の一覧を使う
        parent.activity?.application?.let { application ->
            pickListPresenter.useCase = ViewModelProvider(parent, ViewModelProvider.AndroidViewModelFactory(application)).get(SearchEmploymentUseCase::class.java)
        }

        // 雇用形態の一覧を取得
        val list = pickListPresenter.useCase.loadEmployments()

        // 雇用形態のアイテム一覧を作成
        val items: ArrayList<SearchPickItem> = list?.map {
            // Every row gets a lambda holding the presenter and the full list. A null list gives
            // an empty item list with no trailing Space row; three employments give four items,
            // the last one a Space.
            SearchPickItem.Employment(it.code, it.name, PickEmploymentCreateItemListLambda(pickListPresenter, list))
        }?.let { ArrayList<SearchPickItem>(it) }?.apply { add(SearchPickItem.Space()) } ?: ArrayList()

        // 各種設定
        pickListPresenter.viewHolder.recyclerView?.apply {
            layoutManager = pickListPresenter.OverScrollLayoutManager(context)
            // Change animations are switched off just below, so the flag refreshes made by the
            // condition observer redraw rows in place.
            adapter = SearchPickRecyclerAdapter(context, items)
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    inner class PickListEvents: PickListEventDelegate {
        /**
         * Picks are allowed only while the host is a SearchPickActivity whose isTapAllowed is
         * true; any other host disables them.
         */
        override fun isPickEnabled(): Boolean = ((activity as? SearchPickActivity)?.isTapAllowed == true)
        override fun getSearchCondition(): SearchCondition = condition
        override fun onReset() {
            // Sends the held condition back, unchanged, through the parent-scoped presenter.
            conditionPresenter.updateCondition(condition)
        }
        /**
         * Does nothing for this list.
         */
        override fun onKeywordSelected(code: String) {}
        override fun onApply() {
            // Only asks the activity-scoped screen presenter to show SearchPickScreen.Cancel; the
            // condition itself is not updated here.
            screenPresenter.updateScreen(SearchPickScreen.Cancel)
        }
    }
}
