/*
 * Sends the AddEntryInfo API request in the background. enqueueAddEntryInfo packs rqmtId, naviId
 * and secureToken into a Bundle, replacing null with empty strings, and enqueues the
 * AddEntryInfoUpdate job. onHandleWork reads the same keys back, builds an AddEntryInfoRequest,
 * attaches the WebView cookie for COOKIE_URL when one exists and enqueues the call. The result is
 * ignored, so a failed request is neither retried nor reported.
 */
package jp.co.solnevan.rikunabinext.service

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.webkit.CookieManager
import androidx.core.app.JobIntentService
import jp.co.solnevan.rikunabinext.data.entity.api.api_0320.AddEntryInfoRequest
import jp.co.solnevan.rikunabinext.data.store.api.ApiTask
import jp.co.solnevan.rikunabinext.data.store.api.WebApiConstants
import jp.co.solnevan.rikunabinext.data.store.api.WebApiService
import jp.co.solnevan.rikunabinext.data.store.api.`WebApiService$31`
import jp.co.solnevan.rikunabinext.util.AbTestUtil
import jp.co.solnevan.rikunabinext.util.JobComponent

/**
 * AddEntryInfo APIをセキュアトークンとともに実行する。
 */
class AddEntryInfoIntentService : JobIntentService() {
    override fun onHandleWork(intent: Intent) {
        // An intent without extras sends nothing.
        val extras = intent.extras
        extras?.let {
            // These keys must match the ones written in enqueueAddEntryInfo; a missing key reads
            // as null.
            val rqmtId = it.getString("extras_key_add_entry_info_rqmt_id")
            val naviId = it.getString("extras_key_add_entry_info_navi_id")
            val secureToken = it.getString("extras_key_add_entry_info_secure_token")
            val request = AddEntryInfoRequest(rqmtId, naviId, secureToken)

            WebApiService.createJsonParamTask(WebApiConstants.URLS.ADD_ENTRY_INFO, request, `WebApiService$31`()).let {
                // getCookie returns null when no cookie is stored. A null or empty string leaves
                // the task without a cookie.
                CookieManager.getInstance().getCookie(WebApiConstants.URLS.COOKIE_URL)?.let { cookie ->
                    if (!TextUtils.isEmpty(cookie)) {
                        it.setCookie(cookie)
                    }
                }
                it.enqueue(object : ApiTask.ApiTaskCallback<Void?> {
                    override fun onSuccess(result: Void?) {}

                    override fun onCancelled() {}

                    override fun onError(statusCode: Int, errorCode: Int) {}
                })
            }
        }
    }

    companion object {
        fun enqueueAddEntryInfo(context: Context, rqmtId: String?, naviId: String?, secureToken: String?) {
            val jobComponent = JobComponent.AddEntryInfoUpdate
            val b = Bundle()
            b.putString("extras_key_add_entry_info_rqmt_id", rqmtId ?: "")
            b.putString("extras_key_add_entry_info_navi_id", naviId ?: "")
            b.putString("extras_key_add_entry_info_secure_token", secureToken ?: "")
            AbTestUtil.SearchResultHopeRegister.enqueueJobComponentWithExtras(context, jobComponent, b)
        }
    }
}
