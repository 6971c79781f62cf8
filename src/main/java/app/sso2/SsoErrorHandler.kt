/*
 * Adapts the SDK's three-argument error callback to the activity by forwarding only the code and
 * message, and ignores the session.
 */
package app.sso2

import jp.co.solnevan.rikunabinext.activity.auth.SsoLoginActivity
import jp.co.prilelor.ridsso.view.clientflow.RSOClientFlowSession

class SsoErrorHandler(
    private val activity: SsoLoginActivity,
) : (Int, String, RSOClientFlowSession) -> Unit {
    override fun invoke(errorCode: Int, errorMessage: String, session: RSOClientFlowSession) {
        activity.handleErrorCode(errorCode, errorMessage)
    }
}
