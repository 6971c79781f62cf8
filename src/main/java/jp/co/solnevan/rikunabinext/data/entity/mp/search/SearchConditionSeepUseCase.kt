/*
 * Serves the seep list to callers, fetching it once through WebApiService and keeping the parsed
 * result in memory for later calls. Only a success fills the cache, so an error or cancellation
 * leaves the next call to request again.
 */
package jp.co.solnevan.rikunabinext.data.entity.mp.search

import android.content.Context
import jp.co.solnevan.rikunabinext.data.store.api.ApiTask
import jp.co.solnevan.rikunabinext.data.store.api.SearchConditionSeepParser
import jp.co.solnevan.rikunabinext.data.store.api.WebApiConstants
import jp.co.solnevan.rikunabinext.data.store.api.WebApiService

object SearchConditionSeepUseCase {

    /**
     * Null until the first successful response; never cleared here, so the list lives as long as
     * the object.
     */
    private var cacheDtos: List<SearchConditionSeepDto>? = null

    interface Callback {
        fun onSuccess(seepDtos: List<SearchConditionSeepDto>)

        fun onCancelled()

        fun onError()
    }

    /**
     * 今の検索結果に対しての、チェックすべきこだわり条件エンティティを呼び出す。
     *
     * @param context コンテキスト
     * @param callback コールバック
     */
    fun getSearchConditionSeep(context: Context, callback: Callback) {
        if (cacheDtos != null) {
            // A cached list is delivered synchronously on the caller's thread, before this method
            // returns.
            callback.onSuccess(cacheDtos!!)
            return
        } else {
            val requestIdLocal: ThreadLocal<String> = WebApiService.requestIdLocal
            WebApiService.createListTask(
                    WebApiConstants.URLS.SEARCH_CONDITION_SEEP, null, SearchConditionSeepParser(context)
            ).enqueue(object : ApiTask.ApiTaskCallback<List<SearchConditionSeepDto>> {
                override fun onSuccess(responseDto: List<SearchConditionSeepDto>) {
                    cacheDtos = responseDto
                    callback.onSuccess(responseDto)
                }

                override fun onError(errorCode: Int, detailCode: Int) {
                    callback.onError()
                }

                override fun onCancelled() {
                    callback.onCancelled()
                }
            })
        }
    }
}
