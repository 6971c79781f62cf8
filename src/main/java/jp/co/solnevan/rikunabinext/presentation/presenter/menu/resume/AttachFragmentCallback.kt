/*
 * Turns one resume input status into changes on a MenuResumePresenter: its loading and visible
 * flags, its view holder and its delegate. An instance is used as a plain function value that
 * takes a Status. Each branch updates the presenter before it calls the delegate, so the delegate
 * can read the new state.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.menu.resume

import android.content.Context
import android.view.View

import jp.co.solnevan.rikunabinext.domain.usecase.ResumeInputStatusUseCase

class AttachFragmentCallback(
        private val presenter: MenuResumePresenter,
        private val context: Context) : (ResumeInputStatusUseCase.Status) -> Unit {


    /**
     * The loading flag is cleared first for every status. A when over the four Status kinds then
     * picks one outcome.
     */
    override fun invoke(status: ResumeInputStatusUseCase.Status) {
        presenter.isLoading = false
        when (status) {
            is ResumeInputStatusUseCase.Status.CanVisible -> {
                presenter.holder.jobCareerArea.visibility = View.VISIBLE
                presenter.updateInputStates(
                        status.resumeDataInfo,
                        status.hopeCondition)

                // CanVisible and Error run the same steps except for this flag, which is true here
                // and false for Error. Both still fill in the row states and the last-updated
                // label.
                presenter.visible = true
                presenter.showLastUpdated(context, status.resumeInfo)

                presenter.delegate.onResumeVisibilityChanged(presenter.visible)
            }
            is ResumeInputStatusUseCase.Status.Error -> {
                presenter.holder.jobCareerArea.visibility = View.VISIBLE
                presenter.updateInputStates(
                        status.resumeDataInfo,
                        status.hopeCondition)
                presenter.visible = false
                presenter.showLastUpdated(context, status.resumeInfo)

                presenter.delegate.onResumeVisibilityChanged(presenter.visible)
            }
            is ResumeInputStatusUseCase.Status.NotLogin,
            is ResumeInputStatusUseCase.Status.NotRegistered -> {
                // The area stays shown, but hideAllItems hides every row label and the date. It
                // also resets visible, so the next line only sets the same value again.
                presenter.holder.jobCareerArea.visibility = View.VISIBLE
                presenter.hideAllItems()
                presenter.visible = false
                presenter.delegate.onResumeVisibilityChanged(false)
            }
            is ResumeInputStatusUseCase.Status.NeedGone -> {
                // NeedGone removes the whole area and reports through onResumeGone instead of
                // onResumeVisibilityChanged. It leaves the row labels as they were.
                presenter.visible = false
                presenter.holder.jobCareerArea.visibility = View.GONE
                presenter.delegate.onResumeGone()
            }
        }
    }
}
