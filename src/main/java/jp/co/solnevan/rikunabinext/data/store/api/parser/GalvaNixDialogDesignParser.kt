/*
 * Reads one A/B-test section out of a JSON body and maps it onto a GalvaNixDialogDesignResponse
 * with Gson. On any failure it falls back to an empty response. parse unwraps the OkHttp body and
 * hands its text to parseJson, and both record failures in errorCode, which getErrorCode reports.
 */
package jp.co.solnevan.rikunabinext.data.store.api.parser

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import jp.co.solnevan.rikunabinext.data.entity.mp.galvanix.GalvaNixDialogDesignResponse
import jp.co.solnevan.rikunabinext.data.store.api.ApiTask
import jp.co.solnevan.rikunabinext.data.store.api.ResponseParser
import okhttp3.Response

/**
 * ナビ的ダイアログのデザイン情報[GalvaNixDialogDesignResponse]に対応するパーサー
 *
 * @property abTestCase はレスポンスから取り出すキー
 */
class GalvaNixDialogDesignParser(val abTestCase: String) : WebApiParser<GalvaNixDialogDesignResponse>, ApiTask.Parser<GalvaNixDialogDesignResponse>,
    ResponseParser {

    override fun parseJson(responseBody: String): GalvaNixDialogDesignResponse {
        return try {
            val all = JsonParser().parse(responseBody).asJsonObject
            // A missing key gives null here, Gson then returns null, and the null check below
            // throws into the catch.
            val featureSection = all.get(abTestCase)

            // Gsonで解析
            val parsed = GsonBuilder()
                    .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                    .create()
                    .fromJson(featureSection, GalvaNixDialogDesignResponse::class.java)
            parsed ?: throw IllegalArgumentException()
        } catch (e: Exception) {
            errorCode = -3
            GalvaNixDialogDesignResponse()
        }
    }

    private var errorCode = 0

    /**
     * Any recorded failure becomes -4. errorCode is only ever set to -3, so after one failure this
     * instance reports -4 on all later calls.
     */
    override fun getErrorCode() = if (errorCode != 0) -4 else 0

    override fun parse(response: Response?, code: Int): GalvaNixDialogDesignResponse {
        return response?.
                body()?.string()?.let {
            parseJson(it)
        } ?: run {
            // A null response or null body records the same -3 failure as a parse error and
            // returns an empty response.
            errorCode = -3
             GalvaNixDialogDesignResponse()
        }
    }
}
