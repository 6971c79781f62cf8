/*
 * Shows a RecyclerView of NotLoginItem rows, using each item's viewType ordinal as the Android
 * view type. onCreateViewHolder maps that number back to an enum entry, inflates the entry's
 * layoutRes and wraps it in the matching NotLoginItemViewHolder subclass. onBindViewHolder casts
 * the holder and the item to the pair for that type and sets text, visibility, selection,
 * listeners or height. Because holders are recycled, every branch resets whatever an earlier bind
 * may have changed. Reassigning items does not refresh the list by itself.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import unnamed.KininaruClickListener

class NotLoginRecyclerAdapter(private val context: Context, var items: List<NotLoginItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Both this and onCreateViewHolder use the ordinal, so the numbers follow the enum's
     * declaration order and stay consistent with each other.
     */
    override fun getItemViewType(position: Int): Int = items[position].viewType.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val currentContext = parent.context ?: context
        // An unknown number falls back to UNDEFINED, whose layoutRes is still inflated on the next
        // line.
        val type = NotLoginItem.ViewType.entries.find { it.ordinal == viewType } ?: NotLoginItem.ViewType.UNDEFINED

        // VIEW生成
        val v = LayoutInflater.from(currentContext).inflate(type.layoutRes, parent, false)

        // ViewHolder生成
        return when (type) {
            NotLoginItem.ViewType.MAIN_FOR_NO_CASSETTE -> {
                NotLoginItemViewHolder.MainForNoCassette(v)
            }
            NotLoginItem.ViewType.TORVANO_MYSELF_HEADER -> {
                NotLoginItemViewHolder.TorvanoMyselfHeader(v)
            }
            NotLoginItem.ViewType.COMMON_HEADER -> {
                NotLoginItemViewHolder.CommonHeader(v)
            }
            NotLoginItem.ViewType.PERSONALIZED_HEADER -> {
                NotLoginItemViewHolder.PersonalizedHeader(v)
            }
            NotLoginItem.ViewType.SPACE -> {
                NotLoginItemViewHolder.Space(v)
            }
            else -> {
                // Types without their own holder, UNDEFINED included, get an empty plain View as
                // the row; the layout inflated above is not used.
                NotLoginItemViewHolder.Empty(View(currentContext))
            }
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Relies on every holder having come from onCreateViewHolder above.
        val viewHolder = holder as NotLoginItemViewHolder
        val item = items[position]
        when (item.viewType) {
            NotLoginItem.ViewType.MAIN_FOR_NO_CASSETTE -> {
                val viewHolderImpl = holder as NotLoginItemViewHolder.MainForNoCassette
                // The item's class must match its viewType, or this cast throws
                // ClassCastException.
                val data = item as NotLoginItem.MainForNoCassette
                viewHolderImpl.messageView?.setText(data.messageRes)
            }
            NotLoginItem.ViewType.TORVANO_MYSELF_HEADER -> {
                viewHolder as NotLoginItemViewHolder.TorvanoMyselfHeader
                val headerItem = item as NotLoginItem.TorvanoMyselfHeader

                // ヘッダーがない状態では背景を透明にする(spaceで入れた分だけの余白が生じる)
                if (TextUtils.isEmpty(headerItem.jobText)) {
                    // INVISIBLE rather than GONE keeps the row's height in the layout. Selection
                    // and listeners are still cleared so a recycled holder keeps no state from a
                    // previous header.
                    viewHolder.rootView.visibility = View.INVISIBLE
                    viewHolder.changeJobView.isSelected = false
                    viewHolder.changeCompanyView.isSelected = false

                    viewHolder.changeJobView.setOnClickListener(null)
                    viewHolder.changeCompanyView.setOnClickListener(null)
                } else {
                    viewHolder.rootView.visibility = View.VISIBLE

                    // Any non-empty text other than "joblist" selects the company view instead.
                    // The selected view gets no listener and the other one becomes clickable; for
                    // example "joblist" makes the company view clickable with
                    // KininaruClickListener(0, headerItem).
                    if (TextUtils.equals(headerItem.jobText, "joblist")) {
                        viewHolder.changeJobView.isSelected = true
                        viewHolder.changeCompanyView.isSelected = false

                        viewHolder.changeJobView.setOnClickListener(null)
                        viewHolder.changeCompanyView.setOnClickListener(KininaruClickListener(0, headerItem))
                    } else {
                        viewHolder.changeJobView.isSelected = false
                        viewHolder.changeCompanyView.isSelected = true

                        viewHolder.changeJobView.setOnClickListener(KininaruClickListener(1, headerItem))
                        viewHolder.changeCompanyView.setOnClickListener(null)
                    }
                }
            }
            NotLoginItem.ViewType.COMMON_HEADER -> {
                viewHolder as NotLoginItemViewHolder.CommonHeader
                item as NotLoginItem.CommonHeader
                if (TextUtils.isEmpty(item.text)) {
                    // GONE collapses the row; the old text is left in place but hidden.
                    viewHolder.rootView.visibility = View.GONE
                    viewHolder.commonHeaderText.visibility = View.GONE
                } else {
                    // Both views are made VISIBLE again to undo a GONE from an earlier bind of
                    // this recycled holder.
                    viewHolder.commonHeaderText.text = item.text
                    viewHolder.rootView.visibility = View.VISIBLE
                    viewHolder.commonHeaderText.visibility = View.VISIBLE
                }
            }
            NotLoginItem.ViewType.PERSONALIZED_HEADER -> {
                viewHolder as NotLoginItemViewHolder.PersonalizedHeader
                val headerItem = item as NotLoginItem.PersonalizedHeader
                if (!TextUtils.isEmpty(headerItem.text)) {
                    viewHolder.headerText.text = headerItem.text
                } else {
                    // Null or empty text is written as "" so a recycled holder never shows a stale
                    // header.
                    viewHolder.headerText.text = ""
                }
                // Two lines keep the row height the same whatever the text length.
                viewHolder.headerText.setLines(2)
            }
            NotLoginItem.ViewType.SPACE -> {
                viewHolder as NotLoginItemViewHolder.Space
                val spaceItem = item as NotLoginItem.Space
                // Changes the existing layout params in place, which inflating with a parent has
                // already created; the value is used as a height in pixels.
                viewHolder.spacerView.layoutParams.height = spaceItem.height
            }
            else -> { /* Do nothing */
            }
        }
    }
}
