/*
 * Maps a code string to its ResultCode, defaulting to ERROR.
 */
package app.naviinfo

object MoiraTypeFinder {
  fun findByCode(code: String?): ResultCode {
    return ResultCode.values().find { it.code == code } ?: ResultCode.ERROR
  }
}
