package app.dispatch2

/**
 * Paths of the SSO pages on the front server. An empty path means the default one.
 */
class SsoPathConfig {

    /** Replaces both the OIDC login path and the SSO check path. */
    @JvmField
    var customPath: String? = null

    /** The OIDC login path. */
    @JvmField
    var path: String? = null

    /** The member registration verify path, as read when registering. */
    @JvmField
    var memRegVerifyPath: String? = null

    /** The member verify path. */
    @JvmField
    var verifyPath: String? = null

    fun getLoginPath(): String = if (path.isNullOrEmpty()) "/member/OIDCLogin/" else path!!

    fun getVerifyPath(): String = if (verifyPath.isNullOrEmpty()) "/member/verify/doMemRegVerify/" else verifyPath!!

    fun getDefaultPath(): String = getVerifyPath()
}
