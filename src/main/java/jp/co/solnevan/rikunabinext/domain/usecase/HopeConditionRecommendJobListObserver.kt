package jp.co.solnevan.rikunabinext.domain.usecase

import androidx.lifecycle.Observer

/**
 * Hands each status of the wish-condition job list to callback.
 */
class HopeConditionRecommendJobListObserver(private val callback: (HopeConditionRecommendJobListUseCase.Status) -> Unit) :
    Observer<HopeConditionRecommendJobListUseCase.Status?> {
    override fun onChanged(value: HopeConditionRecommendJobListUseCase.Status?) {
        // Null values are dropped, so callback only ever gets a real Status.
        value?.let {
            callback(it)
        }
    }
}
