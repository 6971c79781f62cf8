/*
 * Backs a single-choice sort dialog in which each row shows its label and, when it is the selected
 * position, a check icon and the selected state. Tapping a row moves the selection, rebinds the
 * old and new rows, and then reports the tapped sort type through onItemSelected.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter.torvano

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.presentation.presenter.torvano.TorvanoSortType

class TorvanoSortDialogAdapter(
    val context: Context?,
    val itemList: ArrayList<TorvanoSortType>,
    val onItemSelected: (TorvanoSortType) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Starts at 0, so the first item appears checked until another row is tapped.
     */
    var selectedPosition: Int = 0

    override fun getItemCount(): Int = itemList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates TorvanoSortDialogViewHolder.
        val dialogHolder = holder as TorvanoSortDialogViewHolder
        val isSelected = position == selectedPosition

        dialogHolder.run {
            if (isSelected) {
                frameLayout.isSelected = true
                checkIcon.visibility = View.VISIBLE
            } else {
                frameLayout.isSelected = false
                checkIcon.visibility = View.GONE
            }

            val item = itemList[position]
            labelView.setText(item.labelRes)

            frameLayout.setOnClickListener {
                // For example, with row 0 selected and row 2 tapped, preSelect is 0,
                // selectedPosition becomes 2, and rows 0 and 2 are rebound so the check moves.
                // Tapping the row that is already selected skips this step but still calls
                // onItemSelected.
                if (position != selectedPosition) {
                    val preSelect = selectedPosition
                    selectedPosition = position
                    notifyItemChanged(preSelect)
                    notifyItemChanged(selectedPosition)
                }
                onItemSelected(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context ?: this.context
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view =
            LayoutInflater.from(context).inflate(R.layout.dialog_torvano_list_item, parent, false)
        return TorvanoSortDialogViewHolder(view)
    }
}
