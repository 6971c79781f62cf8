/*
 * Success callback for a publishing update: it clears the use case's updateTask, then posts
 * SuccessUpdate.
 */
package jp.co.solnevan.rikunabinext.domain.usecase.offer

class OfferPermissionUpdateSuccess(private val viewModel: OfferPermissionUseCase) :
    () -> Unit {

    override fun invoke() {
        viewModel.updateTask = null
        viewModel.status.value = OfferPermissionUseCase.Status.SuccessUpdate()
    }
}
