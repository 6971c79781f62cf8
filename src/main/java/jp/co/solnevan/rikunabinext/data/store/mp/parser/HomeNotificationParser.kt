/*
 * Parses a response body as a JSON array of Info items and wraps the list in
 * HomeNotificationResponse. Failures are recorded in parseErrorCode, and getErrorCode reports -4
 * whenever that field is non-zero.
 */
package jp.co.solnevan.rikunabinext.data.store.mp.parser

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import jp.co.solnevan.rikunabinext.data.entity.mp.home.HomeNotificationResponse
import jp.co.solnevan.rikunabinext.data.store.api.ApiTask
import jp.co.solnevan.rikunabinext.data.store.api.ApiTaskException
import okhttp3.Response

class HomeNotificationParser : ApiTask.Parser<HomeNotificationResponse> {

    /**
     * Set on failure and never reset. After one failed parse, this instance keeps reporting -4.
     */
    private var parseErrorCode: Int = 0

    override fun getErrorCode(): Int = if (parseErrorCode != 0) -4 else 0

    override fun parse(response: Response?, code: Int): HomeNotificationResponse? {
        return runCatching {
            response?.body()?.string()
                ?.run {
                    parseInfoList(this)
                } ?: run {
                    // This throw happens inside runCatching, so onFailure catches it and rethrows
                    // it as the cause of a -3 ApiTaskException.
                    parseErrorCode = -4
                    throw ApiTaskException(-4, null)
                }
        }.fold(
            onSuccess = { HomeNotificationResponse(it) },
            onFailure = {
                when (it) {
                    is Exception -> {
                        parseErrorCode = -3
                        throw ApiTaskException(-3, it)
                    }
                    else -> null
                }
                HomeNotificationResponse()
            }
        )
    }

    fun parseInfoList(body: String): List<HomeNotificationResponse.Info> {
        val type = object : TypeToken<List<HomeNotificationResponse.Info>>() {}.type
        return GsonBuilder().create().fromJson(body, type) as List<HomeNotificationResponse.Info>
    }
}
