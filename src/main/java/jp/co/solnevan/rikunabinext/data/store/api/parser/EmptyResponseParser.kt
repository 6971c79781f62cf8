package jp.co.solnevan.rikunabinext.data.store.api.parser

/**
 * レスポンスボディーが空の場合に使用される
 */
class EmptyResponseParser : WebApiParser {
    override fun parseJson(responseBody: String): Any? {
        // The body is ignored and the result is always Unit, never null.
        return Unit
    }
}
