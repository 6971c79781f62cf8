/*
 * Posted work that hides progress and then builds the home pager, unless the fragment's view is
 * already destroyed.
 */
package jp.co.solnevan.rikunabinext.fragment.home

class HomeFragmentRunnable(private val fragment: HomeFragment) : Runnable {

    override fun run() {
        //画面破棄済みなら中断
        if (fragment.isDestroyedView) {
            return
        }
        fragment.hideProgress()
        fragment.initHomePager()
    }
}
