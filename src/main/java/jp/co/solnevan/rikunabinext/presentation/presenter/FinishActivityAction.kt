/*
 * Finishes the held activity when invoked, doing nothing if it is null.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter

import android.app.Activity

class FinishActivityAction(val activity: Activity?) : () -> Unit {
    override fun invoke() {
        activity?.finish()
    }
}
