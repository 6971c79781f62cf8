/*
 * Maps a JSON body to GalvaNixMpContentsDto and falls back to a default DTO on any failure. parse
 * reads the response body and passes it to parseJson. Both paths record a failure in errorCode.
 */
package jp.co.solnevan.rikunabinext.data.store.api.parser

import com.google.gson.Gson
import jp.co.solnevan.rikunabinext.data.entity.mp.galvanix.GalvaNixMpContentsDto
import jp.co.solnevan.rikunabinext.data.store.api.ApiTask
import okhttp3.Response

/**
 * ナビ的のMPコンテンツ[GalvaNixMpContentsDto]に対応するパーサー
 */
class GalvaNixMpContentsJsonParser : WebApiParser<GalvaNixMpContentsDto>, ApiTask.Parser<GalvaNixMpContentsDto> {

    private var errorCode = 0

    /**
     * The whole body is mapped. Any failure yields the default contents and marks errorCode.
     */
    override fun parseJson(responseBody: String): GalvaNixMpContentsDto {
        return try {
            // Gson can return null, for example when the body holds no JSON value. The elvis turns
            // that null into an exception so the catch handles it.
            Gson().fromJson(responseBody, GalvaNixMpContentsDto::class.java) ?: throw IllegalArgumentException()
        } catch (e: Exception) {
            errorCode = -3
            GalvaNixMpContentsDto()
        }
    }

    /**
     * Any nonzero internal code, such as -3, is reported as -4. errorCode is never reset, so a
     * failure stays reported for this parser's lifetime.
     */
    override fun getErrorCode() = if (errorCode != 0) -4 else 0

    override fun parse(response: Response?, code: Int): GalvaNixMpContentsDto {
        return response?.body()?.string()?.let {
            parseJson(it)
        } ?: run {
            errorCode = -3
            GalvaNixMpContentsDto()
        }
    }
}
