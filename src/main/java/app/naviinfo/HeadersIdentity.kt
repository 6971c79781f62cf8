/*
 * Identity function over Headers that returns its argument unchanged.
 */
package app.naviinfo

import okhttp3.Headers

object HeadersIdentity : (Headers) -> Headers {
    override fun invoke(it: Headers): Headers {
        return it
    }
}
