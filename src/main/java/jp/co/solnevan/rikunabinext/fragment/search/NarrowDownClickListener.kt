package jp.co.solnevan.rikunabinext.fragment.search

import android.view.View

/**
 * 絞込クリックリスナ
 *
 * @param fragment Fragment
 */
class NarrowDownClickListener(
    private val fragment: SearchResultListFragment
) : View.OnClickListener {
    /**
     * クリック時
     *
     * @param v View
     */
    override fun onClick(v: View) {
        // Does the same as the narrow-down action in HopeSettingCallback.
        fragment.onNarrowDownClick()
    }
}
