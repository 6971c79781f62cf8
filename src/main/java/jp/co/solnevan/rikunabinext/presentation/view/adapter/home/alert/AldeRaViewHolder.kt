/*
 * Holders for the home alert list. Notification looks up its five child views once, when it is
 * built, for the adapter to fill in, and Empty wraps a bare view. The fields are nullable, and the
 * adapter's safe calls skip any view the layout lacks.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter.home.alert

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import jp.co.solnevan.rikunabinext.R

sealed class AldeRaViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    class Notification(view: View) : AldeRaViewHolder(view) {
        /**
         * Looked up as a ConstraintLayout but stored as a View, since the adapter only sets a
         * click listener on it.
         */
        val frame: View? = view.findViewById<ConstraintLayout>(R.id.dialog_home_alert_item_frame)
        val icon: ImageView? = view.findViewById(R.id.dialog_home_alert_item_icon)
        val title: TextView? = view.findViewById(R.id.dialog_home_alert_item_title)
        val day: TextView? = view.findViewById(R.id.dialog_home_alert_item_day)
        val divider: View? = view.findViewById(R.id.dialog_home_alert_item_divider)
    }

    class Empty(view: View) : AldeRaViewHolder(view)
}
