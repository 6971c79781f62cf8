package home.notification

import jp.co.solnevan.rikunabinext.data.entity.mp.home.HomeNotificationResponse

/**
 * The notifications were loaded.
 */
class NotificationResponse(@JvmField val response: HomeNotificationResponse) : NotificationResult()
