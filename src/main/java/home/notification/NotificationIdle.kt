package home.notification

/**
 * Nothing new to handle: the last result was consumed, or no load has finished yet.
 */
object NotificationIdle : NotificationResult()
