/*
 * Holds the views of one recommended job item, looked up once from convertView in the constructor
 * so callers can reuse them without new lookups. Two click listeners pass the item to an
 * EntryNListItemEventCallback. One also passes the clicked view and position, and the other passes
 * the item alone.
 */
package jp.co.solnevan.rikunabinext.presentation.view.holder

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.presentation.view.adapter.history.EntryNListItemEventCallback

/**
 * おすすめ求人の1件分のViewHolder
 */
class DialogNItemHolder(val convertView: View) {
    /**
     * Every lookup casts its result to a non-null type, so the layout must contain each id or
     * construction throws.
     */
    val companyName: TextView =
        convertView.findViewById<View>(R.id.rcm_company_name) as TextView
    val settingName: TextView =
        convertView.findViewById<View>(R.id.rcm_setting_name) as TextView
    val imageArea: FrameLayout =
        convertView.findViewById<View>(R.id.rcm_image_area) as FrameLayout
    val image: ImageView = convertView.findViewById<View>(R.id.rcm_image) as ImageView
    val imageProgress: ProgressBar =
        convertView.findViewById<View>(R.id.rcm_image_progress) as ProgressBar
    val workPlace: TextView =
        convertView.findViewById<View>(R.id.rcm_work_place) as TextView
    val select1: TextView =
        convertView.findViewById<View>(R.id.rcm_select1) as TextView
    val select2: TextView =
        convertView.findViewById<View>(R.id.rcm_select2) as TextView
    val applicationButton =
        convertView.findViewById<View>(R.id.n_action_application_button) as TextView

    /**
     * The item and position are fixed when the listener is created, so a view reused for another
     * item needs a new listener.
     */
    internal class EntryClickListener(
        private val callback: EntryNListItemEventCallback,
        private val item: CommonNListJobEntry,
        private val position: Int
    ) : View.OnClickListener {

        override fun onClick(v: View) {
            callback.onEntryClick(v, item, position)
        }
    }
    /**
     * Forwards only the item; unlike the listener in the entry row holder, its callback cannot be
     * null.
     */
    internal class EntryJobClickListener(
        private val callback: EntryNListItemEventCallback,
        private val item: CommonNListJobEntry
    ) : View.OnClickListener {

        override fun onClick(v: View) {
            callback.onEntryJobClick(item)
        }
    }
}
