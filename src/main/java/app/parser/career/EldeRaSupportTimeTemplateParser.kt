/*
 * Parses a JSON string into an EldeRaSupportTimeTemplate, creating a new Gson instance on each
 * call.
 */
package app.parser.career

import com.google.gson.Gson
import jp.co.solnevan.rikunabinext.data.entity.sp.EldeRaSupportTimeTemplate

class EldeRaSupportTimeTemplateParser {

    fun fromJson(json: String): EldeRaSupportTimeTemplate =
        Gson().fromJson(json, EldeRaSupportTimeTemplate::class.java)
}
