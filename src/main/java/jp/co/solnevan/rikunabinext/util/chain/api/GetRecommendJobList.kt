/*
 * Requests a recommended job list by passing a search condition, an optional category and two
 * flags to WebApiRepository.searchRecommendSortJobs, then stores the TotalSearchResult. The
 * @JvmOverloads constructor lets Java callers omit trailing arguments. By default the condition is
 * a fresh SearchCondition sorted by TOPIC, the category is null and both flags are false.
 */
package jp.co.solnevan.rikunabinext.util.chain.api

import android.content.Context
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition
import jp.co.solnevan.rikunabinext.data.entity.TotalSearchResult
import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.repository.api.WebApiRepository
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTaskCallback
import jp.co.solnevan.rikunabinext.util.MastersUtil

/**
 * おすすめ求人リストを取得
 * @param condition 検索条件
 */
class GetRecommendJobList @JvmOverloads constructor(
    private val context: Context,
    private val condition: SearchCondition = SearchCondition().apply { sort = SearchCondition.FindJobSort.TOPIC },
    private val category: String? = null,
    private val includeHidden: Boolean = false,
    private val onlyNew: Boolean = false
) : CallApiTask<TotalSearchResult>(null) {
    private var webApiTask: WebApiTask<TotalSearchResult>? = null

    override fun cancelRequest() {
        MastersUtil.cancelWebApiTask(webApiTask)
        webApiTask = null
    }

    override fun startRequest(doNext: () -> Unit, doFinish: () -> Unit, doError: () -> Unit) {
        // The constructor names differ from the repository's parameter names: category goes to
        // jisCd, includeHidden to isQassAbtest and onlyNew to isFirstCall.
        webApiTask = WebApiRepository.searchRecommendSortJobs(
            context = context,
            condition = condition,
            jisCd = category,
            isQassAbtest = includeHidden,
            isFirstCall = onlyNew,
            callback = object : WebApiTaskCallback<TotalSearchResult> {
                // A cancelled search leaves result unset and passes only doNext to finish.
                override fun onCancelled() {
                    finish(doNext)
                }

                override fun onSuccess(result: TotalSearchResult) {
                    this@GetRecommendJobList.result = result
                    finish(doNext, doFinish)
                }

                override fun onError(errorCode: WebApiTask.ErrorCode, error: Error?) {
                    this@GetRecommendJobList.errorCode = errorCode
                    this@GetRecommendJobList.error = error
                    finish(doNext, doError)
                }
            }
        )
    }
}
