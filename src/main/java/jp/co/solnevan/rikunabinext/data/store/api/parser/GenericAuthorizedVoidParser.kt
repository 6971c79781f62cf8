package jp.co.solnevan.rikunabinext.data.store.api.parser

class GenericAuthorizedVoidParser : WebApiParser<Unit?> {
    override fun parseJson(responseBody: String): Unit? {
        // The body is ignored and the result is always null.
        return null
    }
}
