/*
 * Merges two values. Two maps go to mergeMaps. Otherwise, without flatten the incoming value wins.
 * With flatten, two collections are joined and any other pair keeps the existing value.
 */
package app.data.merge

import kotlin.jvm.internal.Lambda

class ValueMerger(
    private val flatten: Boolean,
) : Lambda<Any?>(2), (Any?, Any?) -> Any? {
    override fun invoke(existing: Any?, incoming: Any?): Any? = when {
        existing is Map<*, *> && incoming is Map<*, *> ->
            DefaultCallbacks.mergeMaps(existing, incoming, flatten)
        !flatten -> incoming
        existing is Collection<*> && incoming is Collection<*> ->
            MergedCollection(existing, incoming)
        else -> existing
    }
}
