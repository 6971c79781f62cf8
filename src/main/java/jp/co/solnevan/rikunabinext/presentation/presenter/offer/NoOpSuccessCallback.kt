/*
 * Success callback that ignores both string lists; the do-nothing default.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.offer

object NoOpSuccessCallback : (List<String>, List<String>) -> Unit {
    override fun invoke(p1: List<String>, p2: List<String>) {
        // NOP
    }
}
