package home.notification

/**
 * The notifications could not be loaded, or there were none.
 */
class NotificationError : NotificationResult()
