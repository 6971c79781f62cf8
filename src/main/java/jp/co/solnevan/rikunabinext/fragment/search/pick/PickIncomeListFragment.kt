/*
 * Shows a selectable list of income entries inside a parent fragment and keeps each entry's
 * selected flag in step with a search condition shared through a ViewModel scoped to that parent.
 * onCreate subscribes to condition changes and obtains an activity-scoped screen presenter.
 * onViewCreated builds the list presenter, loads the income data and fills the RecyclerView. The
 * inner PickListEvents object gives the presenter the current condition, the tap permission and
 * the reset and apply actions.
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
import jp.co.solnevan.rikunabinext.domain.usecase.search.SearchIncomeUseCase
import jp.co.solnevan.rikunabinext.presentation.presenter.SearchConditionHelper
import jp.co.solnevan.rikunabinext.presentation.presenter.search.ConditionCallbackPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.search.pick.PickIncomeCreateItemListLambda
import jp.co.solnevan.rikunabinext.presentation.presenter.search.pick.PickIncomeListPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.search.pick.PickListEventDelegate
import jp.co.solnevan.rikunabinext.presentation.presenter.search.pick.SearchPickScreen
import jp.co.solnevan.rikunabinext.presentation.presenter.search.pick.SearchPickScreenPresenter
import jp.co.solnevan.rikunabinext.presentation.view.adapter.search.pick.SearchPickItem
import jp.co.solnevan.rikunabinext.presentation.view.adapter.search.pick.SearchPickRecyclerAdapter

class PickIncomeListFragment : Fragment() {

    /**
     * Assigned in onViewCreated, but the condition observer registered in onCreate reads it, so
     * that observer must not fire before the view has been created.
     */
    lateinit var pickListPresenter: PickIncomeListPresenter
    lateinit var screenPresenter: SearchPickScreenPresenter
    lateinit var conditionPresenter: ConditionCallbackPresenter
    /**
     * Holds the latest value delivered by the condition observer and is returned by
     * getSearchCondition; reading it before the first delivery throws
     * UninitializedPropertyAccessException.
     */
    lateinit var condition: SearchCondition

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The double-bang throws if this fragment is not nested inside another fragment, which
        // both parent-scoped ViewModel lookups here require.
        val parent = parentFragment!!
        // Because the ViewModel is scoped to the parent fragment, sibling fragments under the same
        // parent get the same ConditionCallbackPresenter instance and see each other's condition
        // updates.
        conditionPresenter =ViewModelProvider(parent)[ConditionCallbackPresenter::class.java].apply {
            observeCondition(this@PickIncomeListFragment) {
                condition = it
                // 条件の変更に合わせて各項目の選択状態を更新する
                val data = pickListPresenter.useCase.loadIncomes()
                // When the reload returns null, the existing flags are left as they are and no
                // refresh is sent.
                if (data != null) {
                    pickListPresenter.findPickAdapter()?.itemList?.filterIsInstance<SearchPickItem.Income>()?.forEach { income ->
                        val code = income.code
                        val searchCondition = pickListPresenter.getSearchCondition()
                        // An item whose code has no match in the reloaded data is passed a null
                        // dto.
                        val dto = data.firstOrNull { dto -> dto.code == code }
                        income.selected = SearchConditionHelper.containsIncome(searchCondition, dto)
                    }
                    // The flags are changed in place on the existing item objects, so the adapter
                    // must be notified before the rows redraw.
                    pickListPresenter.findPickAdapter()?.notifyDataSetChanged()
                }
            }
        }
        // With activity scope, every fragment in the activity that asks for this presenter
        // receives the same instance.
        screenPresenter = ViewModelProvider(requireActivity()).get(SearchPickScreenPresenter::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_search_pick_list, container, false)

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val parent = parentFragment!!
        val events = PickListEvents()
        pickListPresenter = PickIncomeListPresenter(view, events).apply {
            // useCase is assigned here only when the parent has an activity and an application;
            // the loadIncomes call below reads it.
            parent.activity?.application?.let { application ->
                useCase = ViewModelProvider(parent, ViewModelProvider.AndroidViewModelFactory(application)).get(SearchIncomeUseCase::class.java)
            }
        }
        val data = pickListPresenter.useCase.loadIncomes()

        val list = ArrayList<SearchPickItem>()
        // If loadIncomes returns null, the list stays empty.
        data?.forEach {
            // Each item's lambda is built from the presenter and the whole loaded list, not only
            // its own entry; for three loaded incomes there are three items sharing that one list.
            list.add(SearchPickItem.Income(it.code, it.name, PickIncomeCreateItemListLambda(pickListPresenter, data)))
        }
        pickListPresenter.viewHolder.recyclerView?.let { recyclerView ->
            recyclerView.layoutManager = pickListPresenter.OverScrollLayoutManager(recyclerView.context)
            recyclerView.adapter = SearchPickRecyclerAdapter(recyclerView.context, list)
            (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    inner class PickListEvents : PickListEventDelegate {

        override fun isPickEnabled(): Boolean {
            // Taps are allowed only when the host is a SearchPickActivity whose isTapAllowed is
            // true; any other host yields false.
            return (activity as? SearchPickActivity)?.isTapAllowed ?: false
        }

        /// 編集中の条件
        override fun getSearchCondition(): SearchCondition {
            return condition
        }

        /** 選択状態をリセットする時 */
        override fun onReset() {
            // Sends the currently held condition back to the shared presenter without changing it
            // here.
            conditionPresenter.updateCondition(condition)
        }

        /** リスト項目選択時 */
        override fun onKeywordSelected(code: String) {
        }

        override fun onApply() {
            // Applying reports SearchPickScreen.Cancel to the activity-scoped screen presenter;
            // this method does not write the condition.
            screenPresenter.updateScreen(SearchPickScreen.Cancel)
        }
    }

}
