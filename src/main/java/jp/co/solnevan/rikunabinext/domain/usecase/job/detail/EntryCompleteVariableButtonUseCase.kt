/*
 * Decides which follow-up buttons to show after an application by checking whether a draft list,
 * an interested list and recommended jobs for the last search exist. The flow starts when a search
 * history query completes: LoadQueryCompleteListener takes the latest saved condition, then
 * creates and runs three tasks, each of which writes one flag into this use case and clears its
 * own task field. postStatus publishes one combined ListExistsStatus only once all three task
 * fields are null, and onCleared cancels whatever is still running.
 */
package jp.co.solnevan.rikunabinext.domain.usecase.job.detail

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.SearchHistoryDto
import jp.co.solnevan.rikunabinext.util.chain.api.GetDraft
import jp.co.solnevan.rikunabinext.util.chain.api.GetTorvanoList
import jp.co.solnevan.rikunabinext.util.chain.api.GetRecommendJobList
import calvizo.core.ds.DaoAsyncQueryHandler

/**
 *  応募完了後導線出し分けUseCase
 */
class EntryCompleteVariableButtonUseCase(application: Application) : AndroidViewModel(application) {

    /** 下書きリスト存在問い合わせタスク */
    private var draftTask: GetDraft? = null

    /** 気になるリスト存在問い合わせタスク */
    private var torvanoTask: GetTorvanoList? = null

    /** おすすめ求人 存在問い合わせタスク */
    private var recommendTask: GetRecommendJobList? = null

    /** ViewModelが破棄されたかどうか */
    private var isCleared = false

    /** 気になるリストが存在するかどうか */
    private var isTorvanoExists: Boolean = false

    /** 下書きリストが存在するかどうか */
    private var isDraftExists: Boolean = false

    /** 過去の検索条件の有無 */
    private var isLastSearchExists: Boolean = false

    /**
     * リスト存在可否問い合わせ結果
     * @param isDraftExists         下書きリスト存在ステータス
     * @param isTorvanoExists      気になるリスト存在ステータス
     * @param lastSearch            おすすめ求人存在ステータスと検索条件
     */
    data class ListExistsStatus(val isDraftExists: Boolean,
                           val isTorvanoExists: Boolean,
                           val lastSearch: Pair<Boolean, SearchCondition>)

    /** リスト存在可否問い合わせ結果 */
    val listExistsStatus = MutableLiveData<ListExistsStatus>()

    /**
     * リスト存在可否問い合わせ結果変化Observer
     * @param callback  結果を受け取るコールバック
     */
    class ListExistsStatusObserver(private val callback: (ListExistsStatus) -> Unit) : Observer<ListExistsStatus?> {
        override fun onChanged(status: ListExistsStatus?) {
            // Null values posted to the LiveData are dropped, so the callback only ever receives a
            // real status.
            if (status != null) {
                callback.invoke(status)
            }
        }
    }

    /**
     * DB読み込み完了イベントリスナー
     * @param context   Context
     */
    class LoadQueryCompleteListener(private val useCase: EntryCompleteVariableButtonUseCase, private val context: Context) : DaoAsyncQueryHandler.OnQueryCompleteListener {

        /**
         * A null cookie leaves the default empty SearchCondition in place.
         */
        override fun onQueryComplete(token: Int, cookie: Any?) {
            @Suppress("UNCHECKED_CAST")
            val lastSearch = cookie as List<SearchHistoryDto>?
            // 終了済みであれば処理しない
            if (useCase.isCleared) { return }

            // Only the first history entry is used as the last search; with no history the
            // recommendation query runs with the default condition.
            if (!lastSearch.isNullOrEmpty()) {
                useCase.searchCondition = SearchCondition(lastSearch[0], context)
            }

            // 下書きリスト存在チェック実行
            useCase.draftTask = GetDraft(context)
            // 気になるリスト存在チェック実行
            useCase.torvanoTask = GetTorvanoList(context, startIndex = 1, pageSize = 1)
            // おすすめ求人リスト存在チェック実行
            useCase.recommendTask = GetRecommendJobList(context, useCase.searchCondition)

            // 下書きリスト存在確認が終わった場合
            useCase.draftTask?.run {
                // All three task fields are assigned before any execute call, so if one task
                // finishes early hasPendingTask still sees the others and postStatus waits. A
                // failure is treated the same as an empty list.
                execute(onSuccess = {
                    useCase.isDraftExists = (result?.count ?: 0) != 0
                    useCase.draftTask = null
                    useCase.postStatus()
                }, onError = {
                    useCase.isDraftExists = false
                    useCase.draftTask = null
                    useCase.postStatus()
                })
            }

            // 気になるリスト存在確認が終わった場合
            useCase.torvanoTask?.run {
                // The query asks for startIndex 1 and pageSize 1, and existence is judged only
                // from what validJobEntries returns, so a page whose entries are all filtered out
                // reports false.
                execute(onSuccess = {
                    val list = result
                    useCase.isTorvanoExists = (list?.validJobEntries()?.size ?: 0) != 0
                    useCase.torvanoTask = null
                    useCase.postStatus()
                }, onError = {
                    useCase.isTorvanoExists = false
                    useCase.torvanoTask = null
                    useCase.postStatus()
                })
            }

            // おすすめ求人リスト存在確認が終わった場合
            useCase.recommendTask?.run {
                // A total of 0 and a null result both set the last search flag to false.
                execute(onSuccess = {
                    useCase.isLastSearchExists = (result?.total ?: 0) != 0
                    useCase.recommendTask = null
                    useCase.postStatus()
                }, onError = {
                    useCase.isLastSearchExists = false
                    useCase.recommendTask = null
                    useCase.postStatus()
                })
            }
        }
    }

    /** 前回の検索条件 */
    private var searchCondition = SearchCondition()

    /**
     * 終了処理
     */
    override fun onCleared() {
        // isCleared is set first so that a history query finishing later returns before it starts
        // new tasks.
        isCleared = true
        draftTask?.cancel()
        draftTask = null
        torvanoTask?.cancel()
        torvanoTask = null
        recommendTask?.cancel()
        recommendTask = null
    }

    /**
     * ステータスを通知
     */
    private fun postStatus() {
        // Example: draft returns count 2 and finishes first, so draftTask is null but the other
        // two are still set and nothing is posted; when torvano then errors and recommend returns
        // total 0, all three are null and ListExistsStatus(true, false, Pair(false, condition)) is
        // posted once.
        if (!hasPendingTask()) {
            listExistsStatus.value = ListExistsStatus(isDraftExists = isDraftExists,
                    isTorvanoExists = isTorvanoExists, lastSearch = Pair(isLastSearchExists, searchCondition))
        }
    }

    /**
     * 未実行タスク有無
     */
    fun hasPendingTask():Boolean {
        return draftTask != null || torvanoTask != null || recommendTask != null
    }
}
