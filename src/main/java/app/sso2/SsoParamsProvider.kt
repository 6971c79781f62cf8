/*
 * Supplies SSO login parameters on demand: kind 0 builds the login URL, and every other kind
 * builds an RSOClientParam from an AccountHelper.
 */
package app.sso2

import app.account.AccountHelper
import app.query.ReproPushType
import jp.co.solnevan.rikunabinext.data.store.api.ApiConstants
import jp.co.solnevan.rikunabinext.data.store.api.ApiRequests
import jp.co.solnevan.rikunabinext.data.store.api.ApiUrlWhitelist
import jp.co.prilelor.ridsso.RSOClientParam

class SsoParamsProvider(private val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        // The state value is made on each invoke, so every call yields a URL with a new
        // randomAlphanumeric(32) state.
        0 -> ReproPushType.LOGIN.buildUrl("${ApiConstants.LOGIN_URL}" +
                "?client_id=YOUR_CLIENT_ID" +
                "&response_type=code" +
                "&state=${ApiRequests.randomAlphanumeric(32)}" +
                "&redirect_uri=jp.co.solnevan.rikunabinext.auth://callback" +
                "&forced_auth_flag=0")
        else -> RSOClientParam(AccountHelper(0).apply {
            // holder is the redirect URI and delegate the URL list, as RSOClientParam reads them.
            holder = ApiConstants.LOGIN_URL
            delegate = ApiUrlWhitelist.allowedUrls
        })
    }

    /**
     * Two shared instances, one for each kind, are exposed to Java callers as static fields.
     */
    companion object {
        @JvmField
        val loginUrlProvider = SsoParamsProvider(0)

        @JvmField
        val clientParamProvider = SsoParamsProvider(1)
    }
}
