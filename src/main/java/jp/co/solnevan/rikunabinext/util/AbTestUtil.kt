/*
 * Gathers static helpers, exposed to Java through @JvmStatic and grouped in nested objects. The
 * first two objects look up A/B test cases by key with R2AbtestHandler.getTestcase. They turn each
 * raw case into a group letter or a flag, and null, empty and the literal "ぬるぽ" always mean
 * default group A. SearchResultHopeRegister builds SearchCondition objects from app-indexing
 * parameters, URI path segments, custom links or a stored wish condition. It also holds date
 * arithmetic on local-midnight calendars, notification and alarm setup, dialog wrappers, Parceler
 * argument passing and job enqueueing. The date helpers share getTodayStartCalendar and
 * getDayStartCalendar, and showNotification posts what buildNotification returns.
 */
package jp.co.solnevan.rikunabinext.util

import android.app.Activity
import android.app.AlarmManager
import android.app.Application
import android.app.Dialog
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.core.app.JobIntentService
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import com.google.firebase.analytics.FirebaseAnalytics
import java.security.MessageDigest
import java.util.Calendar
import java.util.Collections
import java.util.Date
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.RikunabiNextApplication
import jp.co.solnevan.rikunabinext.RikunabiNextConstants
import jp.co.solnevan.rikunabinext.ServerDefinitionKt.buildInClause
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto
import jp.co.solnevan.rikunabinext.data.entity.mp.home.HomeRecommendPatternEntity
import jp.co.solnevan.rikunabinext.data.entity.sp.AppWishSearchCondition
import jp.co.solnevan.rikunabinext.data.entity.sp.AldeRaRecentEntity
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceKey
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.EmploymentDao
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.EstablishmentDao
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.IncomeDao
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.JobTypeDao
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.KodawariDao
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.LargeAreaDao
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.LargeBizTypeDao
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.LargeJobTypeDao
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.LargeSkillDao
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.MiddleAreaDao
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.MiddleBizTypeDao
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.MiddleJobTypeDao
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.SkillDao
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.SmallAreaDao
import jp.co.solnevan.rikunabinext.data.store.sp.BooleanPreferenceAccessor
import jp.co.solnevan.rikunabinext.data.store.sp.DateLongPreferenceAccessor
import jp.co.solnevan.rikunabinext.data.store.sp.GsonPreferenceAccessor
import jp.co.solnevan.rikunabinext.data.store.sp.IntPreferenceAccessor
import jp.co.solnevan.rikunabinext.data.store.sp.LongLambdaDefaultPreferenceAccessor
import jp.co.solnevan.rikunabinext.data.store.sp.LongListPreferenceAccessor
import jp.co.solnevan.rikunabinext.presentation.presenter.SearchConditionHelper
import jp.co.solnevan.rikunabinext.presentation.presenter.SearchResultListHelper
import jp.co.solnevan.rikunabinext.receiver.JobIntentServiceBroadcastReceiver
import jp.co.solnevan.rikunabinext.util.log.BaseEventTracker
import jp.co.solnevan.rikunabinext.util.log.SCEvents
import org.apache.commons.codec.DecoderException
import org.parceler.Parcels
import calvizo.sds.R2AbtestHandler

/**
 * Stateless holder with no fields, so every call reads the test handler, preferences or clock
 * afresh.
 */
object AbTestUtil {

    /**
     * 気になるリスト用 Abテストヘルパ
     */
    object InterestedJobList {

        /**
         * 短いCVグループ取得
         *
         * @param context コンテキスト
         * @return グループ（A・B・C）
         */
        @JvmStatic
        fun getShortCvGroup(context: Context): String {
            // Starts at A, so any case not listed below, such as "D" or a lowercase letter, falls
            // back to the default group.
            var group = "A"
            // A null from the handler is replaced by the sentinel "ぬるぽ", so null and the sentinel
            // both skip the mapping below.
            val testCase = R2AbtestHandler.getTestcase(context, "KININARULIST_SHORTCV") ?: "ぬるぽ"
            if (testCase != "ぬるぽ" && testCase.isNotEmpty()) {
                when (testCase) {
                    "C" -> {
                        group = testCase
                    }
                    "B" -> {
                        group = testCase
                    }
                }
            }

            // Only exact "B" or "C" change the group; e.g. "C" returns "C", while "X" or null
            // returns "A".
            return group
        }

        /**
         * バクテンリスト表示用シャッフルキー取得
         *
         * @param context コンテキスト
         * @return キー文字列
         */
        @JvmStatic
        fun getBakutenShuffleKey(context: Context): String {
            // Unlike the other lookups, the raw case is not limited to known letters: any
            // non-empty value other than the sentinel is used as it is.
            val testCase = R2AbtestHandler.getTestcase(context, "BAKUTEN_SHUFFLE_RATIO")
            // Example: case "B" gives "bakuten_shuffle_B", while null, empty and the sentinel all
            // give "bakuten_shuffle_ぬるぽ", so those devices share one key.
            return "bakuten_shuffle_" +
                    if (testCase == "ぬるぽ" || testCase.isNullOrEmpty()) "ぬるぽ" else testCase
        }

        /**
         * N求人詳細フォントサイズアップ
         *
         * @param context コンテキスト
         * @return true:アップした大きさ false:デフォルトの大きさ
         */
        @JvmStatic
        fun isDetailFontSizeUp(context: Context): Boolean {
            // Same shape as the other boolean tests in this file: only the exact case "B" returns
            // true; null, empty, the sentinel or any other letter keeps group A and returns false.
            val testCase = R2AbtestHandler.getTestcase(context, "N_DETAIL_FONT_SIZE_UP")
            var group = "A"
            if (testCase != "ぬるぽ" && !testCase.isNullOrEmpty()) {
                when (testCase) {
                    "B" -> {
                        group = testCase
                    }
                }
            }
            return group == "B"
        }

        /**
         * 短いCV利用
         *
         * @param context コンテキスト
         * @return true:利用する false:利用しない
         */
        @JvmStatic
        fun isShortCvEnabled(context: Context): Boolean {
            // Built on getShortCvGroup, so both B and C count as enabled and only A disables the
            // feature.
            return getShortCvGroup(context) != "A"
        }

        /**
         * 検索結果優先並び順利用
         *
         * @param context コンテキスト
         * @return true:利用する false:利用しない
         */
        @JvmStatic
        fun isConsiderSortOrder(context: Context): Boolean {
            // Only case "B" returns true; every other value, null included, gives false.
            val testCase = R2AbtestHandler.getTestcase(context, "CONSIDER_SORT_ORDER")
            var group = "A"
            if (testCase != "ぬるぽ" && !testCase.isNullOrEmpty()) {
                when (testCase) {
                    "B" -> {
                        group = testCase
                    }
                }
            }
            return group == "B"
        }

        /**
         * フリーワード検索のデザイン
         *
         * @param context コンテキスト
         * @return true:修正したデザイン（B） false: デフォルトデザイン（A）
         */
        @JvmStatic
        fun isLpoSearch(context: Context): Boolean {
            // True only for case "B"; the default design is used for anything else.
            val testCase = R2AbtestHandler.getTestcase(context, "LPO_SEARCH")
            var group = "A"
            if (testCase != "ぬるぽ" && !testCase.isNullOrEmpty()) {
                when (testCase) {
                    "B" -> {
                        group = testCase
                    }

                }
            }
            return group == "B"
        }

        /**
         * N求人詳細の応募期限表示
         *
         * @param context コンテキスト
         * @return true:利用 false:利用しない
         */
        @JvmStatic
        fun isDetailLimitDeadline(context: Context): Boolean {
            // True only for case "B".
            val testCase = R2AbtestHandler.getTestcase(context, "N_DETAIL_LIMIT_DEADLINE")
            var group = "A"
            if (testCase != "ぬるぽ" && !testCase.isNullOrEmpty()) {
                when (testCase) {
                    "B" -> {
                        group = testCase
                    }

                }
            }
            return group == "B"
        }

