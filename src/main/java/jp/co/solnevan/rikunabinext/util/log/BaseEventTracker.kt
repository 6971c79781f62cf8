/*
 * Gathers a fixed set of tracking properties into a map, then lets a subclass decide whether to
 * send them and how. track fills the map with the time-of-day slot, device ID, hashed member ID,
 * visit type, days since the first and last visits, network type, login state, current time and
 * install date. It keeps the visit counters in the "sc_setting" shared preferences, so each call
 * updates them for the next. Subclasses implement shouldTrack, which receives the map, the stored
 * member and the event data. They also implement sendProperties, which gets the map only when
 * shouldTrack returns true.
 */
package jp.co.solnevan.rikunabinext.util.log

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.TextUtils

import java.util.Calendar
import java.util.Date

import jp.co.solnevan.rikunabinext.RikunabiNextConstants
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceKey.SCLog.InstallDate
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao
import jp.co.solnevan.rikunabinext.data.store.sp.DateStringPreferenceAccessor
import jp.co.solnevan.rikunabinext.util.AbTestUtil.SearchResultHopeRegister
import jp.co.solnevan.rikunabinext.util.DateFormatUtil
import jp.co.solnevan.rikunabinext.util.RNNDateFormat

import calvizo.sds.util.isNetworkConnected


import calvizo.pusna.rs.PusnaRsManager

/**
 * Sc-catALyst へのイベント送信処理
 */
abstract class BaseEventTracker protected constructor(@JvmField protected var eventName: String?) : SCEvent {

