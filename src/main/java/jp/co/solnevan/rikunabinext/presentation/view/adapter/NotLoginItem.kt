/*
 * Models the rows of a list shown when no user is logged in, with each sealed subclass pinning its
 * ViewType and, through it, the layout to inflate. The header rows keep mutable, nullable text
 * fields.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter

import android.view.View
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import jp.co.solnevan.rikunabinext.R

sealed class NotLoginItem(val viewType: ViewType) {
    enum class ViewType(@LayoutRes val layoutRes: Int) {
        /**
         * Holds 0 in place of a layout resource.
         */
        UNDEFINED(0),
        MAIN_FOR_NO_CASSETTE(R.layout.recycler_not_login_item_main_for_no_cassette),
        SPACE(R.layout.recycler_common_item_space),
        TORVANO_MYSELF_HEADER(R.layout.examination_list_myself_header),
        COMMON_HEADER(R.layout.include_common_header),
        PERSONALIZED_HEADER(R.layout.include_personalized_n_list_header),
    }

    /**
     * カセットが存在しない場合に表示する
     */
    class MainForNoCassette(@StringRes val messageRes: Int) : NotLoginItem(ViewType.MAIN_FOR_NO_CASSETTE)

    class Space(public val height: Int) : NotLoginItem(ViewType.SPACE)

    /**
     * Both handlers receive the clicked View and default to no-ops. A header built with no
     * arguments has null jobText and handlers that do nothing.
     */
    class TorvanoMyselfHeader(
        var jobText: String? = null,
        val doClickJob: (View) -> Unit = {},
        val doClickCompany: (View) -> Unit = {}
    ) : NotLoginItem(ViewType.TORVANO_MYSELF_HEADER)

    class CommonHeader(
        var text: String? = null
    ) : NotLoginItem(ViewType.COMMON_HEADER)

    class PersonalizedHeader(
        var text: String? = null
    ) : NotLoginItem(ViewType.PERSONALIZED_HEADER)
}
