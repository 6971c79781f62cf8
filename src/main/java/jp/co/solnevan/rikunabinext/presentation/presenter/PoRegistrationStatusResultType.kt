/*
 * Sealed result for a scout registration state. Each of its three variants carries the raw status
 * string in registrationStatus.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter

sealed class PoRegistrationStatusResultType(sctRegSts: String) {
    val registrationStatus = sctRegSts

    class Unregistered(sctRegSts: String) : PoRegistrationStatusResultType(sctRegSts)
    class Registered(sctRegSts: String) : PoRegistrationStatusResultType(sctRegSts)
    class Registering(sctRegSts: String) : PoRegistrationStatusResultType(sctRegSts)
}