        /**
         * N求人リストの絞り込み条件プリセット
         *
         * @param context コンテキスト
         * @return true:利用　false:利用しない
         */
        @JvmStatic
        fun isListPreset(context: Context): Boolean {
            // True only for case "B".
            val testCase = R2AbtestHandler.getTestcase(context, "N_LIST_PRESET")
            var group = "A"
            if (testCase != "ぬるぽ" && !testCase.isNullOrEmpty()) {
                when (testCase) {
                    "B" -> {
                        group = testCase
                    }

                }
            }
            return group == "B"
        }
    }

    /**
     * Holds test lookups for offer detail design, recommendation and notification title; two of
     * them return the raw case without mapping it.
     */
    object GalvaNixDialogDesign {
        /**
         * 提案スタイル取得
         *
         * @param context コンテキスト
         * @return グループ（A・B・C）
         */
        @JvmStatic
        fun getOfferDetailDesign(context: Context): String {
            // Three-way group: "B" and "C" pass through, and every other value, null included,
            // yields "A".
            var group = "A"
            val testCase = R2AbtestHandler.getTestcase(
                context, "OFFER_DETAIL_DESIGN"
            )

            if (testCase != "ぬるぽ" && !testCase.isNullOrEmpty()) {
                when (testCase) {
                    "B" -> group = testCase
                    "C" -> group = testCase
                }
            }

            return group
        }

        /**
         * レコメンドパラメータ取得
         *
         * @param context コンテキスト
         * @return レコメンドパラメータ
         */
        @JvmStatic
        fun getRecommendParameter(context: Context): String? {
            // Returns the handler's value unfiltered, so callers can get null, an empty string or
            // the sentinel and must handle each.
            return R2AbtestHandler.getTestcase(
                context, "RECOMMEND_PARAMETER"
            )
        }


        /**
         * 簡単エントリー対象かどうか
         *
         * @param context コンテキスト
         * @return true:対象 false:未対象
         */
        @JvmStatic
        fun isOneTapEntry(context: Context): Boolean {
            // True only for case "B".
            val testCase = R2AbtestHandler.getTestcase(
                context, "ONE_TAP_ENTRY"
            )
            var group = "A"
            if (testCase != "ぬるぽ" && !testCase.isNullOrEmpty()) {
                when (testCase) {
                    "B" -> {
                        group = testCase
                    }
                }
            }
            return group == "B"
        }

        /**
         * 再開未経験者対象かどうか
         *
         * @param context コンテキスト
         * @return true:対象 false:未対象
         */
        @JvmStatic
        fun isReviveInexperience(context: Context): Boolean {
            // True only for case "B".
            val testCase = R2AbtestHandler.getTestcase(
                context, "REVIVE_INEXPERIENCE"
            )
            var group = "A"
            if (testCase != "ぬるぽ" && !testCase.isNullOrEmpty()) {
                when (testCase) {
                    "B" -> {
                        group = testCase
                    }

                }
            }
            return group == "B"
        }

        /**
         * 検索注意点の強化対象かどうか.
         *
         * @param context コンテキスト
         * @return true: 対象 false：未対象
         */
        @JvmStatic
        fun isSearchAttentionEmphasis(context: Context): Boolean {
            // True only for case "B".
            val testCase = R2AbtestHandler.getTestcase(
                context, "SEARCH_ATTENTION_EMPHASIS"
            )
            var group = "A"
            if (testCase != "ぬるぽ" && !testCase.isNullOrEmpty()) {
                when (testCase) {
                    "B" -> {
                        group = testCase
                    }
                }
            }
            return group == "B"
        }

        /**
         * ナビてき通知・ダイアログのタイトル取得
         *
         * @param context コンテキスト
         * @return ナビてき通知・ダイアログのタイトル
         */
        @JvmStatic
        fun getGalvaNixTitle(context: Context): String? {
            // Raw title from the handler; it may be null, and no fallback is applied here.
            return R2AbtestHandler.getTestcase(
                context, "NAVI_TEKI_TITLE"
            )
        }

        /**
         * リアルタイムレコメンドのケースかどうか
         *
         * @param context コンテキスト
         * @param pattern ナビてきパターン
         * @return true:リアルタイム false:条件次第
         */
        @JvmStatic
        fun isRealTimeRecommend(
            context: Context, pattern: HomeRecommendPatternEntity
        ): Boolean {
            // A null parameter becomes the sentinel before isRealTimeCase sees it, so that method
            // always gets a non-null string.
            return pattern.isRealTimeCase(getRecommendParameter(context) ?: "ぬるぽ")
        }
    }

    /**
     * Despite its name, holds the search-condition builders and the general date, notification,
     * alarm, dialog and argument helpers below.
     */
    object SearchResultHopeRegister {

        /**
         * アプリインデキシングのパラメータから検索条件を作成する。
         *
         * @param context コンテキスト
         * @param params パラメータ名と値のマップ
         * @return 検索条件
         */
        @JvmStatic
        fun createSearchConditionFromParameters(
            context: Context,
            params: Map<String, Set<String>>
        ): SearchCondition {
            // Each known parameter is applied on its own. A parameter absent from the map leaves
            // that part of the condition at the SearchCondition default.
            val condition = SearchCondition()
            // Each area code is resolved by SearchConditionHelper. A code it rejects with
            // IllegalArgumentException is skipped, so one bad code never drops the other codes.
            if (params.containsKey("wrk_plc_long_cd")) {
                for (code in params["wrk_plc_long_cd"]!!) {
                    try {
                        SearchConditionHelper.addAreaByCode(context, condition, code)
                    } catch (ignore: IllegalArgumentException) {
                    }
                }
            }
            // Same per-code pattern as areas: rejected job type codes are skipped silently.
            if (params.containsKey("jb_type_long_cd")) {
                for (code in params["jb_type_long_cd"]!!) {
                    try {
                        SearchConditionHelper.addJobTypeByCode(context, condition, code)
                    } catch (ignore: IllegalArgumentException) {
                    }
                }
            }
            // Industry codes follow the same skip-on-IllegalArgumentException rule.
            if (params.containsKey("indus_long_cd")) {
                for (code in params["indus_long_cd"]!!) {
                    try {
                        SearchConditionHelper.addBizTypeByCode(context, condition, code)
                    } catch (ignore: IllegalArgumentException) {
                    }
                }
            }
            // The set is copied into a list, and its first element in iteration order decides.
            // Only the exact string "1" sets recently to true. The set needs at least one value
            // for the index lookup.
            if (params.containsKey("new_arrvl_only_f")) {
                val values = params["new_arrvl_only_f"]!!
                condition.recently = TextUtils.equals(ArrayList(values)[0], "1")
            }
            // Income codes are added one by one, skipping rejected ones.
            if (params.containsKey("srch_ann_inc_cd")) {
                for (code in params["srch_ann_inc_cd"]!!) {
                    try {
                        SearchConditionHelper.addIncomeByCode(context, condition, code)
                    } catch (ignore: IllegalArgumentException) {
                    }
                }
            }
            // Establishment codes follow the same rule.
            if (params.containsKey("estb_year_cd")) {
                for (code in params["estb_year_cd"]!!) {
                    try {
                        SearchConditionHelper.addEstablishmentByCode(context, condition, code)
                    } catch (ignore: IllegalArgumentException) {
                    }
                }
            }
            // Employment codes follow the same rule.
            if (params.containsKey("employ_frm_cd")) {
                for (code in params["employ_frm_cd"]!!) {
                    try {
                        SearchConditionHelper.addEmploymentByCode(context, condition, code)
                    } catch (ignore: IllegalArgumentException) {
                    }
                }
            }
            // Kodawari codes follow the same rule.
            if (params.containsKey("prf_cnd_cd")) {
                for (code in params["prf_cnd_cd"]!!) {
                    try {
                        SearchConditionHelper.addKodawariByCode(context, condition, code)
                    } catch (ignore: IllegalArgumentException) {
                    }
                }
            }
            // Skill codes follow the same rule.
            if (params.containsKey("jb_type_exp_cd")) {
                for (code in params["jb_type_exp_cd"]!!) {
                    try {
                        SearchConditionHelper.addSkillByCode(context, condition, code)
                    } catch (ignore: IllegalArgumentException) {
                    }
                }
            }
            if (params.containsKey("keyword")) {
                val keywords = params["keyword"]!!
                if (keywords.isNotEmpty()) {
                    // デコードしたキーワードを空白区切りで連結する
                    val builder = StringBuilder()
                    // Each decoded keyword is prefixed with a space. A DecoderException only logs
                    // a warning and skips that keyword.
                    for (keyword in keywords) {
                        try {
                            val decoded = SearchConditionHelper.decodeKeyword(keyword)
                            builder.append(" ")
                            builder.append(decoded)
                        } catch (e: DecoderException) {
                            Log.w("AppindexingActivity", "decodeKeyword: ${e.message}", e)
                        }
                    }
                    // substring(1) drops the leading space; e.g. decoded "java" and "tokyo" build
                    // " java tokyo" and store "java tokyo", in set iteration order. If every
                    // decode fails, the builder stays empty and keyword keeps its earlier value.
                    if (builder.length != 0) {
                        condition.keyword = builder.toString().substring(1)
                    }
                } else {
                    // An empty keyword set clears the keyword explicitly instead of leaving it
                    // unchanged.
                    condition.keyword = null
                }
            }
            // 値のセットを文字列化した際の先頭要素の1文字目で判定する
            if (params.containsKey("no_exp_f") && params["no_exp_f"].toString()[1].toString() == "1") {
                // The flag is only ever set to true here, never cleared.
                condition.setNoExpFlag(true)
            }
            return condition
        }

