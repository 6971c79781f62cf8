/*
 * Loads recommended jobs to show next to a job detail and keeps each entry's "already added" flag
 * in step with what the user has added. loadInterestedJobs either posts a cached Success to the
 * use case's statusLiveData or starts a GetHopeConditionRecommendJobList task. That task's result,
 * minus the shown job and its other recruitments, is cached per job id and then posted. A status
 * observer such as InterestedJobListAttachFragmentLambda then fills interestedJobList and calls
 * onListLoaded. jobListUseCase must be assigned before any load or flag update. A limit of 0 turns
 * every operation into a no-op or an empty result.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.job.detail

import android.app.Application
import android.content.Context
import android.text.TextUtils
import java.util.Collections
import jp.co.solnevan.rikunabinext.abtest.pattern.InterestedJobListPattern
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.entity.api.api_0410.JobDetailResponse
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.domain.usecase.job.detail.InterestedJobListUseCase
import jp.co.solnevan.rikunabinext.util.chain.api.GetHopeConditionRecommendJobList
import jp.co.solnevan.rikunabinext.util.log.singletonListOf

/**
 * 興味あるお仕事一覧プレゼンター
 */
class InterestedJobListPresenter(context: Context, val delegate: InterestedJobListEventDelegate) :
    InterestedJobListEventDelegate {
    /**
     * Resolved once from the context when the presenter is built; 0 means the feature is off, as
     * isEnabled shows.
     */
    val limit: Int = InterestedJobListPattern.resolveStrategy(context).maxCount()
    val interestedJobList: MutableList<CommonNListJobEntry> = ArrayList()
    var jobDetail: JobDetailResponse? = null
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var jobListUseCase: InterestedJobListUseCase

    val isEnabled : Boolean
        get()  = limit != 0

    fun loadInterestedJobs(jobDetail: JobDetailResponse) {
        if(!isEnabled) {
            // When disabled, an empty list is reported with isCached false, and neither the use
            // case nor jobDetail is touched.
            onListLoaded(emptyList(), false)
            return
        }
        this.jobDetail = jobDetail
        val selectedJobId = jobDetail.jobId
        val useCase = jobListUseCase
        val targetJobIdList = getTargetJobIdList(jobDetail)
        // 取得済みの一覧があれば再利用する
        val cached = useCase.cachedJobLists.firstOrNull { TextUtils.equals(it.first, selectedJobId) }
        if (cached != null) {
            // A cache hit posts Success with true as its third argument and starts no network
            // task.
            useCase.statusLiveData.value =
                InterestedJobListUseCase.Status.Success(selectedJobId, cached.second, true)
        } else {
            // Any task the use case still holds is cancelled before a new one replaces it in
            // apiTask.
            useCase.apiTask?.cancel()
            useCase.getApplication<Application>().applicationContext?.let { applicationContext ->
                val task = GetHopeConditionRecommendJobList(applicationContext, true, false, 100, 50)
                useCase.apiTask = task
                // On success, jobs whose id is in targetJobIdList are dropped, the filtered list
                // is stored in the cache under the selected id, and Success is posted with false.
                // On error, Failure is posted with the task's error code and error.
                task.execute(
                    onSuccess = {
                        val jobs = task.jobList.filterNot { targetJobIdList.contains(it.jobId) }
                        useCase.cachedJobLists.add(Pair(selectedJobId, jobs))
                        useCase.statusLiveData.value =
                            InterestedJobListUseCase.Status.Success(selectedJobId, jobs, false)
                    },
                    onError = {
                        useCase.statusLiveData.value =
                            InterestedJobListUseCase.Status.Failure(task.errorCode, task.error)
                    }
                )
            }
        }
    }

    /**
     * Builds the ids to exclude from the results, with the shown job last. For example, other
     * recruitments A and B on job X give [A, B, X], and null otherRecruitments give [X].
     */
    private fun getTargetJobIdList(detail: JobDetailResponse) : List<String> {
        detail.otherRecruitments?.let { list ->
            return list.mapTo(ArrayList(list.size)) { it.jobId }.apply {
                                add(detail.jobId)
                            }
        } ?: run {
            return singletonListOf(detail.jobId)
        }
    }

    override fun onListLoaded(interestedJobList: List<CommonNListJobEntry>, isCached: Boolean) {
        delegate.onListLoaded(interestedJobList, isCached)
    }

    /**
     * 検討中追加済みフラグの更新処理
     */
    fun markAlreadyAdded(addIds: List<String>?) {
        if(!isEnabled) return
        // A null addIds skips every flag change, but onListChanged is still called afterwards.
        addIds?.let {
            // All flags are reset first so that jobs no longer in addIds end up false. Each id
            // then sets true on the first entry with that id only.
            interestedJobList.forEach {
                it.examinationAlreadyAdd = false
            }
            addIds.forEach { jobId ->
                interestedJobList.firstOrNull { TextUtils.equals(it.jobId, jobId) }?.apply {
                    examinationAlreadyAdd = true
                }
            }
            // The cached copy for the current job gets the same flags, so a later cache hit shows
            // them too. This step is skipped when jobDetail is null or has an empty id.
            jobDetail?.takeIf { !TextUtils.isEmpty(it.jobId) }?.let { jobDetail ->
                val useCase = jobListUseCase
                useCase.cachedJobLists.firstOrNull { TextUtils.equals(it.first, jobDetail.jobId) }?.second?.let { jobs ->
                    jobs.forEach {
                        it.examinationAlreadyAdd = false
                    }
                    addIds.forEach { jobId ->
                        jobs.firstOrNull { TextUtils.equals(it.jobId, jobId) }?.apply {
                            examinationAlreadyAdd = true
                        }
                    }
                }
            }
        }
        onListChanged(Collections.unmodifiableList(interestedJobList))
    }

    fun updateJobEntry(jobEntry: CommonNListJobEntry) {
        if(!isEnabled) return
        // Only an entry already in the list with the same jobId is updated; if none matches, the
        // list stays as it is but onListChanged still fires.
        interestedJobList.firstOrNull { TextUtils.equals(it.jobId, jobEntry.jobId) }?.apply {
            examinationAlreadyAdd = jobEntry.examinationAlreadyAdd
            jobListUseCase.cachedJobLists.firstOrNull { TextUtils.equals(it.first, jobEntry.jobId) }?.second?.let { jobs ->
                jobs.firstOrNull { TextUtils.equals(it.jobId, jobEntry.jobId) }?.examinationAlreadyAdd =
                    jobEntry.examinationAlreadyAdd
            }
        }
        onListChanged(Collections.unmodifiableList(interestedJobList))
    }

    override fun onListChanged(interestedJobList: List<CommonNListJobEntry>) {
        delegate.onListChanged(interestedJobList)
    }

    override fun onError(errorCode: WebApiTask.ErrorCode, error: Error?) {
        delegate.onError(errorCode, error)
    }
}
