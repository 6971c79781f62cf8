/*
 * Accepts a query string and ignores it, doing nothing.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.search

object AttachHeaderStringCallback : (String) -> Unit {

    override fun invoke(modifySearchQuery: String) {
        // 何もしない
    }

}
