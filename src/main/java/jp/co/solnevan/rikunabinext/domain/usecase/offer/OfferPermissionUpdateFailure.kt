/*
 * Error callback for a scout resume publishing update: it clears the use case's updateTask, then
 * posts FailureUpdate with the task's error details.
 */
package jp.co.solnevan.rikunabinext.domain.usecase.offer

import jp.co.solnevan.rikunabinext.util.chain.api.UpdateScoutResumePublishingSettings

class OfferPermissionUpdateFailure(
    private val task: UpdateScoutResumePublishingSettings,
    private val viewModel: OfferPermissionUseCase
) : () -> Unit {

    override fun invoke() {
        viewModel.updateTask = null
        // Throws if the task ended without an error code.
        viewModel.status.value = OfferPermissionUseCase.Status.FailureUpdate(task.errorCode!!, task.error)
    }
}
