/*
 * Turns a speed-approach judgment result into the start of the job detail promotion chain. Both
 * outcomes start it: success passes the server response, and failure passes a default-constructed
 * JudgeSpeedApproachResponse. That way the remaining promotions still run when the judgment fails.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.job.detail

import androidx.fragment.app.Fragment

import jp.co.solnevan.rikunabinext.data.entity.api.api_0580.JudgeSpeedApproachResponse
import jp.co.solnevan.rikunabinext.domain.usecase.home.dialog.JudgeSpeedApproachUseCase

class SpeedApproachStatusHandler(private val presenter: JobDetailPromotionPresenter, fragment: Fragment) : (JudgeSpeedApproachUseCase.Status) -> Unit {
    override fun invoke(status: JudgeSpeedApproachUseCase.Status) {
        when (status) {
            is JudgeSpeedApproachUseCase.Status.Success -> {
                presenter.startPromotionIfAfterGetSpeedApproach(status.jobDetail, status.response)
            }
            is JudgeSpeedApproachUseCase.Status.Failure -> {
                presenter.startPromotionIfAfterGetSpeedApproach(status.jobDetail, JudgeSpeedApproachResponse())
            }
        }
    }
}
