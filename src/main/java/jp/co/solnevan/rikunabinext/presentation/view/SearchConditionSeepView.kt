/*
 * A LinearLayout that inflates its own title-and-list layout, shows its items in wrapping rows
 * through a flexbox layout manager, and passes item taps from its adapter on to an outside
 * callback. Callers fill it with setItems and setTitle. They call updateConditions to hand the
 * adapter the current search condition; the same call trims a tapped condition in place so it
 * holds nothing the current one lacks.
 */
package jp.co.solnevan.rikunabinext.presentation.view

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent

import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition
import jp.co.solnevan.rikunabinext.data.entity.db.master.KodawariDto
import jp.co.solnevan.rikunabinext.data.entity.mp.search.SearchConditionSeepDto
import jp.co.solnevan.rikunabinext.presentation.presenter.SearchConditionHelper
import jp.co.solnevan.rikunabinext.presentation.view.adapter.search.SearchConditionSeepItemViewAdapter

class SearchConditionSeepView constructor(context: Context) :
    LinearLayout(context), SearchConditionSeepItemViewAdapter.Callback {

    /**
     * Called by the adapter, which gets this view as its listener in init; if no callback has been
     * set, the tap is dropped.
     */
    override fun onItemClick(position: Int) {
        callback?.onItemClick(position);
    }

    interface CallBack {
        fun onItemClick(position: Int)
    }

    var callback: CallBack? = null

    var adapter = SearchConditionSeepItemViewAdapter()
    private lateinit var titleTextView: TextView
    private lateinit var flexBoxView: RecyclerView

    init {
        adapter.listener = this
        // Nothing has been inflated when the constructor runs, so this lookup falls back to
        // inflating the layout into this view. When a root is given, inflate attaches the layout
        // and returns that root, so the two lookups below search this view.
        val myRootView = this.findViewById<View>(R.id.search_seep_condition_view) ?: View.inflate(
            context,
            R.layout.search_condition_seep,
            this
        )
        titleTextView = myRootView.findViewById(R.id.search_seep_condition_title)
        flexBoxView = myRootView.findViewById(R.id.search_condition_seep_flexboxlayout)

        val layoutManager = FlexboxLayoutManager(context)
        layoutManager.flexDirection = FlexDirection.ROW
        layoutManager.flexWrap = FlexWrap.WRAP
        // 行を先頭揃えにする
        if (layoutManager.justifyContent != JustifyContent.FLEX_START) {
            layoutManager.justifyContent = JustifyContent.FLEX_START
            layoutManager.requestLayout()
        }
        layoutManager.alignItems = AlignItems.STRETCH

        flexBoxView.layoutManager = layoutManager
        flexBoxView.adapter = adapter
    }

    /**
     * Changes tappedSeepCondition in place. Example: if it holds kodawari A and B but condition
     * contains only A, then B is collected and removed, leaving A.
     */
    fun updateConditions(condition: SearchCondition, tappedSeepCondition: SearchCondition) {
        adapter.condition = condition
        adapter.notifyDataSetChanged()

        // セープに追加されているこだわり条件を確認する。
        if (tappedSeepCondition.kodawariList.isNotEmpty()) {
            // Removals are gathered first and applied after the loop, so the list being walked by
            // forEach is not changed during the walk.
            val removeingKodawariList = mutableListOf<KodawariDto>()
            tappedSeepCondition.kodawariList.forEach { tappedKodawari ->
                val kodawari = SearchConditionHelper.containsKodawari(condition, tappedKodawari)
                if (!kodawari) {
                    removeingKodawariList.add(tappedKodawari);
                }
            }

            if (removeingKodawariList.isNotEmpty()) {
                SearchConditionHelper.removeKodawariList(
                    tappedSeepCondition,
                    removeingKodawariList
                )
            }
        }

        // 現在の条件に未経験フラグがなければ、タップした条件の未経験フラグを外す
        if (tappedSeepCondition.noExpFlag && !condition.noExpFlag) {
            // This only ever clears the flag; a flag that is set in condition but not in the
            // tapped condition is not copied over.
            tappedSeepCondition.noExpFlag = false
        }
    }


    fun setTitle(context: Context, titleText: String, @DimenRes titleSizeRes: Int) {
        titleTextView.text = titleText
        // getDimension returns pixels, so the size is given in PX units so that it is not scaled a
        // second time.
        titleTextView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            context.resources.getDimension(titleSizeRes)
        )
    }

    /**
     * Replaces the whole list and redraws every item; an empty list clears the view.
     */
    fun setItems(conditions: List<SearchConditionSeepDto>) {
        adapter.items.clear()
        adapter.items.addAll(conditions)
        adapter.notifyDataSetChanged()
    }
}
