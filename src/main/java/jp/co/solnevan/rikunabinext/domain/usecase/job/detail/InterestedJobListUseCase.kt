/*
 * Holds the result of fetching a job list as LiveData of a sealed Status. Success carries the job
 * id, the entries and whether recommendations were requested, while Failure carries the error code
 * and optional detail. A task field and a set of already fetched lists live as long as the
 * ViewModel and are released in onCleared.
 */
package jp.co.solnevan.rikunabinext.domain.usecase.job.detail

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.util.chain.api.GetHopeConditionRecommendJobList

/**
 *  気になる求人リスト取得UseCase
 */
class InterestedJobListUseCase(application: Application) : AndroidViewModel(application) {
    sealed class Status {
        /**
         * リスト取得結果
         * @param [jobId]       求人ID
         * @param [jobList]     取得したリスト
         * @param [isRecommend] おすすめ求人を呼んだのかどうか
         */
        class Success(val jobId: String, val jobList: List<CommonNListJobEntry>, val isRecommend: Boolean) : Status()

        /**
         * リスト取得失敗結果
         * @param [errorCode]   エラーコード
         * @param [error]       エラー詳細
         */
        class Failure(val errorCode: WebApiTask.ErrorCode, val error: Error?) : Status()
    }

    /**
     * リスト取得結果変化Observer
     * @param [callback]  結果を受け取るコールバック
     */
    class StatusObserver(private val callback: (Status) -> Unit) : Observer<Status?> {
        override fun onChanged(status: Status?) {
            // Null values are skipped, so callbacks can rely on a non-null Status.
            if (status != null) {
                callback.invoke(status)
            }
        }
    }

    /** リスト取得結果 */
    val status = MutableLiveData<Status>()

    /** 指定した希望条件を指定したおすすめ求人を取得するタスク */
    private var hopeConditionTask: GetHopeConditionRecommendJobList? = null

    /** 取得済みリスト(重複チェック用) */
    private val cachedJobLists: MutableSet<Pair<String, List<CommonNListJobEntry>>> = mutableSetOf()

    /**
     * 終了処理
     */
    override fun onCleared() {
        hopeConditionTask?.cancel()
        hopeConditionTask = null

        // Each set element pairs an id with its list, so the same id with a different list counts
        // as a separate element; clearing drops all of them.
        cachedJobLists.clear()
    }
}
