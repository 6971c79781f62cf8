package delivery

object UndeliveredElements {
    /**
     * Calls the undelivered-element handler with the element. What the handler throws is added to
     * the exception already collected, or returned wrapped in a new one when none was collected.
     */
    @JvmStatic
    fun callCatchingException(
        onUndeliveredElement: (Any?) -> Any?,
        element: Any?,
        undeliveredElementException: RuntimeException?,
    ): RuntimeException? {
        try {
            onUndeliveredElement(element)
        } catch (ex: Throwable) {
            if (undeliveredElementException != null && undeliveredElementException.cause !== ex) {
                undeliveredElementException.addSuppressed(ex)
            } else {
                return RuntimeException("Exception in undelivered element handler for $element", ex)
            }
        }
        return undeliveredElementException
    }
}
