/*
 * Looks up the child views of one cassette in the entry-complete dialog once, while the holder is
 * constructed from its root view. All fields are read-only and stay tied to that view, so each new
 * root view needs a new holder. Unlike the lateinit draft holder, no separate bind step is
 * required before the fields are used.
 */
package jp.co.solnevan.rikunabinext.presentation.view.holder

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import jp.co.solnevan.rikunabinext.R

class EntryCompleteCassetteItemHolder(val convertView: View) {
    val companyName: TextView = convertView.findViewById(R.id.dialog_entry_complete_company_name)
    val settingName: TextView = convertView.findViewById(R.id.dialog_entry_complete_setting_name)
    val imageArea: FrameLayout = convertView.findViewById(R.id.dialog_entry_complete_image_area)
    val image: ImageView = convertView.findViewById(R.id.dialog_entry_complete_image)
    val imageProgress: ProgressBar = convertView.findViewById(R.id.dialog_entry_complete_image_progress)
    val workPlace: TextView = convertView.findViewById(R.id.dialog_entry_complete_work_place)
    val select1: TextView = convertView.findViewById(R.id.dialog_entry_complete_select1)
    val select2: TextView = convertView.findViewById(R.id.dialog_entry_complete_select2)
    val listApplicationButton: TextView = convertView.findViewById(R.id.dialog_entry_complete_cassette_list_application_button)
}
