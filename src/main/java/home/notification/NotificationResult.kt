package home.notification

/**
 * The outcome of loading the home notifications, as posted by NotificationViewModel.
 */
abstract class NotificationResult
