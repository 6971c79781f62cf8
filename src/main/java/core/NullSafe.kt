package core

object NullSafe {

    /**
     * The exception held by a result value that stands for a failure (AppLogger.failureOf), or null
     * when the value is a success.
     */
    @JvmStatic
    fun exceptionOf(result: Any?): Throwable? = Result.success(result).exceptionOrNull()
}
