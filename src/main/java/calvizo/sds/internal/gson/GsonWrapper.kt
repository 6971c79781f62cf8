/*
 * Wraps one shared Gson instance so that JSON parsing, list type building and serialization return
 * null on a caught exception, logging its message verbosely instead of throwing.
 */
package calvizo.sds.internal.gson

import android.annotation.SuppressLint
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import calvizo.core.internal.log.SdkLog
import java.lang.reflect.Type

@SuppressLint("LogNotTimber")
internal object GsonWrapper {

    private val gson = Gson()
    private val gsonWithNull = GsonBuilder().serializeNulls().create()

    /**
     * Malformed JSON gives null rather than an exception, so callers cannot tell unparsable input
     * from absent input.
     */
    fun <T> fromJson(s: String?, c: Class<T>): T? =
        try {
            gson.fromJson(s, c)
        } catch (e: JsonSyntaxException) {
            SdkLog.v("R2Sds", e.message ?: "")
            null
        }

    /**
     * Takes a Type such as the one from deserializeAsList for generic targets, where a Class alone
     * would lose the element type.
     */
    fun <T> fromJson(s: String?, type: Type?): T? {
        return try {
            gson.fromJson(s, type)
        } catch (e: JsonSyntaxException) {
            SdkLog.v("R2Sds", e.message ?: "")
            null
        }
    }

    // Builds the type ArrayList<c> for deserializing JSON arrays
    fun <T> deserializeAsList(c: Class<T>): Type? {
        return try {
            TypeToken.getParameterized(ArrayList::class.java, c).type
        } catch (e: Exception) {
            SdkLog.v("R2Sds", e.message ?: "")
            null
        }
    }

    fun toJson(o: Any?): String? =
        try {
            gson.toJson(o)
        } catch (e: JsonSyntaxException) {
            SdkLog.v("R2Sds", e.message ?: "")
            null
        }

}
