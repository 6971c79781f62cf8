/*
 * Models rows of the home alert list as a sealed type. Each subclass fixes its ViewType, and the
 * adapter uses that ViewType's ordinal as the RecyclerView view type and inflates its layoutRes.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter.home.alert

import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes

import jp.co.solnevan.rikunabinext.R

sealed class AldeRaItem(val viewType: ViewType) {

    class Notification(
        @DrawableRes val iconRes: Int,
        val title: String,
        val description: String?,
        val onClick: () -> Unit
    ) : AldeRaItem(ViewType.NOTIFICATION)

    enum class ViewType(@LayoutRes val layoutRes: Int) {
        UNDEFINED(0),
        NOTIFICATION(R.layout.item_dialog_home_alert_notification);

        companion object
    }
}
