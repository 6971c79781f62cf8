/*
 * A function object that passes each count it receives to the presenter's showJobCount.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.search

class JobSearchButtonPresenterAttachFragment1(private val presenter: JobSearchButtonPresenter) :
    (Int) -> Unit {
    override fun invoke(it: Int) {
        presenter.showJobCount(it)
    }
}