        /**
         * URIのパスセグメントを検索パラメータのマップに変換する。
         *
         * @param uri 対象URI
         * @return パラメータ名と値のマップ。変換できないセグメントが残った場合はnull
         */
        @JvmStatic
        fun parseSearchPathSegments(uri: Uri): Map<String, Set<String>>? {
            // Values stay in encoded form because encodedPath is used. The !! makes a URI without
            // a path throw.
            val params = HashMap<String, Set<String>>()
            // Example: "/a/b/" splits into "", "a", "b", "", and the loop below reduces this to
            // "a", "b".
            val segments = ArrayList(uri.encodedPath!!.split("/"))
            // 空のセグメントを取り除く
            while (true) {
                // Repeats indexOf/removeAt until no empty segment is left, covering leading,
                // trailing and doubled slashes.
                val emptyIndex = segments.indexOf("")
                if (emptyIndex < 0) {
                    break
                }
                segments.removeAt(emptyIndex)
            }
            // Each ignore pattern removes at most one matching segment. The break right after
            // remove ends the inner loop before the changed list is iterated again.
            for (ignorePattern in AppIndexingUtil.NSearchPathSegmentIgnorePattern.values()) {
                for (segment in segments) {
                    if (segment.matches(Regex(ignorePattern.pattern))) {
                        segments.remove(segment)
                        break
                    }
                }
            }
            // Each apply pattern consumes at most the first segment it matches. It stores the
            // single value from matchSegment under its parameter name, replacing any value already
            // stored for that name.
            for (applyPattern in AppIndexingUtil.NSearchPathSegmentApplyPattern.values()) {
                for (segment in segments) {
                    if (!segment.matches(Regex(applyPattern.pattern))) {
                        continue
                    }
                    val values = HashSet<String>()
                    values.add(applyPattern.matchSegment(segment)!!)
                    params[applyPattern.parameterName] = values
                    segments.remove(segment)
                    break
                }
                // Stops as soon as every segment has been consumed, so later patterns are not
                // tried.
                if (segments.isEmpty()) {
                    break
                }
            }
            // Any segment that no pattern accepted makes the whole path unparseable, and null is
            // returned instead of a partial map.
            if (segments.isNotEmpty()) {
                return null
            }
            return params
        }

        /**
         * かんたん検索導線(TOP_LINDA)グループのテストパターン取得.
         *
         * @param context コンテキスト
         * @return 対象グループ
         */
        @JvmStatic
        fun getQuataToGroup(context: Context): String {
            // Four groups: "B", "C" and "D" are returned as they are, and anything else, null or
            // the sentinel becomes "A".
            val testCase = R2AbtestHandler.getTestcase(
                context, "TOP_LINDA"
            )
            if (testCase != "ぬるぽ" && !testCase.isNullOrEmpty()) {
                when (testCase) {
                    "B" -> return testCase
                    "C" -> return testCase
                    "D" -> return testCase
                }
            }
            return "A"
        }

        /**
         * 指定日時が今日の0時より前かを返す。
         *
         * @param time 日時
         * @return 今日の0時より前ならtrue
         */
        @JvmStatic
        fun isBeforeToday(time: Date?): Boolean {
            // Null is treated as not in the past.
            if (time == null) return false
            // Calendar.getInstance uses the default time zone, so "today" means local midnight on
            // the device.
            val start = Calendar.getInstance()
            start.set(Calendar.HOUR_OF_DAY, 0)
            start.set(Calendar.MINUTE, 0)
            start.set(Calendar.SECOND, 0)
            start.set(Calendar.MILLISECOND, 0)
            val today = start.time
            // Strict comparison: a time exactly at midnight today counts as today, and one
            // millisecond earlier counts as past.
            return today > time
        }

        /**
         * 指定日時が今日の0時より前か、
         * もしくは既に閉め切り日を迎えているか を返す。
         *
         * @param time 日時
         * @param closedCode 閉め切り日コード
         * @return 今日の0時より前か or 閉め切りを迎えているか
         */
        @JvmStatic
        fun isBeforeTodayOrClosedDay(time: Date?, closedCode: String?): Boolean {
            // 日時が無い場合は閉め切りコードで判定する
            if (time == null) {
                // Without a date, the result depends only on whether the closed code equals one of
                // the three listed strings; a null code gives false.
                val closedCode1 = "26"
                val closedCode2 = "27"
                val closedCode3 = "31"
                return closedCode1 == closedCode || closedCode2 == closedCode || closedCode3 == closedCode
            }
            // With a date, the closed code is ignored entirely.
            return isBeforeToday(time)
        }

        /**
         * Adjustのセッション開始から45分以内かを返す
         *
         * @param time 判定する時刻
         * @return 45分以内の場合true
         */
        @JvmStatic
        fun isWithinAdjustSession(context: Context, time: Date): Boolean {
            // The session start is read as epoch milliseconds from the "adjust_prefs" file.
            val pref = context.getSharedPreferences("adjust_prefs", Context.MODE_PRIVATE)
            var sessionTime: Date? = null
            // The contains check keeps the 0L default from being taken as a real start; no stored
            // value means not within a session.
            if (pref.contains("session_start")) {
                sessionTime = Date(
                    pref.getLong(
                        "session_start", 0L
                    )
                )
            }
            if (sessionTime == null) return false
            val start = Calendar.getInstance()
            start.time = sessionTime
            // The window is inclusive at both ends: a start of 10:00 makes 10:00 and 10:45:00.000
            // true, while 10:45:00.001 and 9:59 are false.
            start.add(Calendar.MINUTE, 45)
            return sessionTime.time <= time.time && time.time <= start.time.time
        }

        /**
         * 指定日付が今日かを返す
         *
         * @param time 日付
         * @return 今日ならtrue
         */
        @JvmStatic
        fun isToday(time: Date): Boolean {
            // Both dates are cut back to local midnight, so a zero difference means the same
            // calendar day whatever the time of day.
            val instTime = getDayStartCalendar(time)
            val instToday = getTodayStartCalendar()
            return instTime.timeInMillis - instToday.timeInMillis == 0L
        }

