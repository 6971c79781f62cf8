/*
 * Fetches application data by GET from "application/" under the configured endpoint and returns
 * the response. queryMap fills the argument slot where the other API classes pass header.
 */
package calvizo.sds.internal.data.api

import okhttp3.Response
import calvizo.core.internal.client.OkClient
import calvizo.sds.internal.SdkConfig

/**
 * アプリ情報 API
 */
internal class ApplicationApi {
    /**
     * アプリデータをリクエストします。
     * @param queryMap クエリストリングに含むマップ
     */
    fun fetch(queryMap: Map<String, Any>): Response {
        return OkClient.executeRequest(
            OkClient.newRequest(SdkConfig.Env.endpoint as String, "application/", null, queryMap, OkClient.Method.GET)
        )
    }
}
