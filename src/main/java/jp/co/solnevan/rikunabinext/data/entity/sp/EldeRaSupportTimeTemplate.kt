/*
 * Holds one integer read from the JSON key next_display_day, which defaults to 0 when the key is
 * absent.
 */
package jp.co.solnevan.rikunabinext.data.entity.sp

import app.parser.career.EldeRaSupportTimeTemplateParser
import com.google.gson.annotations.SerializedName

data class EldeRaSupportTimeTemplate(
    /** 相談可能な時間テンプレートの数字 */
    @JvmField
    @field:SerializedName(value = "next_display_day")
    val displayDay: Int = 0
) {
    companion object {
        /**
         * Parsing is handed to EldeRaSupportTimeTemplateParser, and JvmStatic lets Java code call
         * fromJson on the class itself.
         */
        @JvmStatic
        fun fromJson(response: String) =
            EldeRaSupportTimeTemplateParser().fromJson(response)
    }
}
