package jp.co.solnevan.rikunabinext.data.store.api.parser

class GenericAuthorizedVoidParser : WebApiParser {
    override fun parseJson(responseBody: String): Any? {
        // The body is ignored and the result is always null.
        return null
    }
}
