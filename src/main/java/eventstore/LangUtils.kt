package eventstore

import core.LazyValue

object LangUtils {

    /**
     * Runs initializer once, on the first getValue call, and keeps its value.
     */
    @JvmStatic
    fun <T> lazy(initializer: () -> T): LazyValue<T> =
        object : LazyValue<T>, Lazy<T> by kotlin.lazy(initializer) {}

    /**
     * Equality that accepts null on either side.
     */
    @JvmStatic
    fun equalsNullable(first: Any?, second: Any?): Boolean = first == second
}
