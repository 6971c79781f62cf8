/*
 * Shows a job's tags in a flex-wrapped RecyclerView and, after layout, collapses the list to the
 * tags that fit in the first three flex lines followed by a show-all item. createItems turns tag
 * strings into size-up or normal items depending on isSizeUp, and the view holder keeps the root
 * hidden until measuring ends. MeasuredCloseViewListener runs on each global layout pass. If the
 * last item is completely visible, it reveals the root and detaches itself. Otherwise it trims the
 * close adapter's list in place through findLastVisibleIndex and notifies the adapter, which leads
 * to another pass that ends the cycle once everything fits. KodawariOrderComparator sorts tag
 * records by an explicit order list.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.job.detail

import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexLine
import com.google.android.flexbox.FlexboxLayoutManager
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.db.master.KodawariDto
import jp.co.solnevan.rikunabinext.domain.usecase.job.detail.JobDetailKodawariUseCase
import jp.co.solnevan.rikunabinext.presentation.view.adapter.job.detail.JobDetailKodawariItem
import jp.co.solnevan.rikunabinext.presentation.view.adapter.job.detail.JobDetailKodawariRecyclerAdapter
import jp.co.solnevan.rikunabinext.util.dimenPixelSize
import jp.co.solnevan.rikunabinext.util.log.SCEvents
import jp.co.solnevan.rikunabinext.util.log.SCLog
import jp.co.solnevan.rikunabinext.util.repeat

/**
 * こだわりタグ表示Presenter
 */
class JobDetailKodawariPresenter(val key: String? = null) {
    /**
     * Holds the views that every getter below reads; while it is null, context, adapter and
     * layoutManager are null and the setup and measuring code does nothing.
     */
    private var holder: ViewHolder? = null
    private var useCase: JobDetailKodawariUseCase? = null
    /**
     * Set to true once CloseViewAction runs.
     */
    private var isOpen: Boolean = false
    /**
     * Chooses between the size-up and normal item variants and dimension sets in createItems,
     * findLastVisibleIndex and the appended show-all item.
     */
    private var isSizeUp: Boolean = false
    /**
     * Listener instance that onGlobalLayout detaches and clears once measuring is finished.
     */
    private var closeListener: MeasuredCloseViewListener? = null

    private val context: Context?
        get() = holder?.rootView?.context

    /**
     * Read from closeRecycler, so this is the collapsed list's adapter whose itemList
     * onGlobalLayout trims.
     */
    private val adapter: JobDetailKodawariRecyclerAdapter?
        get() = (holder?.closeRecycler?.adapter as? JobDetailKodawariRecyclerAdapter)

    private val layoutManager: FlexboxLayoutManager?
        get() = (holder?.closeRecycler?.layoutManager as? FlexboxLayoutManager)

    /**
     * 取得した内容をもとにタグを生成
     * @param keyList 表示する全タグを文字列リストで受け取る
     * @return JobDetailKodawariItemのリスト
     */
    fun createItems(keyList: ArrayList<String>): ArrayList<JobDetailKodawariItem> {
        val items = arrayListOf<JobDetailKodawariItem>()
        (0 until keyList.size).forEach {
            // Each string becomes one item in the same order; an empty keyList gives an empty
            // list.
            val tagKey = if (isSizeUp) {
                JobDetailKodawariItem.TagSizeUp(key = keyList[it])
            } else {
                JobDetailKodawariItem.Tag(key = keyList[it])
            }
            items.add(tagKey)
        }
        return items
    }

    /**
     * RecyclerViewのセットアップ
     *
     * @param itemList 表示するタグリスト
     */
    fun setupCloseRecycler(itemList: ArrayList<JobDetailKodawariItem>) {
        // Does nothing until holder is set, because context comes from its root view.
        context?.let { context ->
            val layoutManager = FlexboxLayoutManager(context)
            layoutManager.z(1)

            holder?.openRecycler?.let { openRecycler ->
                openRecycler.layoutManager = layoutManager
                openRecycler.adapter = JobDetailKodawariRecyclerAdapter(context, itemList)
                openRecycler.isFocusable = false
            }
        }
    }

    /**
     * 指定した行までで「すべて表示」ボタンを入れられる最後のタグの位置を取得する
     */
    private fun List<FlexLine>.findLastVisibleIndex(line: Int): Int? {
        holder?.let { holder ->
            val context = holder.rootView.context
            if (line > 0) {
                val target = this[line - 1]
                // Index of the last item on that flex line, e.g. firstIndex 8 with itemCount 4
                // gives 11.
                var lastLineId = (target.itemCount + target.firstIndex) - 1
                // The room needed for the show-all item is six characters at the tag text size
                // plus the tag margin and a correction margin.
                holder.tagContainer.width?.let { width ->
                    val showAllWidth = if (isSizeUp) {
                        val textWidth = context.dimenPixelSize(R.dimen.text_size_sub_item_size_up) * 6
                        val margin = context.dimenPixelSize(R.dimen.job_detail_kodawari_tag_margin_size_up)
                        val showAllMargin = context.dimenPixelSize(R.dimen.job_detail_kodawari_show_all_correction_margin_size_up)
                        textWidth + margin + showAllMargin
                    } else {
                        val textWidth = context.dimenPixelSize(R.dimen.text_size_sub_item) * 6
                        val margin = context.dimenPixelSize(R.dimen.job_detail_kodawari_tag_margin)
                        val showAllMargin = context.dimenPixelSize(R.dimen.job_detail_kodawari_show_all_correction_margin)
                        textWidth + margin + showAllMargin
                    }
                    // Free space left on the line; items are dropped from its end, each adding its
                    // measured width back, until the space can hold show-all. For width 1000,
                    // mainSize 900 and showAllWidth 200, dropping item 11 of width 150 gives 250,
                    // so 10 is returned.
                    var remainderWidth = width - target.mainSize
                    while (lastLineId >= target.firstIndex) {
                        if (remainderWidth < showAllWidth) {
                            val childViewHolder = holder.closeRecycler.findViewHolderForLayoutPosition(lastLineId)
                            // An item without a laid-out view holder adds no width.
                            remainderWidth += childViewHolder?.itemView?.width ?: 0
                            lastLineId--
                        } else {
                            return lastLineId
                        }
                    }
                    // Every item on this line was dropped without freeing enough room, so the
                    // search moves up to the previous line.
                    return this.findLastVisibleIndex(line - 1)
                }
            }
        }
        return null
    }

