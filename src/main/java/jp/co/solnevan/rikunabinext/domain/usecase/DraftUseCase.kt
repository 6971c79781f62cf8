/*
 * Holds the result of one draft fetch as LiveData for fragments. loadDraft starts a GetDraft task
 * whose callbacks write Success or Failure into status, and observers registered through
 * observeStatus receive it. Only the latest task is kept in draftTask, and onCleared cancels it.
 */
package jp.co.solnevan.rikunabinext.domain.usecase

import android.app.Application
import androidx.fragment.app.Fragment
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import jp.co.solnevan.rikunabinext.RikunabiNextApplication
import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.entity.api.api_0810.Draft
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.util.chain.api.GetDraft

class DraftUseCase(application: Application) : AndroidViewModel(application) {

    sealed class Status {
        class Success(val draft: Draft) : Status()
        class Failure(errorCode: WebApiTask.ErrorCode, error: Error?) : Status()
    }

    /** Draft ステータス */
    val status = MutableLiveData<Status>()

    /** Draft Task */
    private var draftTask : GetDraft? = null

    fun observeStatus(fragment: Fragment, observer: Observer<Status>) {
        status.observe(fragment, observer)
    }

    /**
     * DraftをAPIから取得する
     */
    fun loadDraft() {
        (getApplication<RikunabiNextApplication>().applicationContext)?.also {
        // Any earlier request is cancelled first, so draftTask tracks at most one fetch at a time.
        draftTask?.cancel()
        // Draft取得タスク生成
        val task = GetDraft(it).apply {
            // 成功時
            val onSuccess = {
                // 結果をStatusに入れる
                // resultがnullは結果無しの正常系としてDraftの空を返す
                status.value = result?.let { draft ->
                    Status.Success(draft)
                } ?: Status.Success(Draft())
            }
            // 失敗時
            val onError = {
                // エラーをStatusに入れる
                status.value = Status.Failure(errorCode!!, error)
            }
            // タスク実行
            execute(onSuccess = onSuccess, onError = onError)
        }
        draftTask = task
        }
    }

    override fun onCleared() {
        draftTask?.cancel()
        draftTask = null
    }
}
