/*
 * Loads an applied resume from a web API and reports the outcome through Callback.
 * requestEntryResume stores the company name and signals onStart. It then either enqueues a JSON
 * request whose result reaches apiCallback, or reports that there is no network. On success,
 * apiCallback passes the result and the stored company name to onResumeLoaded. On error, it picks
 * one outcome method from the error index. Every path handled here ends with onFinished.
 */
package jp.co.solnevan.rikunabinext.fragment.history.resume

import android.content.Context
import jp.co.solnevan.rikunabinext.data.entity.api.api_0825.GetEntryResume
import jp.co.solnevan.rikunabinext.data.store.api.ApiTask
import jp.co.solnevan.rikunabinext.data.store.api.WebApiConstants
import jp.co.solnevan.rikunabinext.data.store.api.WebApiService
import calvizo.sds.util.isNetworkConnected
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao

class EntryResumeTask(val callback: Callback) {

    /**
     * Set by requestEntryResume before the request is sent and read back in onSuccess, so the !!
     * there depends on that order.
     */
    var companyName: String? = null

    val apiCallback: ApiTask.ApiTaskCallback<GetEntryResume.Result> = object : ApiTask.ApiTaskCallback<GetEntryResume.Result> {

        override fun onSuccess(result: GetEntryResume.Result?) {
            val entryResumeResult = result as GetEntryResume.Result
            callback.onResumeLoaded(entryResumeResult, companyName!!)
            callback.onFinished()
        }

        override fun onCancelled() {
            callback.onFinished()
        }

        // The ordinal of values()[errorIndex] equals errorIndex, so the index chooses the method
        // directly: for example, 3 gives onTimeout. An index above 6 calls no outcome method, but
        // onFinished still runs.
        override fun onError(errorIndex: Int, code: Int) {
            // エラー種別の順序に応じてコールバックを呼び分ける
            when (GetEntryResume.ErrorType.values()[errorIndex].ordinal) {
                0 -> callback.onNotFound()
                1 -> callback.onUnauthorized()
                2 -> callback.onServerError()
                3 -> callback.onTimeout()
                4 -> callback.onMaintenance()
                5 -> callback.onInvalidData()
                6 -> callback.onUnknownError()
            }
            callback.onFinished()
        }
    }

    fun requestEntryResume(context: Context, messageId: String, companyName: String) {
        this.companyName = companyName
        callback.onStart()

        // ネットワークが繋がっているかどうか
        val isConnected = isNetworkConnected(context)
        if (isConnected) {
            // 応募済みエントリーシートの取得apiを呼び出す
            val request = GetEntryResume.Request(MemberDao(context).getMember()?.token, messageId)
            // The request carries the stored member's token, or null when no member is stored,
            // plus messageId. GetEntryResume.Parser turns the response into the value apiCallback
            // receives.
            WebApiService.createJsonParamTask(
                    WebApiConstants.URLS.GET_ENTRY_RESUME,
                    request,
                    GetEntryResume.Parser(context)
            ).enqueue(apiCallback)
        } else {
            // Offline, no request is made, so onResumeLoaded and the error methods are never
            // called on this path.
            callback.onNoNetwork()
            callback.onFinished()
        }
    }

    /**
     * Implementers get onStart first and onFinished last, with at most one outcome method between
     * them.
     */
    interface Callback {
        fun onStart()
        fun onFinished()
        fun onNoNetwork()
        fun onResumeLoaded(result: GetEntryResume.Result, companyName: String)
        fun onNotFound()
        fun onUnauthorized()
        fun onServerError()
        fun onTimeout()
        fun onMaintenance()
        fun onInvalidData()
        fun onUnknownError()
    }
}
