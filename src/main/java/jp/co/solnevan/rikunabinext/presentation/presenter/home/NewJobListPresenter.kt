/*
 * Holds the use case for hope-condition recommendations, a loading flag, a display limit and a
 * logging presenter for kodawari conditions. Job and error events are forwarded unchanged to the
 * delegate. maxCount is fixed when the presenter is built.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.home

import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.data.store.session.MediationShuffleRatioDataStore
import jp.co.solnevan.rikunabinext.domain.usecase.HopeConditionRecommendJobListUseCase
import jp.co.solnevan.rikunabinext.presentation.presenter.KodawariConditionLogPresenter

class NewJobListPresenter(
    val eventDelegate: NewJobListEventDelegate
) : NewJobListEventDelegate {

    lateinit var jobListUseCase: HopeConditionRecommendJobListUseCase

    var isLoading = false

    // 求人の表示件数の最大値
    val maxCount: Int

    /**
     * The store is read only here, so a ratio response that arrives after construction does not
     * change maxCount. A null response, or a null maxCount in it, gives 60.
     */
    init {
        // 配信比率取得APIのレスポスの求人取得可能最大件数を指定
        maxCount = MediationShuffleRatioDataStore.ratioResponse?.maxCount ?: 60
    }

    // こだわり条件のログ用
    val kodawariLogPresenter = KodawariConditionLogPresenter()

    override fun onError(errorCode: WebApiTask.ErrorCode, error: Error?) {
        eventDelegate.onError(errorCode, error)
    }

    override fun onLoadingFinished() {
        eventDelegate.onLoadingFinished()
    }

    override fun onJobsLoaded(jobs: ArrayList<CommonNListJobEntry>, abResult: String?) {
        eventDelegate.onJobsLoaded(jobs, abResult)
    }
}