    /**
     * トラッキングを実行します。
     *
     * @param context コンテキスト
     */
    fun track(context: Context, eventData: Bundle?) {
        // Values may be null, for example when no member is stored.
        val map = HashMap<String, Any?>()

        // アプリのユーザーエージェントを送信します。
        map["prop3"] = "D=User-Agent"

        // 時間帯(30分単位)を送信します。
        val calendar = Calendar.getInstance()
        // Rounds down to the half hour in 12-hour form. For example, 14:47 on a Tuesday uses the
        // pattern "hh:30aaa-EEEE". The AM/PM and weekday text follow RikunabiNextConstants.JAPAN_LOCALE.
        val formatter = DateFormatUtil.formatDateWithLocale(
                String.format("hh:%saaa-EEEE",
                        if (30 > calendar.get(Calendar.MINUTE)) "00" else "30"),
                calendar.time, RikunabiNextConstants.JAPAN_LOCALE)
        map["prop9"] = formatter


        // 端末のidを送信します。
        map["visitorID"] = PusnaRsManager.getInstance(context).deviceId

        // ログインしている場合のページユーザIDを送信します。
        val dao = MemberDao(context)
        val storedMember = dao.getMember()
        val hashedMemberId = SearchResultHopeRegister.getHashedMemberId(storedMember, "-")
        map["eVar7"] = hashedMemberId

        // Used below for the login state. It is "2" for a member whose token has not expired and
        // who uses auto-login, "1" for an unexpired token without auto-login, and "0" otherwise.
        val dto = MemberDao(context).getMember()

        // 新規/リピートの訪問種別を送信します。
        val visitPrefs = context.getSharedPreferences("sc_setting", Context.MODE_PRIVATE)
        Date(0L)
        val visitNow = System.currentTimeMillis()
        val lastVisitTime = visitPrefs.getLong("nrts", 0L)
        // A stored timestamp more than 30 minutes (1,800,000 ms) and less than 365 days
        // (31,536,000,000 ms) old gives "Repeat". Within 30 minutes the previous type is reused,
        // so a session that began as "New" stays "New". A gap of a year or more, or no timestamp,
        // gives "New". For example, 2 hours since the last call gives "Repeat".
        val visitType = if (lastVisitTime > 0L) {
            val elapsed = visitNow - lastVisitTime
            if (elapsed > 1800000L && elapsed < 31536000000L) {
                "Repeat"
            } else if (elapsed < 31536000000L) {
                visitPrefs.getString("nrif", "")!!
            } else {
                "New"
            }
        } else {
            "New"
        }
        // Rewritten on every call, so the 30-minute window counts from the last tracked event
        // rather than the first.
        visitPrefs.edit().putLong("nrts", visitNow).apply()
        visitPrefs.edit().putString("nrif", visitType).apply()
        map["prop16"] = visitType

        // 初回訪問からの経過日数を送信します。
        val frequencyPrefs = context.getSharedPreferences("sc_setting", Context.MODE_PRIVATE)
        Date(0L)
        val frequencyNow = System.currentTimeMillis()
        val lastPageViewTime = frequencyPrefs.getLong("frpv", 0L)
        val daysSinceFirstVisit: String
        // The first-visit time is stored only when no page-view time exists yet. After a 30-minute
        // gap, whole days since it are reported: 3.5 days (302,400,000 ms) gives "3", and up to
        // one day (86,400,000 ms) gives "Same Day".
        if (lastPageViewTime > 0L) {
            if (frequencyNow - lastPageViewTime > 1800000L) {
                val elapsed = frequencyNow - frequencyPrefs.getLong("frts", 0L)
                daysSinceFirstVisit = if (elapsed > 86400000L) (elapsed / 86400000L).toString() else "Same Day"
            } else {
                // Within 30 minutes of the previous call the saved value is repeated, or "First
                // Visit" if none is saved.
                val saved = frequencyPrefs.getString("frss", "")!!
                daysSinceFirstVisit = if (TextUtils.isEmpty(saved)) "First Visit" else saved
            }
        } else {
            frequencyPrefs.edit().putLong("frts", frequencyNow).apply()
            daysSinceFirstVisit = "First Visit"
        }
        frequencyPrefs.edit().putString("frss", daysSinceFirstVisit).apply()
        frequencyPrefs.edit().putLong("frpv", frequencyNow).apply()
        map["prop17"] = daysSinceFirstVisit

        // 前回訪問からの経過日数を送信します。
        val lastVisitPrefs = context.getSharedPreferences("sc_setting", Context.MODE_PRIVATE)
        Date(0L)
        val lastVisitNow = System.currentTimeMillis()
        val lastHitTime = lastVisitPrefs.getLong("lvts", 0L)
        val daysSinceLastVisit: String
        // Same rule as above, but measured from the previous tracked call. For example, 2 days
        // since that call gives "2".
        if (lastHitTime > 0L) {
            val elapsed = lastVisitNow - lastHitTime
            if (elapsed > 1800000L) {
                daysSinceLastVisit = if (elapsed > 86400000L) (elapsed / 86400000L).toString() else "Same Day"
            } else {
                val saved = lastVisitPrefs.getString("lvss", "")!!
                daysSinceLastVisit = if (TextUtils.isEmpty(saved)) "First Visit" else saved
            }
        } else {
            daysSinceLastVisit = "First Visit"
        }
        lastVisitPrefs.edit().putString("lvss", daysSinceLastVisit).apply()
        lastVisitPrefs.edit().putLong("lvts", lastVisitNow).apply()
        map["prop18"] = daysSinceLastVisit

        // サービスに接続しているネットワーク種別を送信します。
        /* WiFi or モバイルデータ or オフライン */
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val info = manager?.activeNetworkInfo
        // Wi-Fi needs an active network of type TYPE_WIFI that is connected. Any other connection
        // reported by isNetworkConnected counts as mobile.
        val isWifi = (info != null && info.type == ConnectivityManager.TYPE_WIFI && info.isConnected)
        val type = if (isWifi) "wifi" else if (isNetworkConnected(context)) "mobile" else "off"
        map["prop20"] = type

        // ログインしている場合のユーザ状態を送信します。
        map["prop21"] = if (dto != null && !dto.isTokenExpired() && dto.isAutoLogin) "2"
        else if (dto != null && !dto.isTokenExpired() && !dto.isAutoLogin) "1"
        else "0"

        val now = SearchResultHopeRegister.getNow()
        map["prop46"] = RNNDateFormat.yyyyMMddHHmmss_Slash.formatDate(now)

        // インストール日時を送信します。未登録の場合は現在日時を登録します。
        val prefs = context.getSharedPreferences("sc_setting", Context.MODE_PRIVATE)
        val installDate = DateStringPreferenceAccessor(InstallDate,
                prefs, RNNDateFormat.yyyyMMddHHmmss)
        // Stored only once, so eVar13 keeps the time of the first tracked call.
        if (installDate.isEmpty()) {
            installDate.setDate(Date())
        }
        map["eVar13"] = installDate.stringValue

        // Sends the same device ID as visitorID.
        map["prop5"] = PusnaRsManager.getInstance(context).deviceId

        if (shouldTrack(context, map, dto, eventData)) {
            sendProperties(map)
        }
    }

    /**
     * 収集した値を送信します。
     *
     * @param events 送信する値
     */
    protected abstract fun sendProperties(events: MutableMap<String, Any?>)

    /**
     * 送信するかどうかを判定します。
     *
     * @param events 送信する値
     * @param dto ログイン中の会員情報
     * @return 送信する場合 true
     */
    protected abstract fun shouldTrack(context: Context, events: MutableMap<String, Any?>,
                                       dto: MemberDto?, eventData: Bundle?): Boolean

}
