/*
 * Keeps a recommended-job fetch task and a loaded flag. getJobs reads the task's result and gives
 * an empty list when the task or its result is null, while StartLambda runs its callback only
 * while loaded is false.
 */
package jp.co.solnevan.rikunabinext.domain.usecase

import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.util.chain.api.GetRecommendJobList

/**
 * 新着のおすすめ案件のリストを保持するUseCase
 */
class EmptyJobListUseCase() {

    /** 取得タスク */
    var jobListTask: GetRecommendJobList? = null

    /** 取得済みフラグ */
    var loaded: Boolean = false

    /** 取得した新着おすすめ案件リスト */
    fun getJobs(): List<CommonNListJobEntry> {
        return jobListTask?.result?.jobs ?: ArrayList()
    }

    /**
     * 取得済みでなければ[callback]を呼び出すコールバック。
     */
    class StartLambda(
        private val useCase: EmptyJobListUseCase,
        private val callback: () -> Unit
    ) : () -> Unit {
        override fun invoke() {
            // This class never sets loaded itself, so the callback runs on every invoke until a
            // caller sets it to true.
            if (!useCase.loaded) {
                callback()
            }
        }
    }
}
