/*
 * Parses a JSON string into a SendMessageInputTemplateDto, creating a new Gson instance on each
 * call.
 */
package app.parser.sendmessage

import com.google.gson.Gson
import jp.co.solnevan.rikunabinext.data.entity.mp.templete.SendMessageInputTemplateDto

class SendMessageInputTemplateParser {

    fun fromJson(json: String): SendMessageInputTemplateDto =
        Gson().fromJson(json, SendMessageInputTemplateDto::class.java)
}
