/*
 * Running this posts the wrapped runnable to the given handler instead of running it directly.
 */
package jp.co.solnevan.rikunabinext.fragment.search

import android.os.Handler

class CompanyDetailDelayedPostRunnable(fragment: CompanyDetailFragment, val handler: Handler, val runnable: Runnable) : Runnable {
    override fun run() {
        handler.post(runnable);
    }
}
