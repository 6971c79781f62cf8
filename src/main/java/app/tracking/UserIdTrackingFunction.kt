package app.tracking

class UserIdTrackingFunction(
    @JvmField val userId: String,
    @JvmField val kind: Int
) : Function1<Any?, Any> {

    override fun invoke(input: Any?): Any {
        // Kind 0 writes user_id into the map and returns Unit; any other kind returns the id
        // prefixed to the string. A wrong input type throws ClassCastException.
        return when (kind) {
            0 -> {
                // Receiver form: adds the user id to the tracking parameters
                @Suppress("UNCHECKED_CAST")
                val receiver = input as MutableMap<String, Any?>
                receiver["user_id"] = userId
                Unit
            }
            else -> {
                // Prefixes the given line
                val line = input as String
                userId + line
            }
        }
    }
}
