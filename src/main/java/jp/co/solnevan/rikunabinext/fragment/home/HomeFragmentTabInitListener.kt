package jp.co.solnevan.rikunabinext.fragment.home

import jp.co.solnevan.rikunabinext.presentation.presenter.home.HomePagerHelper

/**
 * The home screen's listener for the end of the tab setup; the tab header reads the fragment from
 * it once the tabs are ready.
 */
class HomeFragmentTabInitListener(val fragment: HomeFragment) : HomePagerHelper.OnTabInitializeCompleteListener
