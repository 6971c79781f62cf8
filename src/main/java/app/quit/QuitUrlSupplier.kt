/*
 * Supplies the quit page address as AppLogger.of applied to a RegexPattern.
 */
package app.quit

import app.analytics3.AppLogger
import app.request.RegexPattern

/**
 * 退会ページ URL
 */
object QuitUrlSupplier : () -> Any? {
  override fun invoke(): Any? {
    return AppLogger.of(RegexPattern("https://account.example/member/quit/"))
  }
}
