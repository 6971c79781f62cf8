package jp.co.solnevan.rikunabinext.fragment.search

import android.view.View

/**
 * Sends view taps to the same narrow-down handler that the hope-setting header uses.
 */
class NarrowDownClickListener(val fragment: SearchResultListFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.onNarrowDownClick()
    }
}
