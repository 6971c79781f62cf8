/*
 * Formats a triple as its first value, the second's label, then " ?"; the third is ignored.
 */
package app.eventstore

import kotlin.jvm.internal.Lambda

object PairLabelFormatter : Lambda<Any>(1), (Triple<String, LabelValue, *>) -> Any {
    override fun invoke(triple: Triple<String, LabelValue, *>): Any {
        return "${triple.first} ${triple.second.label} ?"
    }
}
