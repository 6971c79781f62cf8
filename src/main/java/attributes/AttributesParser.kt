package attributes

import org.json.JSONObject

/**
 * The attributes of a KARTE push message, read from its "krt_attributes" JSON.
 */
class AttributesParser {
    var attributes: JSONObject? = null

    fun parse(json: JSONObject) {
        attributes = json
    }
}
