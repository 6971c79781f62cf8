/*
 * Forwards each animated count to its JobCountTextPresenter's showCount.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.search

/**
 * 求人数コールバック
 */
class ShowCountCallback(private val presenter: JobCountTextPresenter) :
    (Int) -> Unit {

    override fun invoke(jobCount: Int) {
        presenter.showCount(jobCount)
    }

}
