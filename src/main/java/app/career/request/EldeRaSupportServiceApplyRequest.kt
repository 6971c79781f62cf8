/*
 * Serializes an access token and a media code to JSON with Gson, turning property names into
 * lower-case underscore keys such as access_token.
 */
package app.career.request

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import param.JsonProvider

data class EldeRaSupportServiceApplyRequest @JvmOverloads constructor(
        private val accessToken: String,
        private val rcgnzMediaCd: String = "858"

        ) : JsonProvider {

    override fun toJson(): String {
        // A new builder is made on each call, so nothing is shared between requests.
        val gsonBuilder = GsonBuilder().
                setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        return gsonBuilder.create().toJson(this)
    }
}
