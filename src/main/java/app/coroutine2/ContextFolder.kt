/*
 * A two-argument fold step used by CombinedContext. Kind 0 joins element strings with ", " for
 * toString. Kind 1 adds one element to an accumulated context for plus: it first drops any element
 * with the same key, then keeps the ContinuationInterceptor element outermost.
 */
package app.coroutine2

import kotlin.jvm.internal.Lambda

class ContextFolder(
    private val kind: Int,
) : Lambda<Any?>(2), (Any?, Any?) -> Any? {
    override fun invoke(accumulator: Any?, element: Any?): Any? = when (kind) {
        0 -> {
            val text = accumulator as String
            val item = element as Element
            // The first element is written alone, so no leading separator appears.
            if (text.length == 0) {
                item.toString()
            } else {
                "$text, $item"
            }
        }
        else -> {
            val context = accumulator as CoroutineContext
            val item = element as Element
            // Removing the same key first makes the new element replace an old one instead of
            // sitting beside it.
            val remaining = context.minusKey(item.key)
            // The interceptor is kept outermost so that it is found first.
            val combined = if (remaining === EmptyContext.INSTANCE) {
                item
            } else {
                val interceptor = remaining.get(ContinuationInterceptor.KEY)
                when (interceptor) {
                    null -> CombinedContext(item, remaining)
                    else -> {
                        val rest = remaining.minusKey(ContinuationInterceptor.KEY)
                        if (rest === EmptyContext.INSTANCE) {
                            // When the interceptor was the only other element, the result is just
                            // the interceptor over the item.
                            CombinedContext(interceptor, item)
                        } else {
                            CombinedContext(interceptor, CombinedContext(item, rest))
                        }
                    }
                }
            }
            combined
        }
    }

    companion object {
        @JvmField
        val stringFolder = ContextFolder(0)
        @JvmField
        val contextFolder = ContextFolder(1)
    }
}
