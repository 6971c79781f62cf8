/*
 * Shows send templates as a horizontal, single-select row of titles and reports a newly picked
 * template to the caller. The component gives the RecyclerView a horizontal LinearLayoutManager,
 * the adapter and the spacing decoration. The adapter keeps the template list and one selected
 * index. A tap on a title scrolls it fully into view if needed; if the title was not already
 * selected, the tap moves the selection, notifies TemplateListInterface and rebinds the old and
 * new rows so their styles swap. Callers fill items themselves and must notify the adapter after
 * changing the list.
 */
package jp.co.solnevan.rikunabinext.fragment.message.send.template

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.mp.templete.SendMessageInputTemplateDto
import jp.co.solnevan.rikunabinext.util.MastersUtil

/**
 * 送信テンプレートリスト
 */
class TemplateListComponent(
        val recyclerView: RecyclerView,
        templateListInterface: TemplateListInterface
) {
    /** アダプター */
    val adapter: HorizontalAdapter
    
    /**
     * 送信テンプレートリスト
     */
    init {
        // The same manager instance is handed to the adapter so that taps can check visibility and
        // scroll.
        val layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
        adapter = HorizontalAdapter(templateListInterface, layoutManager)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(SpaceDecoration())
    }
    
    /**
     * リストアダプター
     *
     * @param listener  1件タップした際の通知先
     * @param layoutManager リストマネージャ  タップ位置までスクロールするために必要
     */
    class HorizontalAdapter(
            private val listener: TemplateListInterface,
            private val layoutManager: LinearLayoutManager
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    
        /** 表示するテンプレート一覧 */
        val items: MutableList<SendMessageInputTemplateDto.TemplateDto> = ArrayList()
    
        /** 選択されている位置の値 */
        var selectedPosition = 0
    
        /** リストの 項目をCallBack [HorizontalViewHolderInterface] */
        private val viewHolderInterface = object : HorizontalViewHolderInterface {
            // Returns early for the current index so the listener is not told twice. Otherwise it
            // stores the new index, passes the item at that index to the listener, then rebinds
            // both rows; for example, moving from 0 to 2 rebinds rows 0 and 2.
            override fun onItemSelected(position: Int) {
                val priorPosition = selectedPosition
                if (priorPosition == position) {
                    return
                }
                
                selectedPosition = position
                listener.onTemplateSelected(items[position])
                
                notifyItemChanged(priorPosition)
                notifyItemChanged(selectedPosition)
            }
        
            // Because selectedPosition starts at 0, the first row is drawn as selected before any
            // tap, and the listener is never told about it.
            override fun isSelected(position: Int): Boolean {
                return position == selectedPosition
            }
        }
    
        /**
         * リストの件数
         */
        override fun getItemCount(): Int {
            return items.size
        }
    
        /**
         * ビューのバインディング処理
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // This cast holds because onCreateViewHolder only creates HorizontalViewHolder.
            val viewHolder = holder as HorizontalViewHolder
            val item = items[position]
        
            // Selection is read once, at bind time, and the click listener below uses this
            // captured value. The notify calls in onItemSelected rebind the affected rows, which
            // refreshes the value after a change.
            val isSelected = viewHolderInterface.isSelected(viewHolder.adapterPosition)
            val style = if (isSelected) HorizontalViewHolder.selectedStyle else HorizontalViewHolder.unselectedStyle
        
            val titleView = viewHolder.titleView
            titleView.text = item.title
            titleView.setBackgroundResource(style.first)
            titleView.setTextColor(ResourcesCompat.getColorStateList(titleView.resources, style.second, null))
            titleView.setOnClickListener {
                // Scrolls only when the tapped row is cut off on either side, for example row 5
                // while only rows 1 to 4 are fully shown.
                if (layoutManager.findLastCompletelyVisibleItemPosition() < viewHolder.adapterPosition ||
                        layoutManager.findFirstCompletelyVisibleItemPosition() > viewHolder.adapterPosition
                ) {
                    layoutManager.scrollToPosition(viewHolder.adapterPosition)
                }
                if (!isSelected) {
                    viewHolderInterface.onItemSelected(viewHolder.adapterPosition)
                }
            }
        }
    
        /**
         * ViewHolder生成
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val root = LayoutInflater.from(parent.context).inflate(R.layout.input_template_item_type, parent, false)
            return HorizontalViewHolder(root)
        }
    }
    
    /**
     * リスト項目のView
     */
    class HorizontalViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        
        companion object {
            /**
             * In each pair, first is the background resource and second is the text color resource
             * passed to getColorStateList.
             */
            internal val selectedStyle = Pair(
                    R.drawable.shape_input_template_solid_on,
                    R.color.white
            )
    
            internal val unselectedStyle = Pair(
                    R.drawable.selector_input_template_solid,
                    R.drawable.selector_btn_dialog_negative_text
            )
        }
        
        internal val titleView: TextView = view.findViewById(R.id.input_template_item_type)
    }
    
    /**
     * リスト項目の選択押下通知
     *
     */
    interface HorizontalViewHolderInterface {
        /**
         * リスト項目の選択押下通知
         *
         * @param position 選択された項目
         */
        @Suppress("unused")
        fun onItemSelected(position: Int)
    
        /**
         * 選択済み判定コールバック
         *
         * @param position 判定する対象
         * @return true:選択済み／false:未選択
         */
        fun isSelected(position: Int): Boolean
    }
    
    /**
     * テンプレート選択の通知
     *
     */
    interface TemplateListInterface {
        /**
         * リスト項目押下時呼び出されるコールバック
         *
         * @param template 押下した項目モデル
         */
        fun onTemplateSelected(template: SendMessageInputTemplateDto.TemplateDto)
    }
    
    /**
     * リスト項目の余白設定
     *
     */
    class SpaceDecoration : RecyclerView.ItemDecoration() {
    
        /**
         * Only the two ends get space: the first row gets 10dp on its left, the last row gets 10dp
         * on its right, and every other row gets none.
         */
        override fun getItemOffsets(
                rect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
        ) {
            // 10dpをpxに変換した余白
            fun getSpacingPx(): Int {
                return MastersUtil.dpToPx(view.context, 10)
            }
        
            // A view that is being removed can report NO_POSITION (-1), which matches neither end
            // and so gets no space.
            val itemPosition = parent.getChildAdapterPosition(view)
            val adapter = parent.adapter
            val itemCount = adapter?.itemCount ?: 0
            // With an empty adapter, lastPosition falls back to 0. With a single row, position 0
            // matches the first branch, so that row gets only the left space.
            val lastPosition = if (itemCount != 0) itemCount - 1 else 0
        
            // Clears the rect first so a reused rect keeps no offsets from an earlier item.
            rect.set(0, 0, 0, 0)
        
            // 左端
            if (itemPosition == 0) {
                rect.left = getSpacingPx()
                // 右端
            } else if (itemPosition == lastPosition) {
                rect.right = getSpacingPx()
            }
        }
    }
}
