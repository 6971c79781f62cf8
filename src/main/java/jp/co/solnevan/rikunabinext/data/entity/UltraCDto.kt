/*
 * Builds a flag set from HTTP response headers: isGalvanix and isPdt are true only for the exact
 * value "1", and Moira maps to a MoiraType. isShowGalvaNix combines the flag with that type, and
 * the companion's hooks let tests swap the headers or response before parsing.
 */
package jp.co.solnevan.rikunabinext.data.entity

import androidx.annotation.VisibleForTesting
import okhttp3.Headers
import okhttp3.Response

data class UltraCDto(
    var isGalvaNix: Boolean = false,
    var moira : MoiraType = MoiraType.ERROR,
    var isPdt: Boolean = false
) {
    enum class MoiraType(private val code: String) {
        P("P"),
        K("K"),
        N("N"),
        ERROR("");

        fun isShowGalvaNix(): Boolean {
            return when (this) {
                P, K -> true
                N, ERROR -> false
            }
        }

        companion object {
            fun findByCode(code: String?): MoiraType {
                // A null or unmatched code falls back to ERROR.
                return MoiraType.values().find { it.code == code } ?: ERROR
            }
        }
    }

    /**
     * True only when the isGalvanix flag is set and moira is P or K.
     */
    fun isShowGalvaNix() = (isGalvaNix && moira.isShowGalvaNix())

    /**
     * A missing header reads as null, which gives false flags and ERROR.
     */
    private constructor(headers: Headers) : this(
        (headers["isGalvanix"] == "1"),
        MoiraType.findByCode(headers["Moira"]),
        (headers["isPdt"] == "1")
    )

    companion object {
        @VisibleForTesting
        var fromHeadersForTesting: (Headers) -> Headers = { it }
        @VisibleForTesting
        var fromResponseForTesting: (Response) -> Response = { it }

        @JvmStatic
        @VisibleForTesting
        fun fromHeaders(headers: Headers) = UltraCDto(fromHeadersForTesting(headers))

        @JvmStatic
        fun fromResponse(response: Response) = fromHeaders(fromResponseForTesting.invoke(response).headers())
    }
}
