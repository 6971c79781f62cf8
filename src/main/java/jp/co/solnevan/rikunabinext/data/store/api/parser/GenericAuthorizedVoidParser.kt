/*
 * Discards the response body and always returns null as the result.
 */
package jp.co.solnevan.rikunabinext.data.store.api.parser

class GenericAuthorizedVoidParser : WebApiParser<Void?> {
    override fun parseJson(responseBody: String): Void? {
        return null
    }
}
