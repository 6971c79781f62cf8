/*
 * Holds display settings parsed from JSON by Gson: titles keyed by A/B test case, a hide count and
 * a redisplay day span. isShowGalvaNix compares a show count and a stored time from HomePrefs
 * against those settings, using the caller's day function to turn the stored value into a day
 * count. isShowGalvaNixFirst calls it and then rereads the count. writeToParcel writes the map
 * size, each key and value pair, then hideCount and redisplayDay, so CREATOR must read them back
 * in that order.
 */
package jp.co.solnevan.rikunabinext.data.entity.mp.galvanix

import android.content.Context
import android.content.SharedPreferences
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.VisibleForTesting
import com.google.gson.Gson
import jp.co.solnevan.rikunabinext.R
import galvanix.GalvaNixMpContentsDtoCreator
import com.google.gson.annotations.SerializedName
import galvanix.dialog.StringIdentityMapper
import calvizo.sds.R2AbtestHandler
import app.settings.HomePrefs
import app.settings.TrackingEvent
import java.util.Date

data class GalvaNixMpContentsDto(
        @SerializedName("title")
        var titleMap : Map<String, String> = mapOf(),
        @SerializedName("hideCount")
        var hideCount: Int = 5,
        @SerializedName("redisplayDay")
        var redisplayDay: Int = 30
) : Parcelable {
    override fun describeContents() = 0
    fun isShowGalvaNix (context: Context, day: Long.() -> Number): Boolean {
        val homePrefs = HomePrefs(context)

        val tryCountPref = homePrefs.galvaNixShowCounts
        val tryCount = tryCountPref.getValue()
        val tryArg = homePrefs.galvaNixDialog
        // days elapsed since the stored time
        val dayCount = day((tryArg.prefs as SharedPreferences)
                .getLong((tryArg.key as TrackingEvent).key, tryArg.defaultValue)).toInt()

        var showFlag = true
        // Below hideCount the result is always true. From hideCount on (default 5), it is shown
        // only after redisplayDay days: with the default of 30, 29 days gives false and 30 gives
        // true. The count is only read and reset here, never increased.
        if(tryCount >= hideCount) {
            showFlag = redisplayDay <= dayCount
            if(showFlag) { // 次回表示分はカウントをクリアする
                tryCountPref.setValue(0)
                // Resetting both values starts a new cycle, so the next hidden period is measured
                // from this call.
                tryArg.setValue(Date())
            }
        }
        return showFlag
    }

    fun isShowGalvaNixFirst(context: Context, day: Long.() -> Number): Boolean{
        val homePrefs = HomePrefs(context)

        // isShowGalvaNix runs first and may reset the count to 0. That reset makes this return
        // true on the call that ends the hidden period.
        return isShowGalvaNix(context, day) && (homePrefs.galvaNixShowCounts.getValue() == 0)
    }

    @VisibleForTesting
    fun testCase(context: Context): String {
        // When no test case is found, the fallback text is used as the map key, so title normally
        // falls through to the string resource.
        return R2AbtestHandler.getTestcase(context, "NAVI_TEKI_TITLE") ?: "AB TEST NOT FOUND"
    }

    fun title(context: Context): String {
        // For example, a map of {"A": "x"} with test case "A" gives "x". Any case missing from the
        // map gives the default resource title.
        return titleMap[testCase(context)] ?: context.getString(R.string.navi_teki_default_title)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The size comes first so the reader knows how many key and value pairs follow.
        out.writeInt(titleMap.size)

        titleMap.forEach {(k, v)->
            out.writeString(k)
            out.writeString(v)
        }
        out.writeInt(hideCount)
        out.writeInt(redisplayDay)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GalvaNixMpContentsDto> = GalvaNixMpContentsDtoCreator ()
        @JvmField
        var createJsonForTesting: (String) -> String = StringIdentityMapper

        @JvmStatic
        fun create(json: String): GalvaNixMpContentsDto {
            // All constructor parameters have defaults, so keys missing from the JSON keep 5, 30
            // and an empty map.
            return Gson().fromJson(json, GalvaNixMpContentsDto::class.java)
        }
    }
}
