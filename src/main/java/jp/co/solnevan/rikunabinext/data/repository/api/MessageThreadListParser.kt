/*
 * Passes the raw JSON body to MessageThreadListDto.fromJson and returns that result unchanged as
 * the thread-list WebApiParser.
 */
package jp.co.solnevan.rikunabinext.data.repository.api

import jp.co.solnevan.rikunabinext.data.entity.api.api_0125.MessageThreadListDto
import jp.co.solnevan.rikunabinext.data.store.api.parser.WebApiParser

class MessageThreadListParser : WebApiParser<MessageThreadListDto> {
    override fun parseJson(json: String): MessageThreadListDto {
        return MessageThreadListDto.fromJson(json)
    }
}
