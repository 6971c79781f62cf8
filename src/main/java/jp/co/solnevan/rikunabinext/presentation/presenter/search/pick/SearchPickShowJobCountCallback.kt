/*
 * Wraps presenter.showJobCount as an (Int) -> Unit callback value.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.search.pick

class SearchPickShowJobCountCallback(private val presenter: SearchPickPresenter) : (Int) -> Unit {
    override fun invoke(jobCount: Int) {
        presenter.showJobCount(jobCount)
    }
}