        /**
         * ステータスバーに通知を表示してアクティビティ起動をする。
         *
         * @param context Context
         * @param intent アクティビティ起動用Intent
         * @param tickerText ティッカーテキスト
         * @param contentText コンテントテキスト
         * @param idIF ID Interface
         * @param title タイトル
         * @param imageUrl 画像のUrl
         */
        @JvmStatic
        @Synchronized
        fun showNotification(
            context: Context,
            intent: Intent,
            tickerText: String?,
            contentText: String?,
            idIF: NotificationUtil.IdInterface,
            title: String?,
            imageUrl: String?
        ) {
            // A unique action per call makes each intent differ under Intent.filterEquals. The
            // PendingIntent built later is then not matched to one from an earlier notification
            // and carries this intent's extras.
            intent.action = System.currentTimeMillis().toString()
            // A null or empty ticker falls back to the string resource.
            val ticker = if (TextUtils.isEmpty(tickerText)) context.getText(R.string.notification_ticker_text)
                    as String else tickerText
            // 通知バーに表示
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
                ?: return
            // Posting under idIF.id means a later notification with the same id replaces this one.
            // If NotificationManager is unavailable, the method returns without posting. Calls are
            // synchronized on the enclosing object, so they post one at a time.
            notificationManager.notify(
                idIF.id,
                buildNotification(context, intent, ticker, title, contentText, imageUrl, idIF.channel.channelId)
            )
        }

        /**
         * ダイアログ表示エラーをハンドリングしてダイアログ表示する。
         * @param dialog  ダイアログ
         */
        @JvmStatic
        fun showDialogSafely(dialog: Dialog) {
            // BadTokenException is thrown by show when the window token is no longer valid, for
            // example after the owning activity is gone. It is logged and swallowed so the caller
            // carries on.
            try {
                dialog.show()
            } catch (e: WindowManager.BadTokenException) {
                Log.w("DialogUtil", "error occured while showing dialog. ${e.message}", e)
            }
        }

        /**
         * カスタムリンクから検索条件を作成する。
         * @param context コンテキスト
         * @param customLink カスタムリンクを指すURI
         * @return 検索条件
         */
        @JvmStatic
        fun buildSearchConditionFromLink(context: Context, customLink: Uri): SearchCondition {
            // Each criterion below is read and looked up in its own try block. A failing lookup
            // leaves only that criterion unset while the rest are still filled.
            val searchCondition = SearchCondition()

            // 結果から未経験を除くフラグ
            val isNoExperience =
                TextUtils.equals(CustomLinkQuery.IsNoExperience.readQueryValue(customLink), "1")
            // Only the exact query value "1" sets the flag; an absent or different value clears
            // it.
            searchCondition.noExpFlag = (isNoExperience)


            // 勤務地
            val areaCodes = CustomLinkQuery.Areas.splitQueryValues(customLink)
            // The same code list is queried at the large, middle and small area levels, so a code
            // matches at whichever level it exists. The large-level query builds an IN clause with
            // one placeholder per code. If a later lookup throws, lists already set in this block
            // stay set.
            try {
                val largeAreaDao = LargeAreaDao(context)
                val largeAreaList = largeAreaDao.query(false, buildInClause("code", areaCodes.size), *areaCodes)
                searchCondition.setLargeAreaList(largeAreaList)

                val middleAreaDao = MiddleAreaDao(context)
                val middleAreaList = middleAreaDao.findByCodes(areaCodes)
                searchCondition.setMiddleAreaList(middleAreaList)

                val smallAreaDao = SmallAreaDao(context)
                val smallAreaList = smallAreaDao.findByCodes(areaCodes)
                searchCondition.setSmallAreaList(smallAreaList)

            } catch (ignore: Exception) {
            }


            // 希望職種
            val jobCodes = CustomLinkQuery.Jobs.splitQueryValues(customLink)
            // Job codes are looked up at three levels the same way, with JobTypeDao serving the
            // small level.
            try {
                val largeJobTypeDao = LargeJobTypeDao(context)
                val largeJobTypeList = largeJobTypeDao.query(false, buildInClause("code", jobCodes.size), *jobCodes)
                searchCondition.setLargeJobTypeList(largeJobTypeList)

                val middleJobTypeDao = MiddleJobTypeDao(context)
                val middleJobTypeList = middleJobTypeDao.findByCodes(jobCodes)
                searchCondition.setMiddleJobTypeList(middleJobTypeList)

                val smallJobTypeDao = JobTypeDao(context)
                val smallJobTypeList = smallJobTypeDao.findByCodes(jobCodes)
                searchCondition.setSmallJobTypeList(smallJobTypeList)

            } catch (ignore: Exception) {
            }

            // 年収
            val incomeCodes = CustomLinkQuery.Incomes.splitQueryValues(customLink)
            // Income codes need only a single lookup.
            try {
                val incomeDao = IncomeDao(context)
                val incomeList = incomeDao.findByCodes(incomeCodes)
                searchCondition.setIncomeList(incomeList)

            } catch (ignore: Exception) {
            }

            // 雇用形態
            val employmentCodes = CustomLinkQuery.Employments.splitQueryValues(customLink)
            // Employment codes use a single lookup.
            try {
                val employmentDao = EmploymentDao(context)
                val employmentList = employmentDao.findByCodes(employmentCodes)
                searchCondition.setEmploymentList(employmentList)

            } catch (ignore: Exception) {
            }


            // 設立年数
            val establishmentCodes = CustomLinkQuery.Establishments.splitQueryValues(customLink)
            // Establishment codes use a single lookup.
            try {
                val establishmentDao = EstablishmentDao(context)
                val establishmentList = establishmentDao.findByCodes(establishmentCodes)
                searchCondition.setEstablishmentList(establishmentList)

            } catch (ignore: Exception) {
            }

            // 業界
            val bizTypeCodes = CustomLinkQuery.Industries.splitQueryValues(customLink)
            // Industry codes are looked up at two levels, large and middle, with no small level.
            try {
                val largeBizTypeDao = LargeBizTypeDao(context)
                val largeBizTypeList = largeBizTypeDao.query(false, buildInClause("code", bizTypeCodes.size), *bizTypeCodes)
                searchCondition.setLargeBizTypeList(largeBizTypeList)

                val middleBizTypeDao = MiddleBizTypeDao(context)
                val middleBizTypeList = middleBizTypeDao.findByCodes(bizTypeCodes)
                searchCondition.setMiddleBizTypeList(middleBizTypeList)

            } catch (ignore: Exception) {
            }

            // 業務経験
            val businessExperienceCodes = CustomLinkQuery.Skills.splitQueryValues(customLink)
            try {
                val largeSkillDao = LargeSkillDao(context)
                // Large skills are matched on the middle_category_code column, unlike the other
                // large-level queries, which match on code.
                val largeSkillList = largeSkillDao.queryList(false, buildInClause("middle_category_code", businessExperienceCodes.size), *businessExperienceCodes)
                searchCondition.setLargeSkillList(largeSkillList)
                val smallSkillDao = SkillDao(context)
                val smallSkillList = smallSkillDao.findByCodes(businessExperienceCodes)
                searchCondition.setSmallSkillList(smallSkillList)

            } catch (ignore: Exception) {
            }

            // こだわり条件
            val prefCodes = CustomLinkQuery.Preferences.splitQueryValues(customLink)
            // Kodawari codes use a single lookup.
            try {
                val kodawariDao = KodawariDao(context)
                val kodawariList = kodawariDao.findByCodes(prefCodes)
                searchCondition.setKodawariList(kodawariList)

            } catch (ignore: Exception) {
            }

            // キーワード
            val encKeyword = CustomLinkQuery.Keywords.readQueryValue(customLink)
            // Keyword and exclude keyword are read from the link and passed through
            // normalizeKeyword, outside any try block.
            searchCondition.keyword =(SearchConditionHelper.normalizeKeyword(encKeyword))

            // 除外キーワード
            val encExcludeKeyword = CustomLinkQuery.ExcludeKeywords.readQueryValue(customLink)
            searchCondition.excludeKeyword =(SearchConditionHelper.normalizeKeyword(encExcludeKeyword))

            return searchCondition
        }

