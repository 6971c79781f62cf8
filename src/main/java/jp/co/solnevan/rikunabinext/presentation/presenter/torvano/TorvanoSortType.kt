/*
 * Lists the three sort orders for the job list, each tied to the string resource used as its
 * label.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.torvano

import androidx.annotation.StringRes
import jp.co.solnevan.rikunabinext.R

enum class TorvanoSortType(
    @StringRes val labelRes: Int
) {
    ADD(labelRes = R.string.dialog_torvano_list_sort_add),
    ALERT(labelRes = R.string.dialog_torvano_list_sort_alert),
    TOPIC(labelRes = R.string.dialog_torvano_list_sort_topic);

    companion object
}
