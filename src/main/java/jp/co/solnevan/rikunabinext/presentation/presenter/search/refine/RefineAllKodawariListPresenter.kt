/*
 * Builds a scrolling list of selectable kodawari cells, grouped under titles, and toggles each one
 * in the shared search condition when it is tapped. AttentionKodawariStatusHandler stores the
 * attention list and then starts the main kodawari load. KodawariStatusHandler stores the
 * parent/children pairs and rebuilds every adapter item, with the attention section placed before
 * the grouped sections. Each cell shares the presenter's toggle, which changes the search
 * condition, refreshes the whole list and asks the delegate to refine. The listAdapter and
 * kodawariUseCase properties must be assigned before any status handler runs.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.search.refine

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition
import jp.co.solnevan.rikunabinext.data.entity.db.master.KodawariDto
import jp.co.solnevan.rikunabinext.domain.usecase.KodawariAttentionUseCase
import jp.co.solnevan.rikunabinext.domain.usecase.KodawariUseCase
import jp.co.solnevan.rikunabinext.presentation.presenter.SearchConditionHelper
import jp.co.solnevan.rikunabinext.presentation.view.adapter.search.RefineKodawariListItem
import jp.co.solnevan.rikunabinext.presentation.view.adapter.search.RefineKodawariListRecyclerAdapter
import jp.co.solnevan.rikunabinext.util.SPUtil

/**
 * Implements the same delegate interface it wraps, so it can stand in wherever a delegate is
 * expected while passing context, condition and refine calls through to eventDelegate.
 */
class RefineAllKodawariListPresenter(val eventDelegate: RefineAllKodawariListEventDelegate) : RefineAllKodawariListEventDelegate {

    lateinit var viewHolder: ViewHolder
    lateinit var listAdapter: RefineKodawariListRecyclerAdapter
    lateinit var kodawariUseCase: KodawariUseCase
    lateinit var kodawariAttentionUseCase: KodawariAttentionUseCase
    /**
     * Stays null until a FoundData status arrives, and keeps its previous value on any other
     * status.
     */
    var kodawariPairList: List<Pair<KodawariDto, List<KodawariDto>>>? = null
    var attentionKodawariList: List<KodawariDto>? = null

