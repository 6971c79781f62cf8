/*
 * Builds pattern values by id where a no-argument function is expected: id 0 gives Unit, id 1
 * gives a pattern for CONTRACT_URL followed by anything, and any other id gives a set of help page
 * patterns. The companion holds one shared instance each for ids 0, 1 and 2.
 */
package app.webview2

import app.request.RegexPattern
import jp.co.solnevan.rikunabinext.data.store.api.ApiConstants

/**
 * 匿名関数定義時におけるパターンのサプライヤ。
 */
class PatternSupplier(val id: Int) : () -> Any {

    /**
     * A new RegexPattern or set is created on every call, so callers get no shared instance.
     */
    override fun invoke(): Any {
        return when (id) {
            0 -> Unit
            1 -> RegexPattern(ApiConstants.CONTRACT_URL + ".*")
            // The pages that the member registration screen opens outside the WebView.
            else -> setOf(
                RegexPattern(".*(/memberid/memberid.html).*"),
                RegexPattern("https://help.points.example/s/"),
                RegexPattern(".*(/rnc/contents/help/scout_resume.html).*"),
                RegexPattern(".*(/rnc/docs/cp_s00914.jsp).*"),
                RegexPattern(".*(/rnc/contents/help/qa/mail_fumei.html).*")
            )
        }
    }

    companion object {
        @JvmField
        val UNIT_SUPPLIER = PatternSupplier(0)

        @JvmField
        val CONTRACT_PATTERN_SUPPLIER = PatternSupplier(1)

        @JvmField
        val HELP_PATTERN_SUPPLIER = PatternSupplier(2)
    }
}
