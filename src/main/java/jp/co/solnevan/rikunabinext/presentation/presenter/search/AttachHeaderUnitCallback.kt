/*
 * Callback with no arguments that does nothing when invoked.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.search

object AttachHeaderUnitCallback : () -> Unit {

    override fun invoke() {
        // 何もしない
    }
}