    inner class OverScrollLayoutManager(context: Context) : LinearLayoutManager(context) {
        override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
            // ret is the distance actually scrolled. If the list is at the top and dy is -150, ret
            // is 0 and -150 < -100, so everything is cleared. A dy of -80 at the top, or any
            // scroll that moves the list, does nothing.
            val ret = super.scrollVerticallyBy(dy, recycler, state)
            // Pulling past the top edge
            if (ret == 0 && (dy - ret) < -100) {
                eventDelegate.onClearAll()
            }
            return ret
        }
    }

    override fun getContext(): Context? {
        return eventDelegate.getContext()
    }

    override fun getSearchCondition(): SearchCondition {
        return eventDelegate.getSearchCondition()
    }

    override fun onRefine() {
        return eventDelegate.onRefine()
    }

    override fun onClearAll() {
        return eventDelegate.onClearAll()
    }

    override fun isRefineEnabled(): Boolean {
        return eventDelegate.isRefineEnabled()
    }

    /**
     * After the add or remove, notifyDataSetChanged makes every cell re-run its selected
     * predicate, so highlights match the new condition before onRefine runs.
     */
    private fun toggleKodawari(kodawari: KodawariDto) {
        if (SearchConditionHelper.containsKodawari(getSearchCondition(), kodawari)) {
            SearchConditionHelper.removeKodawari(getSearchCondition(), kodawari)
        } else {
            SearchConditionHelper.addKodawari(getSearchCondition(), kodawari)
        }
        listAdapter.notifyDataSetChanged()
        onRefine()
    }

    /**
     * findViewById gives a platform type, so a missing view throws at this non-null assignment
     * rather than later.
     */
    class ViewHolder(root: View) {
        val recyclerView: RecyclerView = root.findViewById(R.id.refine_all_kodawari_list)
    }

    /**
     * Rebuilds the list on every status, not only FoundData, so other statuses re-render from
     * whatever data is already stored. Nothing is rebuilt while getContext() returns null.
     */
    class KodawariStatusHandler(private val presenter: RefineAllKodawariListPresenter) : (KodawariUseCase.Status) -> Unit {
        override fun invoke(status: KodawariUseCase.Status) {
            if (status is KodawariUseCase.Status.FoundData) {
                presenter.kodawariPairList = status.dataList
            }
            presenter.getContext()?.let { context ->
                val itemList = arrayListOf<RefineKodawariListItem>()

                itemList.add(RefineKodawariListItem.Header())
                itemList.add(RefineKodawariListItem.Divider())

                itemList.addAll(mutableListOf<RefineKodawariListItem>().also { list ->
                    presenter.attentionKodawariList?.let {
                        // This section appears whenever the attention list is non-null. An empty
                        // list still adds the title, the space and the divider, because 0..-1
                        // yields no cells.
                        list.add(RefineKodawariListItem.Title(context.getString(R.string.refine_kodawari_attention)))
                        // Two kodawari per cell
                        for (i in 0 .. it.lastIndex step 2) {
                            val left = it[i]
                            // With five items, i takes 0, 2 and 4, giving the cells (0,1), (2,3)
                            // and (4,null). Only an odd-sized list leaves a null right half.
                            val right = if (i != it.lastIndex) it[i + 1] else null
                            val selected = AttentionKodawariSelectedPredicate(presenter)
                            val onClick = AttentionKodawariToggleAction(presenter)
                            list.add(RefineKodawariListItem.KodawariCell(left, right, selected, onClick))
                        }
                        list.add(RefineKodawariListItem.Space(SPUtil.PushPermission.dpToPx(25)))
                        list.add(RefineKodawariListItem.Divider())
                    }
                })

                itemList.addAll(mutableListOf<RefineKodawariListItem>().also { list ->
                    presenter.kodawariPairList?.forEach { (parent, children) ->
                        list.add(RefineKodawariListItem.Title(parent.sysName))
                        // Each parent group uses the same pairing, so a parent with no children
                        // gets only its title.
                        for (i in 0 .. children.lastIndex step 2) {
                            val left = children[i]
                            val right = if (i != children.lastIndex) children[i + 1] else null
                            val selected = KodawariSelectedPredicate(presenter)
                            val onClick = KodawariToggleAction(presenter)
                            list.add(RefineKodawariListItem.KodawariCell(left, right, selected, onClick))
                        }
                    }
                })

                itemList.add(RefineKodawariListItem.Space(SPUtil.PushPermission.dpToPx(101)))
                // The extra space equal to the bottom navigation height is added only when
                // refining is enabled, on top of the 101 dp space that is always added.
                if (presenter.eventDelegate.isRefineEnabled()) {
                    val bottomOffset = context.resources.getDimensionPixelOffset(R.dimen.bottom_navigation_height)
                    itemList.add(RefineKodawariListItem.Space(bottomOffset))
                }

                // The items are replaced wholesale rather than patched, so each rebuild discards
                // the previous cell instances and their lambdas.
                presenter.listAdapter.items = itemList
                presenter.listAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Always calls loadKodawariData, even without FoundData, so the attention list is already
     * stored when KodawariStatusHandler builds the items.
     */
    class AttentionKodawariStatusHandler(private val presenter: RefineAllKodawariListPresenter) : (KodawariAttentionUseCase.Status) -> Unit {
        override fun invoke(status: KodawariAttentionUseCase.Status) {
            if (status is KodawariAttentionUseCase.Status.FoundData) {
                presenter.attentionKodawariList = status.items
            }
            presenter.kodawariUseCase.loadKodawariData()
        }
    }

    class KodawariSelectedPredicate(private val presenter: RefineAllKodawariListPresenter) : (KodawariDto) -> Boolean {
        override fun invoke(kodawari: KodawariDto): Boolean {
            return SearchConditionHelper.containsKodawari(presenter.getSearchCondition(), kodawari)
        }
    }

    class KodawariToggleAction(private val presenter: RefineAllKodawariListPresenter) : (KodawariDto) -> Unit {
        override fun invoke(kodawari: KodawariDto) {
            presenter.toggleKodawari(kodawari)
        }
    }

    /**
     * Behaves exactly like KodawariSelectedPredicate, checking membership against the search
     * condition current at bind time. The toggle actions likewise both route to toggleKodawari.
     */
    class AttentionKodawariSelectedPredicate(private val presenter: RefineAllKodawariListPresenter) : (KodawariDto) -> Boolean {
        override fun invoke(kodawari: KodawariDto): Boolean {
            return SearchConditionHelper.containsKodawari(presenter.getSearchCondition(), kodawari)
        }
    }

    class AttentionKodawariToggleAction(private val presenter: RefineAllKodawariListPresenter) : (KodawariDto) -> Unit {
        override fun invoke(kodawari: KodawariDto) {
            presenter.toggleKodawari(kodawari)
        }
    }
}
