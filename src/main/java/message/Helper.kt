package message

/**
 * Reads the data of a received FCM message.
 */
class Helper(private val data: Map<String, String>) {

    /**
     * KARTE marks the pushes it sends with "krt_push_notification" (mass pushes with
     * "krt_mass_push_notification"), set to "true", as the KARTE SDK reads them.
     */
    val isKarteMessage: Boolean
        get() = data["krt_push_notification"] == "true" || data["krt_mass_push_notification"] == "true"
}
