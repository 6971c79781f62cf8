/*
 * Holds a year and a month, keeping month in 0..11 by carrying overflow into year at construction.
 * Because both fields are var, later assignments stay unnormalized until normalize() is called
 * again.
 */
package jp.co.solnevan.rikunabinext.util

data class YearMonth(var year: Int, var month: Int) {
    init {
        normalize()
    }

    /**
     * For example, (2020, 14) becomes (2021, 2) and (2020, -1) becomes (2019, 11).
     */
    fun normalize() {
        while (true) {
            when (month) {
                in 0..11 -> return

                in Int.MIN_VALUE..-1 -> {
                    year--
                    month += 12
                }

                in 12..Int.MAX_VALUE -> {
                    year++
                    month -= 12
                }
            }
        }
    }

    fun toStringOrEmpty(monthPostfix: String = "月", textPrefix: String = "", textPostfix: String = "") = buildString {
        append(if (year != 0) "${year}年" else "")
        append(if (month != 0) "${month}$monthPostfix" else "")
    }.let {
        if (it.isNotEmpty()) textPrefix + it + textPostfix else ""
    }

    /**
     * The difference is normalized too: (2021, 2) minus (2020, 5) gives (1, -3), which becomes (0,
     * 9).
     */
    operator fun minus(other: YearMonth) = YearMonth(year - other.year, month - other.month)
}
