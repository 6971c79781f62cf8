/*
 * Identity function over Response that returns its argument unchanged.
 */
package app.naviinfo

import okhttp3.Response

object ResponseIdentity : (Response) -> Response {
    override fun invoke(it: Response): Response {
        return it
    }
}