    /**
     * Each layout pass either finishes measuring or trims the list and triggers another pass.
     */
    inner class MeasuredCloseViewListener : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Waits until the flex layout has placed at least one item completely.
            layoutManager?.findLastCompletelyVisibleItemPosition()
                    ?.takeIf { lastVisibleItemPos -> lastVisibleItemPos != RecyclerView.NO_POSITION }
                    ?.let {
                        // visible条件満たしたら折りたたみ
                        adapter?.itemList?.lastIndex?.let { lastIndex ->
                            layoutManager?.let {
                                // True when the whole current list, including any appended
                                // show-all item, fits on screen.
                                val completelyVisible = it.findLastCompletelyVisibleItemPosition() == lastIndex
                                if (completelyVisible) {
                                    // 測定が終わったので表示する
                                    holder?.rootView?.visibility = View.VISIBLE
                                    // 親Viewの表示後、表示領域の測定やり終えたので後片付け
                                    closeListener?.let { listener ->
                                        holder?.closeRecycler?.viewTreeObserver?.removeOnGlobalLayoutListener(listener)
                                        closeListener = null
                                    }
                                } else {
                                    // Hands a copy of the current close list to
                                    // setupCloseRecycler, so the in-place clear below does not
                                    // touch that adapter's list.
                                    adapter?.itemList?.let {
                                        val list = arrayListOf<JobDetailKodawariItem>()
                                        list.addAll(it)
                                        setupCloseRecycler(list)
                                    }
                                    adapter?.itemList?.let { closeItemList ->
                                        // 閉じたモードのリスト取得
                                        val itemList = arrayListOf<JobDetailKodawariItem>()
                                        layoutManager?.let { layoutManager ->
                                            //見えている領域のterm　Flexboxなどで、termが0になっているものは弾く
                                            val flexLines = layoutManager.flexLines
                                            // Keeps items 0..lastIndex from the first three flex
                                            // lines; when no index is found, only the show-all
                                            // item remains.
                                            flexLines.findLastVisibleIndex(3)?.let { lastIndex ->
                                                if (lastIndex >= 0) (0..lastIndex).forEach {
                                                    itemList.add(closeItemList[it])
                                                }
                                            } ?: Unit
                                            itemList.add(if (isSizeUp) JobDetailKodawariItem.ShowAllSizeUp() else JobDetailKodawariItem.ShowAll())
                                        }
                                        // Replaces the adapter's list in place, so the
                                        // notifyDataSetChanged call below is what makes the new
                                        // contents show.
                                        closeItemList.clear()
                                        closeItemList.addAll(itemList)
                                    }
                                    adapter?.notifyDataSetChanged()
                                }
                            }
                        }
                    }
        }
    }

    private inner class CloseViewAction(layoutManager: FlexboxLayoutManager, context: Context, itemList: List<JobDetailKodawariItem>) : () -> Unit {
        /**
         * Marks the list as opened, runs repeat on openRecycler with a block that hides
         * closeRecycler, and logs the preference event only when key is non-null.
         */
        override fun invoke() {
            isOpen = true
            holder?.openRecycler?.repeat {
                holder?.closeRecycler?.visibility = View.GONE
            }
            if (key != null) {
                SCLog.i(this@JobDetailKodawariPresenter.context, SCEvents.N_DETAIL.ap104PreferenceAction)
            }
        }
    }

    /**
     * こだわり順序決定用Comparator
     */
    internal class KodawariOrderComparator(val orderList: List<String>) : Comparator<KodawariDto> {
        /**
         * Codes listed in orderList sort first, in list order; unlisted codes sort after them in
         * string order. With orderList [b, a], comparing a with b gives 1 - 0 = 1, so b comes
         * first. Comparing x with a gives 1 and a with x gives -1, so a comes before x.
         */
        override fun compare(o1: KodawariDto, o2: KodawariDto): Int {
            val ret: Int
            val o1Index = orderList.indexOf(o1.code)
            val o2Index = orderList.indexOf(o2.code)
            if (o1Index == -1 && o2Index == -1) {
                ret = o1.code.compareTo(o2.code)
            } else if (o2Index != -1) {
                ret = if (o1Index == -1) {
                    1 // o2を至上順とするためプラス
                } else {
                    o1Index - o2Index
                }
            } else {
                ret = -1
            }

            return ret
        }
    }

    private class ViewHolder(val rootView: View) {
        val tagContainer: View
        val closeRecycler: RecyclerView
        val openRecycler: RecyclerView

        init {
            // Hidden from construction until MeasuredCloseViewListener finds the list completely
            // visible.
            rootView.visibility = View.INVISIBLE
            tagContainer = rootView.findViewById<FrameLayout>(R.id.job_detail_kodawari_tag_container)
            closeRecycler = rootView.findViewById(R.id.job_detail_kodawari_close)
            openRecycler = rootView.findViewById(R.id.job_detail_kodawari_open)
        }
    }


}
