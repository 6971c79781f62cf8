package app.dispatch2

/**
 * Deep copies of event data: nested maps and collections are copied level by level, other values
 * are shared.
 */
object MapUtils {

    private const val MAX_DEPTH = 256

    /**
     * A copy of map in which every nested map and collection is copied too; depth is the nesting
     * level of map itself. Data nested deeper than 256 levels cannot be copied.
     */
    @JvmStatic
    fun deepCopy(map: Map<*, *>?, depth: Int): Map<String?, Any?>? {
        if (map == null) return null
        check(depth <= MAX_DEPTH) { "Max depth reached while copying the map" }
        val copy = HashMap<String?, Any?>()
        for ((key, value) in map) {
            copy[key as String?] = copyValue(value, depth + 1)
        }
        return copy
    }

    private fun copyValue(value: Any?, depth: Int): Any? = when (value) {
        is Map<*, *> -> deepCopy(value, depth)
        is Collection<*> -> {
            check(depth <= MAX_DEPTH) { "Max depth reached while copying the map" }
            value.map { copyValue(it, depth + 1) }
        }
        else -> value
    }
}
