package app.data.merge

/**
 * The map step of ValueMerger: every key of both maps is kept, and a key present in both gets
 * ValueMerger's result for its two values (so nested maps merge recursively).
 */
object DefaultCallbacks {
    @JvmStatic
    fun mergeMaps(existing: Map<*, *>, incoming: Map<*, *>, flatten: Boolean): Map<Any?, Any?> {
        val merged = LinkedHashMap<Any?, Any?>(existing)
        val merger = ValueMerger(flatten)
        for ((key, value) in incoming) {
            merged[key] = if (merged.containsKey(key)) merger.invoke(merged[key], value) else value
        }
        return merged
    }
}

/**
 * Two collections joined by ValueMerger when flattening: the existing elements first, then the
 * incoming ones.
 */
class MergedCollection(existing: Collection<*>, incoming: Collection<*>) : ArrayList<Any?>(existing.size + incoming.size) {
    init {
        addAll(existing)
        addAll(incoming)
    }
}
