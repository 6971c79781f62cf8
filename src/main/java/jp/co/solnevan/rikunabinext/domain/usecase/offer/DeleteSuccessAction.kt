/*
 * Callback run when message deletion succeeds; it clears OfferDeleteUseCase.deleteCall and posts
 * an empty Success.
 */
package jp.co.solnevan.rikunabinext.domain.usecase.offer

/**
 * [OfferDeleteUseCase]にAPI成功状態を通知
 */
class DeleteSuccessAction(private val useCase: OfferDeleteUseCase) : Function0<Unit> {
  override fun invoke() = run {
    useCase.deleteCall = null
    useCase.statusLiveData.value = OfferDeleteUseCase.ApiStatus.Success()
  }
}
