/*
 * Shows the large-category kodawari master list as a pickable RecyclerView and keeps each row's
 * selected state in step with the current search condition. onCreate sets up two shared presenters
 * and subscribes to condition changes. ConditionCallbackPresenter is scoped to the parent fragment
 * and SearchPickScreenPresenter to the activity. onViewCreated builds
 * PickLargeKodawariListPresenter, loads the master list through the use case and fills the
 * adapter. Row events come back through PickListEvents, which reads the last received condition
 * and posts screen changes.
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
import jp.co.solnevan.rikunabinext.domain.usecase.search.SearchKodawariUseCase
import jp.co.solnevan.rikunabinext.presentation.presenter.SearchConditionHelper
import jp.co.solnevan.rikunabinext.presentation.presenter.search.ConditionCallbackPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.search.pick.PickLargeKodawariListPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.search.pick.PickListEventDelegate
import jp.co.solnevan.rikunabinext.presentation.presenter.search.pick.SearchPickScreen
import jp.co.solnevan.rikunabinext.presentation.presenter.search.pick.SearchPickScreenPresenter
import jp.co.solnevan.rikunabinext.presentation.view.adapter.search.pick.SearchPickItem
import jp.co.solnevan.rikunabinext.presentation.view.adapter.search.pick.SearchPickRecyclerAdapter
import unnamed.PickItemHandler

class PickLargeKodawariListFragment : Fragment() {

    lateinit var pickListPresenter: PickLargeKodawariListPresenter
    lateinit var screenPresenter: SearchPickScreenPresenter
    lateinit var conditionPresenter: ConditionCallbackPresenter
    lateinit var condition: SearchCondition

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This fragment must be nested in a parent fragment; if an activity hosts it directly,
        // this throws at once.
        val parentFragment = parentFragment ?: throw NullPointerException()
        conditionPresenter = ViewModelProvider(parentFragment).get(ConditionCallbackPresenter::class.java)
        // 検索条件の変更を受けて選択状態を更新
        conditionPresenter.observeCondition(this) { condition ->
            this@PickLargeKodawariListFragment.condition = condition
            // pickListPresenter is a lateinit assigned in onViewCreated, so a condition that
            // arrives before the view is created throws UninitializedPropertyAccessException.
            val listPresenter = pickListPresenter
            val kodawariList = listPresenter.kodawariUseCase.loadAllKodawari()
            if (kodawariList != null) {
                // Only LargeKodawari rows are updated, so the trailing Space row is skipped. Each
                // row is matched to its master entry by sysCode, and parent stays null when no
                // entry matches.
                listPresenter.pickAdapter?.itemList?.filterIsInstance<SearchPickItem.LargeKodawari>()
                    ?.forEach { item ->
                        val parent = kodawariList.find { it.sysCode == item.code }
                        item.selected = SearchConditionHelper.containsKodawariSysCode(
                            listPresenter.searchCondition,
                            parent
                        )
                        // selectedText is written only for selected rows, so a row that becomes
                        // unselected keeps the text it had before.
                        if (item.selected) {
                            val keywords =
                                SearchConditionHelper.getMatchingKodawariNames(
                                    listPresenter.searchCondition,
                                    parent
                                )
                            item.selectedText = keywords
                        }
                    }
                // This rebinds every row at once; disabling change animations further down keeps
                // the redraw from flickering.
                listPresenter.pickAdapter?.notifyDataSetChanged()
            }
        }
        // The presenter is activity-scoped, so every fragment of the same activity shares it;
        // onViewCreated fetches it again and gets the same instance.
        screenPresenter = ViewModelProvider(
            requireActivity()
        )[SearchPickScreenPresenter::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_search_pick_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val parentFragment = parentFragment ?: throw NullPointerException()
        val eventDelegate: PickListEventDelegate = PickListEvents()
        // A new presenter is created each time the view is created, so the condition observer
        // always works on the presenter for the current view.
        pickListPresenter = PickLargeKodawariListPresenter(view, eventDelegate)

        // 大分類マスタデータ利用
        val application = parentFragment.activity?.application
        // kodawariUseCase comes from a provider on the parent fragment, so every presenter obtaining it
        // from that parent gets the same instance. It is only assigned when the host activity is
        // attached.
        application?.apply {
            pickListPresenter.kodawariUseCase =
                ViewModelProvider(
                    parentFragment,
                    ViewModelProvider.AndroidViewModelFactory(this)
                )[SearchKodawariUseCase::class.java]
        }

        val listPresenter = pickListPresenter
        val kodawariList = listPresenter.kodawariUseCase.loadAllKodawari()
        val itemList = ArrayList<SearchPickItem>()
        // A null master list leaves the adapter empty. A non-null list, even an empty one, gets a
        // trailing Space row, so three entries give four rows.
        if (kodawariList != null) {
            kodawariList.forEach {
                itemList.add(
                    SearchPickItem.LargeKodawari(
                        it.sysCode,
                        it.sysName,
                        PickItemHandler(0, listPresenter, kodawariList),
                        PickItemHandler(1, listPresenter, kodawariList)
                    )
                )
            }
            itemList.add(SearchPickItem.Space())
        }
        listPresenter.viewHolder.recyclerView?.apply {
            layoutManager = listPresenter.OverScrollLayoutManager(context)
            adapter = SearchPickRecyclerAdapter(context, itemList)
            (itemAnimator as? SimpleItemAnimator)?.let {
                it.supportsChangeAnimations = false    // 表示更新時の「flicker」対応
            }
        }
        screenPresenter = ViewModelProvider(
            requireActivity()
        )[SearchPickScreenPresenter::class.java]
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    inner class PickListEvents : PickListEventDelegate {
        // 選択タップ
        override fun isPickEnabled(): Boolean {
            // Returns false when the fragment is detached or hosted by another activity type,
            // which blocks picking.
            return (activity as? SearchPickActivity)?.isTapAllowed ?: false
        }

        // 検索条件
        override fun getSearchCondition(): SearchCondition {
            // condition is only set by the observer registered in onCreate, so this throws if it
            // is called before the first condition arrives.
            return condition
        }

        // 現在の検索条件を通知
        override fun onReset() {
            // Sends the held condition back through the shared presenter without changing it.
            conditionPresenter.updateCondition(condition)
        }

        // (拘り項目)項目選択
        override fun onKeywordSelected(code: String) {
            val presenter = screenPresenter
            // Switches the activity-wide screen state to SearchPickScreen.Kodawari for the tapped
            // code.
            presenter.updateScreen(SearchPickScreen.Kodawari(code))
        }

        // キャンセル
        override fun onApply() {
            val presenter = screenPresenter
            // Ends the pick flow by posting the Cancel screen; no condition is written here.
            presenter.updateScreen(SearchPickScreen.Cancel)
        }
    }
}
