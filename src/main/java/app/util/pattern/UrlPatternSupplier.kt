/*
 * Supplies one of three URL regexes by type: one for text ending in .jsp, one for text ending in
 * #/, and one for text containing #/input/. Each call builds a new RegexPattern.
 */
package app.util.pattern

import app.request.RegexPattern

class UrlPatternSupplier(val type: Int) : () -> RegexPattern {

    companion object {
        @JvmField
        val HASH_INPUT_PATTERN = UrlPatternSupplier(2)

        @JvmField
        val HASH_ROOT_PATTERN = UrlPatternSupplier(1)

        @JvmField
        val JSP_PATTERN = UrlPatternSupplier(0)
    }

    override fun invoke(): RegexPattern =
        when (type) {
            0 -> {
                RegexPattern(".*(\\.jsp)\$")
            }

            1 -> {
                RegexPattern(".*(#/)\$")
            }

            else -> {
                // Any type other than 0 and 1, not only 2, selects this pattern.
                RegexPattern(".*(#/input/).*")
            }
        }
}
