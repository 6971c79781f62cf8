/*
 * Writes each count it receives to both the button and the text, whichever target is shown.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.search

class NarrowDownJobCountPresenterAttachFragment1(private val presenter: NarrowDownJobCountPresenter) :
    (Int) -> Unit {
    override fun invoke(it: Int) {
        presenter.setJobCount(it)
        presenter.setCountText(it)
    }
}
