/*
 * Ignores the response body entirely and always returns Unit.
 */
package jp.co.solnevan.rikunabinext.data.store.api.parser

/**
 * レスポンスボディーが空の場合に使用される
 */
class EmptyResponseParser : WebApiParser<Unit> {
    override fun parseJson(responseBody: String): Unit {
        return Unit
    }
}
