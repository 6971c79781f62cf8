/*
 * Single callback class for the offer-detail request, where kind picks the branch: 0 stores
 * call.result as OfferDetailUseCase's cached detail and posts Success, 1 posts Failure with the
 * call's error code, and any other value throws NullPointerException.
 */
package jp.co.solnevan.rikunabinext.domain.usecase.offer

import jp.co.solnevan.rikunabinext.util.chain.api.GetOfferMessageDetail

/**
 * [OfferDetailUseCase]にAPI状態を通知
 */
class DetailResultHandler(private val kind: Int, private val call: GetOfferMessageDetail, private val useCase: OfferDetailUseCase) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> call.result.also {
                useCase.offerMessageDetail = it
                useCase.statusLiveData.value = OfferDetailUseCase.ApiStatus.Success(it!!)
            }
            1 -> useCase.statusLiveData.value = OfferDetailUseCase.ApiStatus.Failure(call.errorCode!!, call.error)
            else -> throw NullPointerException()
        }
    }
}
