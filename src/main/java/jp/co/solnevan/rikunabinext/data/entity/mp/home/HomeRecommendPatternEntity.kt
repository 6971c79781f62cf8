/*
 * Maps the "real_time" list of test case values and answers whether a given value is one of them.
 */
package jp.co.solnevan.rikunabinext.data.entity.mp.home

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName

data class HomeRecommendPatternEntity(
    @SerializedName("real_time")
    private val realTimePattern: List<String> = emptyList(),
) {
    /**
     * The match is exact and case-sensitive: with ["A","B"], "A" gives true and "a" gives false.
     */
    fun isRealTimeCase(testCaseValue: String): Boolean {
        return realTimePattern.contains(testCaseValue)
    }

    companion object {
        @JvmStatic
        fun fromJson(jsonString: String): HomeRecommendPatternEntity {
            return GsonBuilder().create().fromJson(jsonString, HomeRecommendPatternEntity::class.java)
        }
    }
}
