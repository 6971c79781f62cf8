package errors

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.handleCoroutineException

object CoroutineExceptions {
    /** Hands the exception to the context's exception handler, or to the global one. */
    @OptIn(InternalCoroutinesApi::class)
    @JvmStatic
    fun handle(context: CoroutineContext, exception: Throwable) {
        handleCoroutineException(context, exception)
    }
}
