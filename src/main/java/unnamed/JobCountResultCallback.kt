package unnamed

import jp.co.solnevan.rikunabinext.data.entity.TotalSearchResult
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.domain.usecase.search.JobCountUseCase
import jp.co.solnevan.rikunabinext.util.chain.api.CallApiTask

/**
 * End of a job count request: 0 is success, which caches the total under the condition's key and
 * posts it; 1 is failure, which posts the task's error.
 */
class JobCountResultCallback(
    private val index: Int,
    private val task: CallApiTask<TotalSearchResult>,
    private val useCase: JobCountUseCase,
    private val key: String
) : () -> Unit {

    override fun invoke() {
        when (index) {
            0 -> {
                val count = task.result?.total ?: 0
                useCase.countCache[key] = count
                useCase.statusLiveData.value = JobCountUseCase.Status.Success(count)
            }
            else -> useCase.statusLiveData.value =
                JobCountUseCase.Status.Failure(task.errorCode ?: WebApiTask.ErrorCode.OTHER, task.error)
        }
    }
}
