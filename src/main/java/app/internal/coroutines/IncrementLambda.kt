package app.internal.coroutines

import kotlin.coroutines.CoroutineContext

/** Adds one to the running count for every context element it is given. */
object IncrementLambda : (Int, CoroutineContext.Element) -> Int {
    /**
     * The element is ignored, so folding a context with this counts its elements.
     */
    override fun invoke(count: Int, element: CoroutineContext.Element): Int {
        return count + 1
    }
}
