package jp.co.solnevan.rikunabinext.domain.usecase.search

import android.app.Application
import androidx.fragment.app.Fragment
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import jp.co.solnevan.rikunabinext.RikunabiNextApplication
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition
import jp.co.solnevan.rikunabinext.data.entity.TotalSearchResult
import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.util.chain.api.CallApiTask
import jp.co.solnevan.rikunabinext.util.chain.api.GetRecommendJobList

/**
 * おすすめの検索条件で求人情報を取得する
 */
class RecommendJobListUseCase(application: Application) : AndroidViewModel(application) {

    /** The request in flight; a caller may cancel it and clear this to allow a new one. */
    var apiTask: CallApiTask<TotalSearchResult>? = null
    val status = MutableLiveData<Status>()

    sealed class Status {
        class Success(val result: TotalSearchResult) : Status()
        class Failure(val errorCode: WebApiTask.ErrorCode, val error: Error?) : Status()
    }

    /**
     * shuffle: レコメンド求人のシャッフルをWebAPIサーバーにリクエストする場合(true)
     */
    fun load(condition: SearchCondition, shuffle: Boolean, fromTopic: Boolean, category: String?) {
        // Only a TOPIC sort opened from a topic with shuffle on is switched. The change is
        // made on the passed condition, so the caller sees TOPIC_SHUFFLE afterwards.
        if (apiTask == null && shuffle && fromTopic && condition.sort == SearchCondition.FindJobSort.TOPIC) {
            // WebAPIサーバーにリクエストするソート順を、レコメンド求人のソート順に変更
            condition.sort = SearchCondition.FindJobSort.TOPIC_SHUFFLE
        }
        requestJobs(condition, shuffle, shuffle, category)
    }

    /**
     * Requests the jobs with the two request flags of GetRecommendJobList as given (the home
     * intention tab passes the mediation flag and the shuffle flag).
     */
    fun requestJobs(condition: SearchCondition, includeHidden: Boolean, onlyNew: Boolean, category: String?) {
        (getApplication<RikunabiNextApplication>().applicationContext)?.also {
            // A request in progress wins; this call is ignored along with its flags and
            // category.
            if (apiTask != null) return

            val task = GetRecommendJobList(
                it,
                condition,
                category,
                includeHidden,
                onlyNew
            )
            // Stored before execute, so a callback that clears the field runs after this
            // assignment and is not overwritten.
            this.apiTask = task
            // On failure errorCode is expected; !! throws if the task left it null.
            task.execute(onSuccess = {
                this.apiTask = null
                status.value = Status.Success(task.result!!)
            }, onError = { _, _ ->
                this.apiTask = null
                status.value = Status.Failure(task.errorCode!!, task.error)
            })
        }
    }

    /**
     * MutableLiveDataの監視を行う
     */
    fun observe(fragment: Fragment, callback: (Status) -> Unit) {
        // Tied to the fragment's view lifecycle: delivery stops when the view is destroyed, and a
        // recreated view receives the latest status.
        status.observe(fragment.viewLifecycleOwner, object : Observer<Status> {
            override fun onChanged(value: Status) {
                if (value != null) {
                    callback.invoke(value)
                }
            }
        })
    }

    /**
     * Cancels a pending request and drops the reference.
     */
    override fun onCleared() {
        apiTask?.cancel()
        apiTask = null
    }
}
