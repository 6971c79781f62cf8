/*
 * Observes the EldeRaServiceUseCase status and applies it to a MenuCareerSupportPresenter. It
 * clears the loading flag, sets the link URL, toggles which of two views is shown, and reports
 * success or failure to the presenter's delegate.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.menu.careersupport

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import jp.co.solnevan.rikunabinext.data.store.api.WebApiConstants
import jp.co.solnevan.rikunabinext.domain.usecase.menu.EldeRaServiceUseCase

class AttachFragmentObserver<T>(
    private val presenter: MenuCareerSupportPresenter,
    fragment: Fragment
) : Observer<EldeRaServiceUseCase.Status?> {
    /**
     * A null status is ignored, leaving isLoading unchanged. holder is lateinit, so it must be
     * assigned before a non-null status arrives.
     */
    override fun onChanged(status:  EldeRaServiceUseCase.Status?) {
        status?.let {
            presenter.apply {
                isLoading = false
                when(status) {
                    is EldeRaServiceUseCase.Status.Success -> {
                        url = status.response.interviewUrl ?: ""
                        if (status.response.isAlreadyInterViewPromotion) {
                            holder.jobChangeServiceText.visibility = View.GONE
                            holder.lindaTextLayout.visibility = View.VISIBLE
                        } else {
                            // The fallback replaces the interview URL just set with NAVI_TEKI_URL.
                            presenter.showFallbackLink()
                        }
                        delegate.onSuccess()
                    }
                    is EldeRaServiceUseCase.Status.Failure -> {
                        holder.lindaTextLayout.visibility = View.GONE
                        holder.jobChangeServiceText.visibility = View.VISIBLE
                        url = WebApiConstants.URLS.NAVI_TEKI_URL
                        delegate.onError(status.errorCode, status.error)
                    }
                }
            }
        }
    }
}
