package unnamed

import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.domain.usecase.HopeConditionRecommendJobListUseCase
import jp.co.solnevan.rikunabinext.util.chain.api.GetHopeConditionRecommendJobList

/**
 * End of the home hope-condition job list request: 0 is success, which posts the response; 1 is
 * failure, which posts the task's error. Either way the use case's task is cleared, so the next
 * show can request again.
 */
class JobListApiCallback(
    private val index: Int,
    private val task: GetHopeConditionRecommendJobList,
    private val useCase: HopeConditionRecommendJobListUseCase
) : () -> Unit {

    override fun invoke() {
        useCase.apiTask = null
        when (index) {
            0 -> useCase.status.value = HopeConditionRecommendJobListUseCase.Status.Success(task.result!!)
            else -> useCase.status.value =
                HopeConditionRecommendJobListUseCase.Status.Failure(task.errorCode ?: WebApiTask.ErrorCode.OTHER, task.error)
        }
    }
}
