/*
 * Callback run when the message-delete request fails; it clears the use case's deleteCall and
 * posts a Failure built from the call's error code and error, and it throws if errorCode is null.
 */
package jp.co.solnevan.rikunabinext.domain.usecase.offer

import jp.co.solnevan.rikunabinext.util.chain.api.DeleteMessages

/**
 * [OfferDeleteUseCase]にAPI失敗状態を通知
 */
class DeleteFailureAction(private val call: DeleteMessages, private val useCase: OfferDeleteUseCase) :
    Function0<Unit> {
  override fun invoke() = run {
    useCase.deleteCall = null
    useCase.statusLiveData.value = OfferDeleteUseCase.ApiStatus.Failure(call.errorCode!!, call.error)
  }
}
