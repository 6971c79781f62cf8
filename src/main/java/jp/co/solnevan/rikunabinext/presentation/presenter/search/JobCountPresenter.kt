/*
 * Fetches the job count for a search condition, either from the use case's count cache or by
 * starting a recommend-job-list request. attachFragment must run first: it binds the
 * fragment-scoped JobCountUseCase and observes its status LiveData. fetchJobCount then stores the
 * listener that each later status is passed to. A cache hit posts Success at once, while a miss
 * hands its result back through JobCountResultCallback.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.search

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import jp.co.solnevan.rikunabinext.RikunabiNextApplication
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition
import jp.co.solnevan.rikunabinext.data.store.session.MediationShuffleRatioDataStore
import jp.co.solnevan.rikunabinext.domain.usecase.search.JobCountUseCase
import jp.co.solnevan.rikunabinext.presentation.presenter.SearchConditionHelper
import jp.co.solnevan.rikunabinext.util.chain.api.GetRecommendJobList
import unnamed.JobCountResultCallback

/**
 * 求人数取得
 */
class JobCountPresenter {

    var searchCondition: SearchCondition? = null

    /**
     * Elvis binds tighter than &&, so this is true only when the stored response has isMediation
     * true and the stored preference is also true; a null on either side counts as false. It is
     * read once, when the presenter is built.
     */
    var useMediationShuffle = MediationShuffleRatioDataStore.qassResponse?.isMediation ?: false && MediationShuffleRatioDataStore.preferenceAccessor?.getValue() ?: false

    var onUpdateResult: (JobCountUseCase.Status) -> Unit = {}

    lateinit var jobCountUseCase: JobCountUseCase

    fun attachFragment(fragment: Fragment) {
        jobCountUseCase = ViewModelProvider(fragment, ViewModelProvider.AndroidViewModelFactory(fragment.requireActivity().application!!)).get(JobCountUseCase::class.java)
        // Observed with the view's lifecycle owner, so attachFragment needs the fragment's view to
        // exist. The lambda reads the onUpdateResult field on each change, so it reaches the
        // listener set by the latest fetchJobCount.
        jobCountUseCase.statusLiveData.observe(fragment.viewLifecycleOwner, Observer {
            onUpdateResult(it)
        })
    }

    fun fetchJobCount(onUpdateResult: (JobCountUseCase.Status) -> Unit) {
        // With no condition, nothing happens: the listener is not replaced and no running request
        // is cancelled.
        val condition = searchCondition ?: return
        this.onUpdateResult = onUpdateResult
        // 実行中のリクエストを中止
        jobCountUseCase.apiTask?.cancel()
        // Cancelled before the cache check, so a cache hit also stops an earlier request that is
        // still running.
        jobCountUseCase.apiTask = null
        // Both request flags follow the same mediation setting.
        val includeHidden = useMediationShuffle
        val onlyNew = useMediationShuffle
        val applicationContext = jobCountUseCase.getApplication<RikunabiNextApplication>().applicationContext ?: return
        // Conditions with the same hash share one cache entry.
        val key = SearchConditionHelper.buildConditionHash(applicationContext, condition)
        val cachedCount = jobCountUseCase.countCache[key]
        // A hit sets the LiveData value directly, which has to be done on the main thread.
        if (cachedCount != null) {
            // 取得済みの件数を通知
            jobCountUseCase.statusLiveData.value = JobCountUseCase.Status.Success(cachedCount)
        } else {
            jobCountUseCase.apiTask?.cancel()
            // This changes the caller's condition object while the request is started; the previous sort is put back afterwards.
            val previousSort = condition.sort
            condition.sort = SearchCondition.FindJobSort.COUNT
            val task = GetRecommendJobList(applicationContext, condition, includeHidden = includeHidden, onlyNew = onlyNew)
            jobCountUseCase.apiTask = task
            // Both outcomes use JobCountResultCallback with the same task, use case and cache key;
            // only the first argument differs, 0 for success and 1 for error.
            task.execute(
                onSuccess = JobCountResultCallback(0, task, jobCountUseCase, key),
                onError = JobCountResultCallback(1, task, jobCountUseCase, key)
            )
            condition.sort = previousSort
        }
    }


}
