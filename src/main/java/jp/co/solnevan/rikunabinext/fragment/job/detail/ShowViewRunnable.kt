/*
 * Sets the given view to VISIBLE when run, so the change can be posted as a Runnable.
 */
package jp.co.solnevan.rikunabinext.fragment.job.detail

import android.view.View

/**
 * 指定のViewをRunnableでShowにする
 */
class ShowViewRunnable(fragment: DetailFragment, val view: View) : Runnable {
    override fun run() {
        view.visibility = View.VISIBLE
    }
}
