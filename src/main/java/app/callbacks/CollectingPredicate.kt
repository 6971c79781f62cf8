/*
 * Turns a one-argument function into a collector over one shared list. In mode 0 it keeps the
 * items the function accepts and returns whether it kept each one. In any other mode it stores
 * each mapped result and returns Unit.
 */
package app.callbacks

import kotlin.jvm.internal.Lambda

class CollectingPredicate private constructor(
    @JvmField val mode: Int,
    @JvmField val target: MutableList<Any?>,
    @JvmField val filter: (Any?) -> Any?
) : Lambda<Any?>(1), (Any?) -> Any? {
    constructor(target: CallbackDispatcher, payload: ArrayList<Any?>) : this(0, payload, target)

    constructor(payload: ArrayList<Any?>, transform: (Any?) -> Any?) : this(1, payload, transform)

    override fun invoke(item: Any?): Any? {
        return when (mode) {
            // The function's result must be a Boolean here, or the cast throws.
            0 -> if (filter(item) as Boolean) {
                target.add(item)
                true
            } else {
                false
            }
            else -> {
                target.add(filter(item))
                Unit
            }
        }
    }
}
