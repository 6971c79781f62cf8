/*
 * Request body for the wish-skill job list. It holds the member's access token and a fixed get_num
 * of "30". The secondary constructor reads the stored member's token, or uses an empty string when
 * no member is saved. toJson serializes both fields with Gson.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0680

import android.content.Context
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import jp.co.solnevan.rikunabinext.data.entity.api.JsonizeableParameter
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao

data class WishSkillJobListRequest(
    @SerializedName("access_token")
    val accessToken: String = ""
) : JsonizeableParameter {
    /**
     * Declared in the class body, not in the primary constructor, so it takes no part in the data
     * class's equals, hashCode, copy or toString.
     */
    @SerializedName("get_num")
    val getNum: String = GET_NUM_COUNT

    /**
     * コンストラクタ
     */
    constructor(context: Context) : this(
        MemberDao(context).getMember()
            ?.let { it.token }
            ?: ""
    )

    /**
     * JSONへ変換
     */
    override fun toJson(): String {
        val builder = GsonBuilder()
        // The @SerializedName names take precedence over this policy, so the output is
        // {"access_token": token, "get_num": "30"}.
        builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        return builder.create().toJson(this)
    }

    companion object {
        /**
         * Sent as a string, not a number.
         */
        const val GET_NUM_COUNT = "30"
    }
}
