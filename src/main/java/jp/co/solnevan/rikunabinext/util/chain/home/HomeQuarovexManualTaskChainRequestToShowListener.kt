/*
 * Click listener for the quarovex manual's clipped view that moves the home pager to the tab with
 * ID "0006" by clicking its header tab.
 */
package jp.co.solnevan.rikunabinext.util.chain.home

import jp.co.solnevan.rikunabinext.fragment.home.HomeFragment
import jp.co.solnevan.rikunabinext.presentation.view.manual.HomeQuarovexManualLayout

class HomeQuarovexManualTaskChainRequestToShowListener(
    chain: HomeQuarovexManualTaskChain,
    val fragment: HomeFragment
) : HomeQuarovexManualLayout.OnClickClippingViewListener {
    override fun onClick() {
        // pagerHelper is forced non-null, so it must be set before a click.
        with(fragment.pagerHelper!!) {
            adapter.run {
                // タブIDからヘッダータブの位置を引いてクリックする
                val index = getPagePosition("0006")
                headerTab.getTabView(index).performClick()
            }
        }
    }
}
