/*
 * Passes user attributes and screen views to the KARTE SDK through KarteApp. Each identify helper
 * builds a KarteUserTagEntity and hands it to sendIdentify. The entity holds the login status from
 * a member, codes from a SearchCondition, or a hope time from a job-change season. sendIdentify
 * serializes the entity with Gson into a JSONObject and wraps the result in an IdentifyEvent.
 * trackView builds a ViewEvent from the view's tracking and display names.
 */
package jp.co.solnevan.rikunabinext.util.log

import android.content.Context
import android.text.TextUtils

import com.google.gson.Gson

import io.karte.android.KarteApp
import io.karte.android.tracking.IdentifyEvent
import io.karte.android.tracking.ViewEvent
import io.karte.android.utilities.j

import jp.co.solnevan.rikunabinext.data.entity.SearchCondition
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto
import jp.co.solnevan.rikunabinext.data.entity.karte.KarteUserTagEntity
import jp.co.solnevan.rikunabinext.presentation.presenter.SearchConditionHelper
import jp.co.solnevan.rikunabinext.util.MastersUtil

import org.json.JSONObject

object KarteUtil {

    /**
     * A valid member sends the numeric code of its member ID with a true flag, with "-" replaced
     * by null. Otherwise null is sent with a false flag.
     */
    fun identifyLoginStatus(dto: MemberDto?) {
        if (MastersUtil.isMemberValid(dto)) {
            var value: String? = MastersUtil.convertNumericCode(dto!!.memberId)
            if (TextUtils.equals(value, "-")) {
                value = null
            }
            val createLoginStatus = KarteUserTagEntity.createLoginStatus(value, true)
            sendIdentify(createLoginStatus)
        } else {
            val createLoginStatus = KarteUserTagEntity.createLoginStatus(null, false)
            sendIdentify(createLoginStatus)
        }
    }

    /**
     * Income and middle-area codes are joined from the condition alone. The job, middle-job and
     * area strings also use the context, with 0 as their third argument.
     */
    fun identifyHopeCondition(context: Context, condition: SearchCondition) {
        val incomeCode = SearchConditionHelper.joinIncomeCodes(condition)
        val jobCode = SearchConditionHelper.buildJobTypeCodeString(
                context, condition, 0)
        val middleJobCode = SearchConditionHelper
                .buildMiddleJobCodeString(context, condition, 0)
        val areaCode = SearchConditionHelper.buildAreaCodeString(
                context, condition, 0)
        val middleAreaCode = SearchConditionHelper
                .joinMiddleAreaCodes(condition)
        val createHopeCondition = KarteUserTagEntity.createHopeCondition(
                incomeCode, jobCode, middleJobCode, areaCode, middleAreaCode)
        sendIdentify(createHopeCondition)
    }

    /**
     * Lets Java call this as a static method on KarteUtil.
     */
    @JvmStatic
    fun identifyHopeTime(changeJobSeason: String) {
        val time = KarteUserTagEntity.createTimeByChangeJobSeason(changeJobSeason)
        val entity = KarteUserTagEntity.createHopeTime(time)
        sendIdentify(entity)
    }

    private fun sendIdentify(entity: KarteUserTagEntity) {
        val json = JSONObject(Gson().toJson(entity))
        val names = json.j()
        val id = IdentifyEvent(names)
        // The event is passed on only when this value is non-null; otherwise nothing happens.
        val trackingService = KarteApp.o.e
        trackingService?.b(id, null, null)
    }


    @JvmStatic
    fun trackView(view: KarteConstants.Event.View) {
        val event = ViewEvent(view.trackingName, null, view.displayName, null)
        // As in sendIdentify, the call is skipped when this value is null.
        val trackingService = KarteApp.o.e
        trackingService?.b(event, null, null)
    }
}
