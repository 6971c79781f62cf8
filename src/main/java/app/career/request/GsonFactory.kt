/*
 * Supplies Gson instances that map camelCase property names to lower-case underscore names, such
 * as accessToken to access_token.
 */
package app.career.request

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder

object GsonFactory {

    /**
     * [GsonBuilder] からGsonオブジェクトを生成して返却します。
     *
     * @return GsonBuilderから生成したGsonオブジェクト
     */
    fun createGson(): Gson {
        // Each call builds a fresh Gson; none is cached.
        val gsonBuilder = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        return gsonBuilder.create()
    }
}
