/*
 * Builds a flag holder from HTTP headers. A header is true only when it equals "1", and Moira is
 * mapped through MoiraTypeFinder. fromResponse passes the response through both replaceable hooks,
 * first the response hook and then the headers hook.
 */
package app.naviinfo

import androidx.annotation.VisibleForTesting
import okhttp3.Headers
import okhttp3.Response

data class UltraCDto(
  var isGalvaNix: Boolean = false,
  var moira: ResultCode = ResultCode.ERROR,
  var isPdt: Boolean = false
) {

  /**
   * A missing header or any value other than "1" gives false, and an unmatched Moira code gives
   * ERROR.
   */
  private constructor(headers: Headers) : this(
    headers["isGalvanix"] == "1",
    MoiraTypeFinder.findByCode(headers["Moira"]),
    headers["isPdt"] == "1"
  )

  fun isShowGalvaNix(): Boolean {
    return isGalvaNix
  }

  companion object {
    @VisibleForTesting
    var fromHeadersForTesting: Function1<Headers, Headers> = HeadersIdentity

    @VisibleForTesting
    var fromResponseForTesting: Function1<Response, Response> = ResponseIdentity

    @VisibleForTesting
    @JvmStatic
    fun fromHeaders(headers: Headers): UltraCDto {
      return UltraCDto(fromHeadersForTesting(headers))
    }

    @JvmStatic
    fun fromResponse(response: Response): UltraCDto {
      return fromHeaders(fromResponseForTesting(response).headers())
    }
  }
}
