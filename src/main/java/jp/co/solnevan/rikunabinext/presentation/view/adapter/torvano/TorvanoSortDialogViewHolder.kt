package jp.co.solnevan.rikunabinext.presentation.view.adapter.torvano

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import jp.co.solnevan.rikunabinext.R

/**
 * Views are looked up once per holder so binding skips findViewById; each id must exist in
 * dialog_torvano_list_item.
 */
class TorvanoSortDialogViewHolder (view: View): RecyclerView.ViewHolder(view) {
    val frameLayout: ConstraintLayout = view.findViewById<ConstraintLayout>(R.id.dialog_torvano_list_item_frame)
    val checkIcon: ImageView = view.findViewById<ImageView>(R.id.dialog_torvano_list_item_check)
    val labelView: TextView = view.findViewById<TextView>(R.id.dialog_torvano_list_item_text)

}
