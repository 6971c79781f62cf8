package calvizo.pusna.rs

/**
 * The registration state of this device at the push relay. The state is stored and sent by its ordinal
 * (and its name), so the order stays as it is.
 */
enum class PusnaRsState {
    NONE,
    REGISTERING,
    REGISTERED,
    ERROR_REGISTER,
    UNREGISTERING,
    UNREGISTERED,
    ERROR_UNREGISTER,
    ;

    companion object {
        /**
         * The state of the given ordinal.
         */
        @JvmStatic
        fun at(ordinal: Int): PusnaRsState = values()[ordinal]
    }
}