        /**
         * 画面引数をIntentに格納する。
         * @param intent 格納先のIntent
         * @param arguments 画面引数
         * @return 格納先のIntent
         */
        @JvmStatic
        fun putActivityArguments(
            intent: Intent,
            arguments: ArgumentsUtil.ActivityArgumentsInterface?
        ): Intent {
            // Stored under the key that getActivityArguments reads back. A null arguments value is
            // wrapped as well.
            intent.putExtra("KEY_ACTIVITY_ARGUMENTS", Parcels.wrap(arguments))
            return intent
        }

        /**
         * Fragment引数をBundleに格納する。
         * @param bundle 格納先のBundle
         * @param arguments Fragment引数
         */
        @JvmStatic
        fun putFragmentArguments(bundle: Bundle, arguments: ArgumentsUtil.FragmentArgumentsInterface?) {
            // Pairs with getFragmentArguments, which reads the same key.
            bundle.putParcelable("KEY_FRAGMENT_ARGUMENTS", Parcels.wrap(arguments))
        }

        /**
         * 更新求人通知を表示した日付を保存する。
         */
        @JvmStatic
        fun saveNotifyUpdateJobsShownTime(context: Context) {
            // Stores today's date as a yyyyMMdd string. apply updates the in-memory preferences at
            // once and writes to disk in the background.
            context.getSharedPreferences("pref_name_notify_update_jobs", Context.MODE_PRIVATE).edit()
                .putString("last_show_notify_time", RNNDateFormat.yyyyMMdd.formatDate(Date())).apply()
        }

        /**
         * アプリ起動イベントを送信し、初回起動時はFirebaseにも記録する。
         * @param context コンテキスト
         * @param trackingId トラッキングID
         */
        @JvmStatic
        fun sendAppStartEvent(context: Context, trackingId: String?) {
            // Failures inside the tracker are swallowed so the first-open check below still runs.
            val tracker: BaseEventTracker = SCEvents.APP_START.appStart
            val bundle = Bundle()
            bundle.putString("key_deeplink", "deeplink")
            bundle.putString("tracking_id", trackingId)
            try {
                tracker.track(context, bundle)
            } catch (ignore: Exception) {
            }
            // app_first_open goes to Firebase only when DeviceUtil reports neither a version
            // change nor a previous version record.
            if (!DeviceUtil.isVersionChanged(context) && !DeviceUtil.hasPreviousVersionRecord(context)) {
                val firstOpenBundle = Bundle()
                // An empty or null tracking id is sent as "none".
                val vos = if (TextUtils.isEmpty(trackingId)) "none" else trackingId
                firstOpenBundle.putString("vos", vos)
                FirebaseAnalytics.getInstance(context).logEvent("app_first_open", firstOpenBundle)
            }
        }

        /**
         * 繰り返しアラームを設定する。
         * @param context コンテキスト
         * @param intent 起動するIntent
         * @param calendar 初回時刻
         * @param requestCode リクエストコード
         * @param intervalMillis 間隔(ミリ秒)
         */
        @JvmStatic
        fun setRepeatingAlarm(
            context: Context,
            intent: Intent,
            calendar: Calendar,
            requestCode: AlarmUtil.PendingIntentRequestCode,
            intervalMillis: Long
        ) {
            val sdkInt = Build.VERSION.SDK_INT
            // On API 26 and above, alarms that may be registered under the OLD request code are
            // cancelled first. Cancel matches on request code and intent, so both the
            // foreground-service and the service form are tried.
            if (sdkInt >= Build.VERSION_CODES.O) {
                // 旧リクエストコードで登録されたアラームを解除する
                val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
                if (alarmManager != null) {
                    val oldRequestCode = AlarmUtil.PendingIntentRequestCode.OLD
                    alarmManager.cancel(
                        PendingIntent.getForegroundService(
                            context, oldRequestCode.getRequestCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT
                        )
                    )
                    alarmManager.cancel(
                        PendingIntent.getService(
                            context, oldRequestCode.getRequestCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT
                        )
                    )
                }
            }
            // On API 26 and above, the alarm fires a broadcast built after redirectToService has
            // been applied to the intent; older releases start the service directly.
            val pendingIntent = if (sdkInt >= Build.VERSION_CODES.O) {
                JobIntentServiceBroadcastReceiver.redirectToService(context, intent)
                // FLAG_UPDATE_CURRENT reuses a matching PendingIntent and replaces its extras, so
                // setting the alarm again with the same request code replaces the earlier
                // schedule.
                PendingIntent.getBroadcast(context, requestCode.getRequestCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT)
            } else {
                PendingIntent.getService(context, requestCode.getRequestCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT)
            }
            // RTC_WAKEUP takes wall-clock time from calendar and wakes the device. A null
            // AlarmManager skips scheduling silently.
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
            alarmManager?.setRepeating(AlarmManager.RTC_WAKEUP, calendar.timeInMillis, intervalMillis, pendingIntent)
        }

