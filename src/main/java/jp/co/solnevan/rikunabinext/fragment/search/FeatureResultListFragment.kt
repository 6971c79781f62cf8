/*
 * Shows search results like its parent, but the bottom navigation starts on HOME and every
 * visibility update logs a feature page view.
 */
package jp.co.solnevan.rikunabinext.fragment.search

import jp.co.solnevan.rikunabinext.fragment.navigation.BottomNavigationFragment
import jp.co.solnevan.rikunabinext.util.extension.getApplicationContext
import jp.co.solnevan.rikunabinext.util.log.SCEvents
import jp.co.solnevan.rikunabinext.util.log.SCLog

/**
 * 特集の検索結果一覧。ホームの特集から "KEY_TITLE_VALUE" の見出し付きで開き、特集の画面ログを送る。
 */
class FeatureResultListFragment : SearchResultListFragment() {

    override fun getInitialNavigationItem(): BottomNavigationFragment.Item = BottomNavigationFragment.Item.HOME

    override fun onVisibilityUpdated(newVisibility: Boolean) {
        super.onVisibilityUpdated(newVisibility)
        // The parent's handling always runs first; newVisibility is not checked, so hiding logs
        // too, and nothing is logged when no application context is returned.
        val context = getApplicationContext() ?: return
        SCLog.i(context, SCEvents.N_LIST.FEATURE.featurePageView)
    }
}
