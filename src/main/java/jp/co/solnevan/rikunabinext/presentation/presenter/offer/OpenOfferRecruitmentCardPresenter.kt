/*
 * Holds what one open-offer recruitment card needs: child presenters, the job ID use case, its
 * observer and swappable result callbacks.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.offer

import android.view.ViewGroup
import androidx.lifecycle.Observer
import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.entity.api.api_0130.OfferMessageDetail
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.domain.usecase.torvano.TorvanoJobIdListUseCase
import jp.co.solnevan.rikunabinext.presentation.presenter.torvano.JobCardItemPresenter

class OpenOfferRecruitmentCardPresenter(
    val baseLayout: ViewGroup,
    message: OfferMessageDetail.OpenOfferMessage
) {
    val jobCardItemPresenter = JobCardItemPresenter()
    val recruitmentInfoPresenter = OpenOfferRecruitmentInfoPresenter(message)
    /**
     * Both lateinit fields must be set before they are read.
     */
    lateinit var torvanoJobIdListUseCase: TorvanoJobIdListUseCase
    lateinit var observer: Observer<TorvanoJobIdListUseCase.Status>
    /**
     * Defaults to a no-op; set it before the status arrives, since the observer resets it after
     * one status.
     */
    var onSuccess: (jobIds: List<String>, tags: List<String>) -> Unit =
        NoOpSuccessCallback
    var onFailure: (errorCode: WebApiTask.ErrorCode, error: Error?) -> Unit = NoOpFailureCallback
}
