package app.cache.segment

/**
 * A waiter for an [ActionHandler] lock, carrying the owner it locks for ([lockOwner]), which
 * [CancellationHandler] stores and releases with.
 */
class Helper(@JvmField val lockOwner: Any?)
