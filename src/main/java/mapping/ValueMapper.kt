/*
 * Maps a value by branch: a CalendarItem's position (0), a number doubled (1), or otherwise a
 * number integer-divided by 30, so 95 gives 3.
 */
package mapping

class ValueMapper(private val branch: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return when (branch) {
            0 -> (value as CalendarItem).position
            1 -> (value as Number).toInt() * 2
            else -> (value as Number).toInt() / 30
        }
    }

    companion object {
        @JvmField
        val ITEM_VALUE = ValueMapper(0)

        @JvmField
        val DOUBLED = ValueMapper(1)
    }
}
