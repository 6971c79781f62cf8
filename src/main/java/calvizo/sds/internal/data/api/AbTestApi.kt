/*
 * Sends a POST to the "abtest/" path under the configured endpoint, with header passed along and
 * every formMap entry as a form field, and returns the response unread.
 */
package calvizo.sds.internal.data.api

import okhttp3.FormBody
import okhttp3.Response
import calvizo.core.internal.client.OkClient
import calvizo.sds.internal.SdkConfig

/**
 * A/B テスト API
 */
internal class AbTestApi {
    /**
     * A/B テストデータをリクエストしレスポンスを返します。
     * @param header リクエストに付加するマップ
     * @param formMap ボディに含むマップ
     */
    fun fetch(header: Map<String, Any>?, formMap: Map<String, Any>): Response {
        // Values are converted with toString, so true becomes "true" and 3 becomes "3".
        val body = FormBody.Builder().apply {
            formMap.forEach { (key, value) ->
                add(key, value.toString())
            }
        }.build()
        return OkClient.executeRequest(
            OkClient.newRequest(SdkConfig.Env.endpoint as String, "abtest/", null, header, OkClient.Method.POST, body)
        )
    }
}
