/*
 * Adapts a callback into a LiveData observer of screens, and ignores null values.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.job.detail

import androidx.lifecycle.Observer

class ScreenObserver(
    private val callback: (OneOneEntryFormScreenPresenter.Screen) -> Unit
) : Observer<OneOneEntryFormScreenPresenter.Screen?> {
    override fun onChanged(screen: OneOneEntryFormScreenPresenter.Screen?) {
        screen?.let {
            callback(screen)
        }
    }
}