        /**
         * ブラウザアプリの選択画面を表示してURLを開く。
         * @param activity アクティビティ
         * @param url 開くURL
         * @return 選択画面を表示できた場合true
         */
        @JvmStatic
        fun openUrlWithChooser(activity: Activity?, url: String?): Boolean {
            // Returns false for a null activity, a null application context or an empty URL before
            // anything is queried.
            if (activity == null) {
                return false
            }
            val applicationContext = activity.applicationContext ?: return false
            if (url.isNullOrEmpty()) {
                return false
            }
            // ブラウザとして起動できるアプリを取得する
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("http://example.com/"))
            // Browser apps are found by resolving a generic http URL. From API 23, MATCH_ALL lists
            // every handler, not only those with the default category.
            val packageManager = applicationContext.packageManager
            val resolveInfos = if (Build.VERSION_CODES.M <= Build.VERSION.SDK_INT) {
                packageManager.queryIntentActivities(browserIntent, PackageManager.MATCH_ALL)
            } else {
                packageManager.queryIntentActivities(browserIntent, PackageManager.MATCH_DEFAULT_ONLY)
            }
            // Sorting by display label gives the chooser a stable, alphabetical order.
            Collections.sort(resolveInfos, ResolveInfo.DisplayNameComparator(packageManager))
            val viewIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            val intents = ArrayList<Intent>()
            for (info in resolveInfos) {
                // Each copy is made explicit with package and class, so it opens only in that app.
                val intent = Intent(viewIntent)
                intent.setPackage(info.activityInfo.packageName)
                val activityInfo = info.activityInfo
                intent.setClassName(activityInfo.packageName, activityInfo.name)
                intents.add(intent)
            }
            // No browser found means false and no chooser.
            if (intents.isEmpty()) {
                return false
            }
            return try {
                // The first explicit intent becomes the chooser target and the rest go in as
                // EXTRA_INITIAL_INTENTS, so every browser found appears once.
                val chooser = Intent.createChooser(intents.removeAt(0), null)
                chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents.toTypedArray<Parcelable>())
                activity.startActivity(chooser)
                true
            } catch (e: ActivityNotFoundException) {
                false
            }
        }

        /**
         * 先頭から最大max件までのリストを返す。
         */
        @JvmStatic
        fun <T> subMaxList(list: List<T>, max: Int): List<T> {
            // Always returns a new ArrayList, so changes to the result never write through to the
            // input. Example: size 5 with max 3 gives the first 3, and max 10 gives all 5. A
            // negative max makes subList throw.
            return if (max < list.size) {
                ArrayList(list.subList(0, max))
            } else {
                ArrayList(list)
            }
        }

        /**
         * Returns whole days from local midnight today to the given time. It gives -1 if the time
         * is before today and Long.MAX_VALUE for null.
         */
        @JvmStatic
        fun getDaysFromToday(time: Date?): Long {
            if (isBeforeToday(time)) {
                //時間経過してしまった場合-1返す
                return -1
            }
            // isBeforeToday returns false for null, so a null time reaches this check.
            if (time == null) {
                return Long.MAX_VALUE
            }
            val from = getTodayStartCalendar()
            val to = Calendar.getInstance()
            to.time = time
            // Integer division truncates: tomorrow 15:00 is 39 hours after midnight, and 39 / 24
            // gives 1; any time today gives 0.
            return (to.timeInMillis - from.timeInMillis) / AlarmManager.INTERVAL_DAY
        }

        /**
         * Past dates give -1, and so does a null date with one of the closed codes. A null date
         * with any other code falls through to Long.MAX_VALUE.
         */
        @JvmStatic
        fun getDaysUntilOrClosed(time: Date?, closedCode: String?): Long {
            if (isBeforeTodayOrClosedDay(time, closedCode)) {
                return -1
            }
            return getDaysFromToday(time)
        }

        /**
         * ダイアログ表示エラーをハンドリングしてダイアログキャンセルする。
         * @param dialog  ダイアログ
         */
        @JvmStatic
        fun cancelDialogSafely(dialog: Dialog?) {
            // A null dialog is a no-op. An IllegalArgumentException from cancel is logged and
            // swallowed.
            try {
                dialog?.cancel()
            } catch (e: IllegalArgumentException) {
                Log.w("DialogUtil", "error occured while canceling dialog. ${e.message}", e)
            }
        }

        /**
         * 表示時のリスナーを設定したダイアログを作成する。
         * @param context コンテキスト
         * @param builder ダイアログの AlertDialog.Builder
         */
        @JvmStatic
        fun createDialogWithListener(context: Context, builder: AlertDialog.Builder): AlertDialog {
            val dialog = builder.create()
            // The listener runs each time the dialog is shown and dismisses it at once if the
            // context is an Activity that is finishing. A non-Activity context never triggers the
            // dismiss.
            dialog.setOnShowListener {
                // 表示元の画面が終了中の場合は閉じる
                if (context is Activity && context.isFinishing) {
                    dialog.dismiss()
                }
            }
            return dialog
        }

        /**
         * 検索条件から検索結果用のIntentを生成する。
         *
         * @param context コンテキスト
         * @param cls 画面のClass
         * @param searchCondition 検索条件
         * @param initTab 初期選択タブ
         * @return 生成されたIntent
         */
        @JvmStatic
        fun <T : Activity> createSearchResultIntent(
            context: Context,
            cls: Class<T>,
            searchCondition: SearchCondition,
            initTab: SearchResultListHelper.Sort
        ): Intent {
            // RP_SHOW_N_LIST_KEY is always set to true. The tab enum and condition go in under
            // fixed keys.
            val intent = Intent(context, cls)
            intent.putExtra("searchCondition", searchCondition)
            intent.putExtra("RP_SHOW_N_LIST_KEY", true)
            intent.putExtra("INIT_SELECTED_TAB", initTab)
            return intent
        }

        /**
         * お気に入り条件から検索結果用のIntentを生成する。
         *
         * @return 生成されたIntent
         */
        @JvmStatic
        fun <T : Activity> createWishSearchIntent(
            context: Context,
            cls: Class<T>,
            initTab: SearchResultListHelper.Sort
        ): Intent {
            // The current wish condition lives in the "search_condition" file, and the older one
            // lives in the default preferences.
            val pref = context.getSharedPreferences(
                "search_condition",
                Context.MODE_PRIVATE
            )
            val defaultPref = PreferenceManager.getDefaultSharedPreferences(context)
            val oldPreferenceAccessor = GsonPreferenceAccessor(
                PreferenceKey.SearchCondition.OldAppWishCondition, defaultPref, AppWishSearchCondition()
            )
            val preferenceAccessor = GsonPreferenceAccessor(
                PreferenceKey.SearchCondition.AppWishCondition, pref, AppWishSearchCondition()
            )
            // 旧のprefに保存されているが新のprefにない時だけ移行を行う。
            if (!preferenceAccessor.hasValue() && oldPreferenceAccessor.hasValue()) {
                // Migration runs only when the new store is empty and the old one has a value. The
                // old entry is removed after copying, so the move happens at most once.
                preferenceAccessor.setValue(oldPreferenceAccessor.getValue())
                oldPreferenceAccessor.remove()
            }

            // Assumes getValue returns non-null once the accessor holds its default.
            val searchCondition = preferenceAccessor.getValue()!!

            // Field-by-field copy into a fresh SearchCondition flagged as a wish condition. The
            // small skill list comes from the source's skillList.
            val convertedCond = SearchCondition()
            convertedCond.isWishCondition = true
            convertedCond.setLargeJobTypeList(searchCondition.largeJobTypeList)
            convertedCond.setMiddleJobTypeList(searchCondition.middleJobTypeList)
            convertedCond.setSmallJobTypeList(searchCondition.smallJobTypeList)
            convertedCond.setLargeAreaList(searchCondition.largeAreaList)
            convertedCond.setMiddleAreaList(searchCondition.middleAreaList)
            convertedCond.setSmallAreaList(searchCondition.smallAreaList)
            convertedCond.keyword =(searchCondition.keyword)
            convertedCond.keywordSearchCategory = searchCondition.keywordSearchCategory
            convertedCond.recently =(searchCondition.recently)
            convertedCond.setLargeBizTypeList(searchCondition.largeBizTypeList)
            convertedCond.setMiddleBizTypeList(searchCondition.middleBizTypeList)
            convertedCond.setLargeSkillList(searchCondition.largeSkillList)
            convertedCond.setSmallSkillList(searchCondition.skillList)
            convertedCond.setNoExpFlag(searchCondition.noExpFlag)
            convertedCond.setKodawariList(searchCondition.kodawariList)
            convertedCond.excludeKeyword =(searchCondition.excludeKeyword)
            convertedCond.setIncomeList(searchCondition.incomeList)
            convertedCond.setEstablishmentList(searchCondition.establishmentList)
            convertedCond.setEmploymentList(searchCondition.employmentList)
            return createSearchResultIntent(context, cls, convertedCond, initTab)
        }

        /**
         * Builds the notification that showNotification posts. Its tap target opens the given
         * intent as an activity.
         */
        @JvmStatic
        fun buildNotification(
            context: Context,
            intent: Intent,
            ticker: CharSequence?,
            title: String?,
            text: String?,
            imageUrl: String?,
            channelId: String
        ): Notification {
            // Request code 0 with FLAG_ONE_SHOT makes the PendingIntent usable once. Distinct
            // notifications stay apart through the unique action set by showNotification.
            val contentIntent = PendingIntent.getActivity(
                context, 0, intent, PendingIntent.FLAG_ONE_SHOT
            )
            // A null or empty title falls back to the string resource.
            val contentTitle = if (TextUtils.isEmpty(title)) context.getText(R.string.notification_title_text)
                    as String else title

            val builder = NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_notification)
                .setTicker(ticker)
                .setColor(ContextCompat.getColor(context, R.color.main))
                .setWhen(System.currentTimeMillis())
                .setContentTitle(contentTitle)
                .setContentIntent(contentIntent)
                .setContentText(text)
                .setStyle(
                    NotificationCompat.BigTextStyle().bigText(text)
                )
                .setAutoCancel(true)
                .setAllowSystemGeneratedContextualActions(false)
            // Below API 26, sound and lights are set on the notification itself; from API 26 they
            // come from the channel given by channelId.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                builder.setDefaults(Notification.DEFAULT_SOUND)
                    .setLights(Color.GREEN, 800, 500)
            }

            // With an image URL, BigPictureStyle replaces the BigTextStyle set above. The picture
            // is taken from task.get(), and any exception there leaves it unset while the title
            // and summary still apply.
            if (imageUrl != null) {
                val task =
                    NotificationUtil.LoadImageTask(context, null).also { it.execute(imageUrl) }
                val bigPictureStyle = NotificationCompat.BigPictureStyle(builder)
                try {
                    bigPictureStyle.bigPicture(task.get())
                } catch (ignore: Exception) {
                }
                bigPictureStyle.setBigContentTitle(contentTitle)
                bigPictureStyle.setSummaryText(text)
                builder.setStyle(bigPictureStyle)
            }
            return builder.build()
        }

        /**
         * ImitationFunction0を() -> Unit関数 {} と同じ様に使えるようにする。
         */
        @JvmStatic
        fun toUnitFunction0(func: ImitationFunction0): () -> Unit {
            // Returns a Kotlin function that calls func on every invocation; func is captured
            // here, not called.
            return { func.invoke() }
        }

        /**
         * ImitationFunction1を{Pn ->} と同じ様に使えるようにする。
         */
        @JvmStatic
        fun <P1> toUnitFunction1(func: ImitationFunction1<P1>): (P1) -> Unit {
            // The single argument is passed straight through to func.
            return { p1 -> func.invoke(p1) }
        }

        /**
         * ImitationFunction2を{P1, P2 ->} と同じ様に使えるようにする。
         */
        @JvmStatic
        fun <P1, P2> toUnitFunction2(func: ImitationFunction2<P1, P2>): (P1, P2) -> Unit {
            // Both arguments are passed through in order.
            return { p1, p2 -> func.invoke(p1, p2) }
        }

        /**
         * Enqueues with an empty extras bundle.
         */
        @JvmStatic
        fun enqueueJobComponent(context: Context, jobComponent: JobComponent) {
            enqueueJobComponentWithExtras(context, jobComponent, Bundle())
        }

        /**
         * 指定した JobIntentService Cls にデータを持って投げる。
         * @param context  コンテキスト
         * @param jobComponent JobIntentServiceで解析したいJobComponentクラス
         * @param extras データ
         */
        @JvmStatic
        fun enqueueJobComponentWithExtras(context: Context, jobComponent: JobComponent, extras: Bundle) {
            // The explicit component names the service class held by jobComponent.
            val intent = Intent()
            intent.component = ComponentName(context, jobComponent.serviceClass)
            intent.putExtras(extras)

            // The target ComponentName is read back from the "component" extra right after
            // redirectToService.
            JobIntentServiceBroadcastReceiver.redirectToService(context, intent)

            val component =
                intent.getParcelableExtra<ComponentName>("component")
            if (component != null) {
                // The job id is the component's hashCode, so the same service class always gets
                // the same id.
                JobIntentService.enqueueWork(context, component, component.hashCode(), intent)
            } // else: 転送先のクラスが見つからなかった場合はなにもしない
        }

        /**
         * 起動元の種別を判定する。
         * @param extras 起動時の Extras
         * @return 起動元の種別
         */
        @JvmStatic
        fun getFromLaunchType(extras: Bundle?): FromLaunchType {
            // Checks run top-down and the first true flag wins; e.g. extras with both
            // FROM_CUSTOM_LINK and STARTED_FROM_NOTIFICATION yield REPRO_MESSAGE. Null extras give
            // UNDEFINED, and extras with none of the flags give LAUNCHER.
            return when {
                extras == null -> FromLaunchType.UNDEFINED
                // App indexing is recognised by either the typed argument or the plain
                // "from_appindexing" key.
                RikunabiNextConstants.BooleanArgument.FROM_APP_INDEXING.getFromBundle(extras, false)
                        || extras.getBoolean("from_appindexing", false) -> FromLaunchType.APP_INDEXING
                extras.getBoolean("FROM_CUSTOM_LINK", false) -> FromLaunchType.REPRO_MESSAGE
                extras.getBoolean("STARTED_FROM_REPRO_NOTIFICATION", false) -> FromLaunchType.PUSH_REPRO
                extras.getBoolean("STARTED_FROM_KARTE_NOTIFICATION", false) -> FromLaunchType.PUSH_KARTE
                // Push is likewise recognised by either the typed argument or
                // "STARTED_FROM_NOTIFICATION".
                RikunabiNextConstants.BooleanArgument.STARTED_FROM_PUSH_KEY.getFromBundle(extras, false)
                        || extras.getBoolean("STARTED_FROM_NOTIFICATION", false) -> FromLaunchType.PUSH_PUSNA
                extras.getBoolean("DEEP_LINK_LAUNCH", false) -> FromLaunchType.DEEP_LINK
                else -> FromLaunchType.LAUNCHER
            }
        }

        /**
         * ホーム用プリファレンスのアクセサを生成し、他オーバーレイ無視フラグをfalseにする
         */
        @JvmStatic
        fun initHomePreferences(context: Context) {
            // The session action is registered before any preference work.
            ApplicationSessionManager.registerSessionAction(SessionAction.SHOW_HOME_SCREEN_OVERLAY)
            val pref = context.getSharedPreferences(
                "home",
                Context.MODE_PRIVATE
            )
            // Each accessor below is bound to the "home" file with its key and default value.
            GsonPreferenceAccessor(
                PreferenceKey.Home.AldeRaRecentEntity, pref, AldeRaRecentEntity()
            )
            BooleanPreferenceAccessor(
                PreferenceKey.Home.AlreadySchedulePushDialogShown, pref, false
            )
            BooleanPreferenceAccessor(
                PreferenceKey.Home.SchedulePromotion, pref, false
            )
            BooleanPreferenceAccessor(
                PreferenceKey.Home.QuarovexTabManual, pref, false
            )
            BooleanPreferenceAccessor(
                PreferenceKey.Home.GalvaNixTarget, pref, false
            )
            // The default for this key is computed from the current time through a lambda, not
            // fixed.
            LongLambdaDefaultPreferenceAccessor(
                PreferenceKey.Home.GalvaNixRecentTime,
                pref,
                { System.currentTimeMillis() }
            )
            IntPreferenceAccessor(
                PreferenceKey.Home.GalvaNixShowCounts, pref, 0
            )
            DateLongPreferenceAccessor(
                PreferenceKey.Home.GalvaNixDialog, pref, 0L
            )
            DateLongPreferenceAccessor(
                PreferenceKey.Home.HomeListDialog, pref, 0L
            )
            BooleanPreferenceAccessor(
                PreferenceKey.Home.MediationTutorialDialog, pref, false
            )
            val ignoreOverlay =
                BooleanPreferenceAccessor(PreferenceKey.Home.IgnoreOtherOverlay, pref, false)
            BooleanPreferenceAccessor(
                PreferenceKey.Home.UcDialogShown, pref, false
            )
            LongListPreferenceAccessor(PreferenceKey.Home.UcDialogLastDates, pref)
            DateLongPreferenceAccessor(PreferenceKey.Home.PrpDialogLastDate, pref, 0L)
            // IgnoreOtherOverlay is reset to false on every call, whatever it held before.
            ignoreOverlay.setValue(false)
        }

        /**
         * インテントから画面引数を取得
         * @param intent： データが入った intent
         */
        @JvmStatic
        fun <T : ArgumentsUtil.ActivityArgumentsInterface> getActivityArguments(intent: Intent?, defaultEntity: T): T {
            // Falls back to defaultEntity when the intent, its extras or the key is missing.
            // Otherwise the Parceler-wrapped object under the key is unwrapped as T, so the stored
            // type must match T.
            return when {
                intent == null -> defaultEntity
                intent.extras == null -> defaultEntity
                !intent.extras!!.containsKey("KEY_ACTIVITY_ARGUMENTS") -> defaultEntity
                else ->
                    Parcels.unwrap<T>(intent.extras!!.getParcelable<Parcelable>("KEY_ACTIVITY_ARGUMENTS"))
            }
        }

        @JvmStatic
        fun <T : ArgumentsUtil.ActivityResultsInterface> getActivityResults(intent: Intent?, defaultEntity: T): T {
            // Same fallback rules, reading "KEY_ACTIVITY_RESULTS" instead.
            return when {
                intent == null -> defaultEntity
                intent.extras == null -> defaultEntity
                !intent.extras!!.containsKey("KEY_ACTIVITY_RESULTS") -> defaultEntity
                else ->
                    Parcels.unwrap<T>(intent.extras!!.getParcelable<Parcelable>("KEY_ACTIVITY_RESULTS"))
            }
        }

        /**
         * BundleからFragment引数を取得
         * @param bundle： データが入った Bundle
         */
        @JvmStatic
        fun <T : ArgumentsUtil.FragmentArgumentsInterface> getFragmentArguments(bundle: Bundle?, defaultEntity: T): T {
            // Null bundle or missing key gives defaultEntity; otherwise the stored object is
            // unwrapped as T.
            return when {
                bundle == null -> defaultEntity
                !bundle.containsKey("KEY_FRAGMENT_ARGUMENTS") -> defaultEntity
                else -> Parcels.unwrap<T>(bundle.getParcelable<Parcelable>("KEY_FRAGMENT_ARGUMENTS"))
            }
        }

        /**
         * 今日の0時のカレンダーを返す
         *
         * @return 今日の日付で時分秒を0時にしたCalendar
         */
        @JvmStatic
        fun getTodayStartCalendar(): Calendar {
            // Uses the default time zone and keeps the date fields, so only the time of day is
            // cleared.
            val today = Calendar.getInstance()
            //現在の時刻を　0時に切り替え
            today.set(Calendar.HOUR_OF_DAY, 0)
            today.set(Calendar.MINUTE, 0)
            today.set(Calendar.SECOND, 0)
            today.set(Calendar.MILLISECOND, 0)
            return today
        }

        /**
         * 年月日から時刻を　0時に切りそろえ済みの　カレンダー
         *
         * @param time 日付
         * @return 引数の日付に対して時分秒を0時に切り替え済みのCalendar
         */
        @JvmStatic
        fun getDayStartCalendar(time: Date): Calendar {
            // A new Calendar is filled from time, so the passed Date is left unchanged.
            val day = Calendar.getInstance()
            day.time = time
            //指定日の時刻を　0時に切り替え
            day.set(Calendar.HOUR_OF_DAY, 0)
            day.set(Calendar.MINUTE, 0)
            day.set(Calendar.SECOND, 0)
            day.set(Calendar.MILLISECOND, 0)
            return day
        }

        @JvmStatic
        fun getNow(): Date {
            // Current moment read through a default-zone Calendar.
            val cal = Calendar.getInstance()
            return cal.time
        }

        /**
         * 指定日付から何日経過しているかを返す（日単位）
         *
         * @param time 指定日付
         * @return 経過日数。その日付が未来の場合は-1
         */
        @JvmStatic
        fun getDaysSince(time: Date): Int {
            // Today's midnight minus the given day's midnight. A date three days ago gives 3,
            // earlier today gives 0, and any future day gives -1.
            val cal = getTodayStartCalendar()
            val dayCal = getDayStartCalendar(time)
            val diff = cal.timeInMillis - dayCal.timeInMillis
            return if (diff < 0) -1 else (diff / AlarmManager.INTERVAL_DAY).toInt()
        }

        /**
         * 指定した日付の対して、　残りのしめきり日数を算出する
         * 引数の日付は書き換えない。
         *
         * @param time 日付
         * @return 指定日が過ぎている場合-1
         */
        @JvmStatic
        fun getDaysUntilEndOfDay(time: Date): Int {
            // Uses the end of the given day, 23:59:59.999, minus today's midnight. Today gives
            // 86,399,999 ms, which divides by 86,400,000 to 0; tomorrow gives 1; yesterday is
            // negative and gives -1. The argument is copied, not modified.
            val end = Calendar.getInstance()
            end.time = time
            end.set(Calendar.HOUR_OF_DAY, 23)
            end.set(Calendar.MINUTE, 59)
            end.set(Calendar.SECOND, 59)
            end.set(Calendar.MILLISECOND, 999)
            val today = getTodayStartCalendar()
            val diff = end.timeInMillis - today.timeInMillis
            return if (diff < 0) -1 else (diff / AlarmManager.INTERVAL_DAY).toInt()
        }

        @JvmStatic
        fun getHashedMemberId(memberDto: MemberDto?, hashFail: String?): String? {
            // A null member or empty id returns hashFail unchanged.
            if (memberDto == null || TextUtils.isEmpty(memberDto.memberId)) return hashFail
            val salt = "YOUR_MEMBER_ID_HASH_SALT"
            // The salt is appended to the id before hashing.
            val target = memberDto.memberId + salt
            // SHA-256 over the UTF-8 bytes. Each byte becomes two hex digits and the result is
            // uppercased, giving 64 characters.
            return MessageDigest.getInstance("SHA-256")
                .digest(target.toByteArray())
                .asSequence()
                .map { String.format("%02x", it) }
                .joinToString("")
                .uppercase()
        }

        /**
         * 　ホーム推奨枠　レコメンドパターンの取得（未設定の場合は空で設定する）
         */
        @JvmStatic
        fun getHomeRecommendPattern(application: Application): HomeRecommendPatternEntity {
            // The cast requires application to be a RikunabiNextApplication. A missing pattern is
            // filled with an empty one, and later calls return that same object until it is
            // replaced.
            if ((application as RikunabiNextApplication).homeRecommendPattern == null) {
                //未設定だったら設定
                application.homeRecommendPattern = HomeRecommendPatternEntity(emptyList())
            }
            return application.homeRecommendPattern!!
        }

        /**
         * 次に来る指定曜日の　時刻(時以下)を取得
         * 必要が無い時分秒は、0が設定される。
         *
         * @param week 曜日(Calendar定数)
         * @param hour 曜日の時(例：朝9時なら9)
         * @param now 基準日時。nullの場合は現在日時
         * @return 日付
         */
        @JvmStatic
        fun getNextWeekdayTime(week: Int, hour: Int, now: Calendar?): Date {
            // When now is given, that Calendar is changed in place and its time is returned.
            val calendar = now ?: Calendar.getInstance()

            // Days ahead: Friday (6) to Monday (2) gives 7 - 6 + 2 = 3, and Monday to Friday gives
            // 4. On the same weekday, an hour later than now stays today, otherwise a full week is
            // added; e.g. Monday 10:30 with hour 9 gives next Monday 9:00, and with hour 11 gives
            // today 11:00.
            val daysInWeek = 7 // 週間の日数

            // 現在日付の曜日
            val nowWeek = calendar[Calendar.DAY_OF_WEEK]
            // 2つの曜日の差分
            val diffDay =
                if (nowWeek > week) daysInWeek - nowWeek + week else week - nowWeek
            // 経過時間を日付に反映
            calendar.add(Calendar.DATE, if (diffDay == 0 && hour <= calendar.get(Calendar.HOUR_OF_DAY)) daysInWeek
            else diffDay
            )
            // 指定の時を設定
            calendar[Calendar.HOUR_OF_DAY] = hour
            calendar[Calendar.MINUTE] = 0

            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MILLISECOND] = 0
            return calendar.time
        }

        /**
         * 年月日から文字列へ日付を変換する
         *
         * @param start 開始日。
         * @param end 終了日。
         * @return 2018/02/08(木) 〜 2018/02/09(金) 形式の文字列。どちらかがnullの場合は空文字
         */
        @JvmStatic
        fun formatDateRange(start: Date?, end: Date?, ): String {
            // Both dates are required, otherwise an empty string is returned. Each side is
            // formatted with the Japanese locale and the results are joined with " 〜 ".
            return if (start != null && end != null) {
                val pattern = "yyyy/MM/dd(E)"
                val locale = RikunabiNextConstants.JAPAN_LOCALE
                DateFormatUtil.formatDateWithLocale(pattern, start, locale) + " 〜 " + DateFormatUtil.formatDateWithLocale(
                    pattern,
                    end,
                    locale
                )
            } else {
                ""
            }
        }
    }
}
