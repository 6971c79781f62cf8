/*
 * Posts the opinion form to the "opinion/" path under the configured endpoint and returns the
 * response unread. header is optional, and every formMap value is sent as its toString text.
 */
package calvizo.sds.internal.data.api

import okhttp3.FormBody
import okhttp3.Response
import calvizo.core.internal.client.OkClient
import calvizo.sds.internal.SdkConfig

/**
 * 意見投稿 API
 */
internal class OpinionApi {
    /**
     * 感想文をポストしレスポンスを返します。
     *
     * @param header リクエストに付加するマップ
     * @param formMap ボディに含むマップ
     */
    fun post(header: Map<String, Any>? = null, formMap: Map<String, Any>): Response {
        // An empty formMap still produces a valid, empty form body, and the POST is sent anyway.
        val body = FormBody.Builder().apply {
            formMap.forEach { (key, value) ->
                add(key, value.toString())
            }
        }.build()
        return OkClient.executeRequest(
            OkClient.newRequest(SdkConfig.Env.endpoint as String, "opinion/", null, header, OkClient.Method.POST, body)
        )
    }
}
