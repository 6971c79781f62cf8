/*
 * Holds stateless helpers under SPUtil.PushPermission. They cover GZIP+Base64 text compression,
 * Calendar-based date arithmetic, dp/sp/px conversion from the system display metrics and
 * SharedPreferences flags. They also send data to PusnaRsManager, WebApiService access logs and
 * Adjust/Criteo events. The Calendar-based date helpers go through toCalendar(), so they read the
 * date in the device's default time zone and return a new Date without changing the receiver. Push
 * reporting runs from sendPushPermissions into sendSearchConditionParams, and each key is put and
 * sent on its own. The apply checks combine the local ViewJobDto flag with fields of a
 * JobDetailResponse.
 */
package jp.co.solnevan.rikunabinext.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.text.Html
import android.text.Spannable
import android.text.Spanned
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ListView
import androidx.annotation.DimenRes
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.adjust.sdk.criteo.AdjustCriteo
import com.adjust.sdk.criteo.CriteoProduct
import com.google.common.io.Closeables
import jp.co.solnevan.rikunabinext.RNNRuntimeException
import jp.co.solnevan.rikunabinext.RikunabiNextConstants
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition
import jp.co.solnevan.rikunabinext.data.entity.api.api_0410.JobDetailResponse
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.ViewJobDto
import jp.co.solnevan.rikunabinext.data.store.api.WebApiService
import jp.co.solnevan.rikunabinext.presentation.presenter.SearchConditionHelper
import jp.co.solnevan.rikunabinext.util.log.ALUtil.PAGE
import calvizo.pusna.rs.PusnaRsManager
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.Arrays
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.LinkedHashSet
import java.util.concurrent.TimeUnit
import java.util.zip.GZIPOutputStream

class SPUtil {

    object PushPermission {

        // ##########################################################################################
        // ##################### TEXT
        // ##########################################################################################
        /**
         * 文字列をGZIP圧縮してBase64文字列にする
         */
        @JvmStatic
        fun String.compressToBase64() : String {
            // The text is compressed from its UTF-8 bytes, so Japanese characters take up to three
            // bytes each before deflation.
            val encodeValue : ByteArray = this.toByteArray(Charsets.UTF_8)
            var byteOutStream: ByteArrayOutputStream? = null
            var gzipOutStream: GZIPOutputStream? = null
            try {
                // 1024 is only the starting buffer capacity, and the stream grows as needed.
                byteOutStream = ByteArrayOutputStream(1024)
                gzipOutStream = GZIPOutputStream(byteOutStream)
                gzipOutStream.write(encodeValue,0,encodeValue.size)
                gzipOutStream.flush()
                // close() writes the GZIP trailer (CRC and length). Reading byteOutStream before
                // this would yield a truncated stream that cannot be decompressed.
                gzipOutStream.close()
                byteOutStream.flush()
                // Base64.DEFAULT breaks lines at 76 characters and ends with a newline, so the
                // result can contain '\n'.
                return Base64.encodeToString(byteOutStream.toByteArray(), Base64.DEFAULT)
            } catch (e: IOException) {
                // The checked IOException is rethrown unchecked, with the original as its cause.
                throw RNNRuntimeException("error occured while zipping text. [${e.message}]", e)
            } finally {
                try {
                    // Closeables.close ignores null, which covers a stream whose constructor
                    // threw. With true it logs IOException and does not rethrow it.
                    Closeables.close(gzipOutStream, true)
                    Closeables.close(byteOutStream, true)
                } catch (e: IOException) {
                    Log.e("StringUtil", "error occured while zipping text. [${e.message}]", e)
                }
            }
        }

        /**
         * [valueIfNotEmpty]が空でなければ、既に文字列があれば区切り[s]を挟んで追加する
         */
        @JvmStatic
        fun appendIfNotEmpty(builder: StringBuilder, s: String, valueIfNotEmpty: String?) {
            // TextUtils.isEmpty treats null and "" alike, so either leaves the builder unchanged.
            // For example, builder "A", s ",", value "B" gives "A,B", while an empty builder gives
            // just "B".
            if (!TextUtils.isEmpty(valueIfNotEmpty)) {
                if (builder.isNotEmpty()) {
                    builder.append(s)
                }
                builder.append(valueIfNotEmpty)
            }
        }

        @JvmStatic
        fun String.toStringBuilder(): StringBuilder {
            val builder = StringBuilder()
            builder.append(this)
            return builder
        }

        /**
         * 前日
         */
        @JvmStatic
        fun Date.previousDay(): Date {
            // Calendar.add carries across month and year boundaries, so the first of a month
            // becomes the last day of the previous month.
            val cal = this.toCalendar()
            cal.add(Calendar.DAY_OF_MONTH, -1)
            return cal.time
        }

        /**
         * 翌日
         */
        @JvmStatic
        fun Date.nextDay(): Date {
            val cal = this.toCalendar()
            cal.add(Calendar.DAY_OF_MONTH, 1)
            return cal.time
        }

        /**
         * 翌月
         */
        @JvmStatic
        fun Date.nextMonth(): Date {
            val cal = this.toCalendar()
            // When the day-of-month is past the next month's length, it is clamped to that month's
            // last day, for example day 31 becomes day 30 in a 30-day month.
            cal.add(Calendar.MONTH, 1)
            return cal.time
        }

        /**
         * 日付から時刻を切り落とし(Reset)
         */
        @JvmStatic
        fun Date.startOfDay(): Date {
            // Midnight is taken in the default time zone, so the same instant can map to different
            // days on devices set to different zones.
            val cal = this.toCalendar()
            cal.set(Calendar.HOUR_OF_DAY, 0)
            cal.set(Calendar.MINUTE, 0)
            cal.set(Calendar.SECOND, 0)
            cal.set(Calendar.MILLISECOND, 0)

            return cal.time
        }

        /**
         * null でない値が指定された時刻フィールドのみ設定する
         */
        @JvmStatic
        fun Calendar.setTimeOfDay(hourOfDay: Int?, minute: Int?, second: Int?, millisecond: Int?) {
            // Mutates the receiver in place. A null leaves that field as it is, and Calendar's
            // default leniency rolls values that are out of range, so minute 75 moves into the
            // next hour at :15.
            if (hourOfDay != null) {
                this.set(Calendar.HOUR_OF_DAY, hourOfDay)
            }
            if (minute != null) {
                this.set(Calendar.MINUTE, minute)
            }
            if (second != null) {
                this.set(Calendar.SECOND, second)
            }
            if (millisecond != null) {
                this.set(Calendar.MILLISECOND, millisecond)
            }
        }

        @JvmStatic
        fun Date.toCalendar(): Calendar {
            // Calendar.getInstance uses the default time zone and locale, and every field-based
            // helper here inherits that.
            val cal = Calendar.getInstance()
            cal.time = this
            return cal
        }

        /**
         * 開始終了日付の差分を[unit]単位で計算する
         * @param other 差し引く日付
         * @param unit 差分の単位
         */
        @JvmStatic
        fun Date.diffIn(other: Date, unit: TimeUnit): Long {

            // 2つの時間の差(ミリ秒)
            val startMillis: Long = this.time
            val endMillis: Long = other.time

            // Positive when the receiver is later than other.
            val diffMillis = (startMillis - endMillis) // 差分ミリ秒算出

            // Each step divides with integer division, which truncates toward zero: 90 minutes in
            // HOURS gives 1, and -90 minutes gives -1. MICROSECONDS and NANOSECONDS fall to else
            // and return 0.
            return when (unit) {
                TimeUnit.MILLISECONDS -> diffMillis
                TimeUnit.SECONDS -> diffMillis / 1000
                TimeUnit.MINUTES -> (diffMillis / 1000) / 60
                TimeUnit.HOURS -> ((diffMillis / 1000) / 60) / 60
                // Days are counted as fixed 24-hour blocks of milliseconds, not as calendar dates,
                // so 23 hours apart gives 0 even across midnight.
                TimeUnit.DAYS -> (((diffMillis / 1000) / 60) / 60) / 24
                else -> 0
            }
        }

        /**
         * 起動元の種別をIntentのextrasから取得する
         */
        @JvmStatic
        fun getFromLaunchType(activity: Activity): FromLaunchType {
            // A null intent gives UNDEFINED. Otherwise the extras go through unchanged, even when
            // null, and AbTestUtil decides the type.
            return if (activity.intent == null) {
                FromLaunchType.UNDEFINED
            } else {
                AbTestUtil.SearchResultHopeRegister.getFromLaunchType(activity.intent.extras)
            }
        }

        /**
         * 年を取得
         */
        @JvmStatic
        fun Date.yearValue(): Int {
            return this.toCalendar().get(Calendar.YEAR)
        }

        /**
         * 月(1~12)を取得
         */
        @JvmStatic
        fun Date.monthValue(): Int {
            // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12.
            return this.toCalendar().get(Calendar.MONTH) + 1
        }

        /**
         * 日曜始まりの曜日表記
         */
        @JvmStatic
        fun Date.dayOfWeekValue(): Int {
            // Calendar constants run from 1 (Sunday) to 7 (Saturday).
            return this.toCalendar().get(Calendar.DAY_OF_WEEK)
        }

        /**
         * 月の第何日表記
         */
        @JvmStatic
        fun Date.dayOfMonthValue(): Int {
            return this.toCalendar().get(Calendar.DAY_OF_MONTH)
        }

        /**
         * 日曜日か否か
         */
        @JvmStatic
        fun Date.isSunday(): Boolean {
            return dayOfWeekValue() == 1
        }

        /**
         * 日付より今月の初日を取得
         */
        @JvmStatic
        fun Date.firstDayOfMonth(): Date {
            val calendar = this.toCalendar()
            // getActualMinimum for DAY_OF_MONTH is 1. The time of day is left as it was.
            calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH))
            return calendar.time
        }

        /**
         * 日付より今月の末日を取得
         */
        @JvmStatic
        fun Date.lastDayOfMonth(): Date {
            val calendar = this.toCalendar()
            // The actual maximum is 28 to 31, depending on the month and leap year. The time of
            // day is left as it was.
            calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH))
            return calendar.time
        }

        /**
         * dimenリソースをピクセル値で取得
         */
        @JvmStatic
        fun getDimensionPixelSize(context: Context, @DimenRes resId: Int): Int {
            // getDimensionPixelSize rounds, and turns a non-zero size smaller than a pixel into 1.
            return context.resources.getDimensionPixelSize(resId)
        }

        /**
         * dp to px
         */
        @JvmStatic
        fun dpToPx(dp: Float): Float {
            // Reads the system display metrics, not a Context, so per-context configuration is not
            // applied. At density 2.0, 16dp gives 32f.
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics)
        }

        /**
         * dp to px
         */
        @JvmStatic
        fun dpToPx(dp: Int): Int {
            // toInt truncates: at density 1.5, 3dp is 4.5 and gives 4.
            return dpToPx(dp.toFloat()).toInt()
        }

        /**
         * px to dp
         */
        @JvmStatic
        fun pxToDp(px: Int): Int {
            val metrics = Resources.getSystem().displayMetrics
            // Truncates: at density 3.0, 100px gives 33.
            val dp = px / metrics.density
            return dp.toInt()
        }

        /**
         * sp to px
         */
        @JvmStatic
        fun spToPx(sp: Int): Int {
            // COMPLEX_UNIT_SP applies the user's font scale as well as the density, then
            // truncates.
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp.toFloat(), Resources.getSystem().displayMetrics).toInt()
        }

        /**
         * 求人の確認のプッシュ設定がチェック済みか
         */
        @JvmStatic
        fun isExaminationChecked(context: Context): Boolean {
            // Returns true when the key was never stored.
            return context.getSharedPreferences("pref_name_push_setting_info", Context.MODE_PRIVATE).getBoolean("pref_key_examination_checked", true)
        }

        /**
         * アプリの設定「更新を許可する」と「求人の確認」
         */
        @JvmStatic
        fun sendPushPermissions(context: Context, searchCondition: SearchCondition?) {

            // Each flag is "1" when its channel is enabled and "0" when not. The first two flags
            // both come from the NEW_ARRIVAL channel.
            PusnaRsManager.getInstance(context).let {
                it.put("PermissionWorkdayMorningPushFlag", if (NotificationUtil.Channel.NEW_ARRIVAL.isEnabled(context)) "1" else "0")
                it.send()
            }

            PusnaRsManager.getInstance(context).let {
                it.put("PermissionHopeNewPushFlag", if (NotificationUtil.Channel.NEW_ARRIVAL.isEnabled(context)) "1" else "0")
                it.send()
            }

            PusnaRsManager.getInstance(context).let {
                it.put("PermissionHopeLimitPushFlag", if (NotificationUtil.Channel.DEADLINE.isEnabled(context)) "1" else "0")
                it.send()
            }

            // 希望エリア・職種
            if (searchCondition != null) {
                sendSearchConditionParams(context, searchCondition)

            }
        }

        @JvmStatic
        fun sendSearchConditionParams(context: Context, searchCondition: SearchCondition) {

            // 希望エリア
            val largeAreaList = SearchConditionHelper.getLargeAreaUniqueList(context, searchCondition)
            // This fixed default is sent when no large area is found.
            var areaParameterStr = "0000000000"

            if (!largeAreaList.isEmpty()) {
                areaParameterStr = largeAreaList[0].code

            }

            PusnaRsManager.getInstance(context).let {
                it.put("ParamHopeAreaCode", areaParameterStr)
                it.send()
            }

            // 希望職種
            val largeJobList = SearchConditionHelper.getLargeJobUniqueList(context, searchCondition)
            // This fixed default is sent when no large job type is found.
            var jobParameterStr = "0000000000"

            if (!largeJobList.isEmpty()) {
                jobParameterStr = largeJobList[0].code
            }

            PusnaRsManager.getInstance(context).let {
                it.put("ParamHopeJobTypeCode", jobParameterStr)
                it.send()
            }
        }

        /**
         * ログの送信
         */
        @SuppressLint("LogNotTimber")
        @JvmStatic
        fun sendPageView(context: Context, page: PAGE) {
            // Any Exception from sending is swallowed, so a logging failure does not reach the
            // caller.
            try {
                WebApiService.sendAccessLog(context, page.pageName, null, null)
            } catch (ex: Exception) {
            }
        }

        /**
         * ログの送信（ページ名に接尾辞を付与）
         */
        @SuppressLint("LogNotTimber")
        @JvmStatic
        fun sendPageViewWithSuffix(context: Context, page: PAGE, suffix: String) {
            // The suffix is joined directly, with no separator.
            val pageName = page.pageName + suffix
            try {
                WebApiService.sendAccessLog(context, pageName, null, null)
            } catch (ex: Exception) {
            }
        }

        /**
         * ログの送信（パラメータ付き）
         */
        @SuppressLint("LogNotTimber")
        @JvmStatic
        fun sendPageViewWithParams(context: Context, page: PAGE, drawType: String?, selectedDate: String?) {
            try {
                // drawType and selectedDate are passed through as they are, nulls included.
                WebApiService.sendAccessLog(context, page.pageName, drawType, selectedDate)
            } catch (ex: Exception) {
            }
        }

        /**
         * The job id as the parameter of a considered-job log, e.g. "rqmt_id=12345".
         */
        @JvmStatic
        fun buildTrackingParams(entry: CommonNListJobEntry): String = "rqmt_id=" + entry.jobId

        /**
         * Criteoのトラッキング処理
         */
        @JvmStatic
        fun trackCriteoEvent(context: Context, eventToken: String, productId: String) {
            // The member id comes from MastersUtil, and the count argument is fixed at 1.
            trackCriteoEventWithId(MastersUtil.getMemberId(context), eventToken, productId, 1)
        }

        /**
         * CriteoのIDを指定可能なトラッキング処理
         */
        @JvmStatic
        fun trackCriteoEventWithId(memberId: String?, eventToken: String, productId: String?, numCarts: Int) {
            // event
            val event = AdjustEvent(eventToken)

            // product
            val product = CriteoProduct(numCarts.toFloat(), 1, productId)

            // customer id & product list
            AdjustCriteo.injectCustomerIdIntoCriteoEvents(MastersUtil.convertNumericCode(memberId))
            // The customer id is injected before the cart is attached to this event and the event
            // is tracked.
            AdjustCriteo.injectCartIntoEvent(event, Collections.singletonList(product))

            Adjust.trackEvent(event)
        }

        /**
         * 第三者へのConversion
         */
        @JvmStatic
        fun trackCriteoTransaction(eventToken: String, __jobId: String) {
            // jobIdと現在日時を連結してトランザクションIDとする
            val criteoEvent = AdjustEvent(eventToken)
            val criteoProduct = CriteoProduct(1f, 1, __jobId)
            // The transaction id is the job id followed by the 17-digit Adjust timestamp. Two
            // calls for one job within the same millisecond would give the same id.
            val transId = __jobId + RNNDateFormat.Adjust.formatDate(Date(), RikunabiNextConstants.JAPAN_LOCALE)
            AdjustCriteo.injectTransactionConfirmedIntoEvent(criteoEvent, Arrays.asList(criteoProduct), transId, null)
            Adjust.trackEvent(criteoEvent)
        }

        /**
         * 会員・非会員のトラッキング
         */
        @JvmStatic
        fun trackLoginEvent(isLogin: Boolean) {
            // Sends callback parameter login as "1" for a member and "0" otherwise.
            val adjustEvent = AdjustEvent("ADJUST_EVENT_TOKEN")
            adjustEvent.addCallbackParameter("login", if (isLogin) "1" else "0")
            Adjust.trackEvent(adjustEvent)
        }

        /**
         * All three keys below live in this one preferences file.
         */
        private const val PREF_NAME_RECOMMEND_ADOPTION_EXAMPLE = "recommend_adoption_example"
        private const val PREF_KEY_NAME_GET_REQUEST = "get_request"
        private const val PREF_KEY_NAME_CACHE_BALLOON_DTO = "cache_balloon_dto"
        private const val PREF_KEY_NAME_SHOWN_BALLOON_DTO = "shown_balloon_dto"

        /**
         * 最新のリクエスト済みかどうかを設定します
         */
        @JvmStatic
        fun setGetRequestFlag(context: Context, isRequested: Boolean) {
            // apply() commits to memory at once and writes to disk asynchronously.
            context.getSharedPreferences(PREF_NAME_RECOMMEND_ADOPTION_EXAMPLE, Context.MODE_PRIVATE).edit().putBoolean(PREF_KEY_NAME_GET_REQUEST, isRequested).apply()
        }

        /**
         * 取得済みの吹き出し文言を設定します
         */
        @JvmStatic
        fun setCacheBalloonDto(context: Context, balloonDtos: Set<String>?) {
            // Per SharedPreferences, a null set is equivalent to removing the key.
            context.getSharedPreferences(PREF_NAME_RECOMMEND_ADOPTION_EXAMPLE, Context.MODE_PRIVATE).edit().putStringSet(PREF_KEY_NAME_CACHE_BALLOON_DTO, balloonDtos).apply()
        }

        /**
         * 表示した吹き出し文言を、キャッシュとは別に保持しておきます
         */
        @JvmStatic
        fun setShownBalloonDto(context: Context, balloonDtos: Set<String>?) {
            context.getSharedPreferences(PREF_NAME_RECOMMEND_ADOPTION_EXAMPLE, Context.MODE_PRIVATE).edit().putStringSet(PREF_KEY_NAME_SHOWN_BALLOON_DTO, balloonDtos).apply()
        }

        /**
         * 表示した吹き出し文言を取得します
         */
        @JvmStatic
        fun getShownBalloonDto(context: Context): Set<String> {
            // Returns the empty set when the key is absent. The cast drops the platform's nullable
            // return type.
            return context.getSharedPreferences(PREF_NAME_RECOMMEND_ADOPTION_EXAMPLE, Context.MODE_PRIVATE).getStringSet(PREF_KEY_NAME_SHOWN_BALLOON_DTO, Collections.emptySet()) as Set<String>
        }

        /**
         * HTMLをサポートするViewにおいてlinkを設定するための書式。
         * @see android.widget.TextView.setText
         */
        @JvmStatic
        fun formatLink(url: String, text: String): String {
            // url and text are inserted as given. For example, ("u", "t") gives <a href="u">t</a>.
            return String.format("<a href=\"%s\">%s</a>", url, text)
        }

        @JvmStatic
        fun fromHtmlCompat(content: String): Spanned {
            // API 24 and up uses FROM_HTML_MODE_LEGACY, the mode that matches the one-argument
            // form used below.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY) as Spannable
            } else {
                // noinspection deprecation
                Html.fromHtml(content) as Spannable
            }
        }

        /**
         * 区切り文字を判定する
         *
         * 「、」を含めば「、」、それ以外は「,」。
         */
        @JvmStatic
        fun getSeparator(interviewDateString: String): String {
            // A single "、" anywhere in the string selects it.
            return if (interviewDateString.contains("、")) "、" else ","
        }

        /**
         * 「すでに応募済」でなく、応募可能か判定
         */
        @JvmStatic
        fun canApply(detailResponse: JobDetailResponse, dto: ViewJobDto): Boolean {
            // 応募済み情報
            val responseAppliedResult = dto.alreadyApplied

            // 応募完了状態フラグ
            val responseApllicationFlag = detailResponse.isApplicationDone

            // 応募フォームURLが取得できていない場合は応募不可として扱う
            return !responseAppliedResult && !responseApllicationFlag && !TextUtils.isEmpty(detailResponse.applicationFormUrl)
        }

        /**
         * 掲載終了前で応募可能か判定
         */
        @JvmStatic
        fun canApplyBeforeDeadline(resp: JobDetailResponse, dto: ViewJobDto): Boolean {
            val isAppliedAccordingToDto = dto.alreadyApplied

            val isApplicationDoneAccordingToResp = resp.isApplicationDone

            // Also fails when the publish end date is before today, according to AbTestUtil.
            return !isAppliedAccordingToDto &&
                    !isApplicationDoneAccordingToResp &&
                    !AbTestUtil.SearchResultHopeRegister.isBeforeToday(resp.title.publishEndDate) &&
                    !TextUtils.isEmpty(resp.applicationFormUrl)
        }

        /**
         * 掲載要件区分コードが「01」の求人か判定
         */
        @JvmStatic
        fun CommonNListJobEntry.isMediation(): Boolean {
            // A null title makes the first argument null, which never equals "01", so the result
            // is false.
            return TextUtils.equals(title?.publishRequirementCategoryCode, "01")
        }

        /**
         * スクロールの最上位置か判定メソッド
         */
        @JvmStatic
        fun ListView.isScrollTop(): Boolean {
            val childAt = getChildAt(0)
            // A list with no children counts as the top. Otherwise position 0 must be first and
            // its child's top must sit right at the top padding.
            return childAt == null || (firstVisiblePosition == 0 && childAt.top - paddingTop == 0)
        }

        /**
         * 企業コード:窓口コードと求人IDのリクエストパラメータを組み立てる
         */
        @JvmStatic
        fun buildCorpAndJobIdParam(entry: CommonNListJobEntry): String {
            // The result is, for corp "C1", window "W1" and job "J9",
            // "corp_cd:cntct_pnt_cd=C1:W1&rqmt_id=J9". A null code appears as the text "null".
            val builder = StringBuilder(128)
            builder.append("corp_cd:cntct_pnt_cd=")
            val jobIdBuilder = StringBuilder(128)
            val set = LinkedHashSet<String>()
            set.add("${entry.corpCode}:${entry.windowCode}")
            if (jobIdBuilder.length > 0 && !TextUtils.isEmpty(entry.jobId)) {
                jobIdBuilder.append(",")
            }
            if (!TextUtils.isEmpty(entry.jobId)) {
                jobIdBuilder.append(entry.jobId)
            }
            // The length is recorded after the prefix, so a comma goes only between set entries.
            // The set holds one entry, so no comma is added.
            val length = builder.length
            for (s in set) {
                if (length < builder.length) {
                    builder.append(",")
                }
                builder.append(s)
            }
            // An empty or null jobId leaves out the whole &rqmt_id part.
            if (jobIdBuilder.length > 0) {
                builder.append("&rqmt_id=")
                builder.append(jobIdBuilder.toString())
            }
            return builder.toString()
        }

        /**
         * 透明度のフェードインアニメーションで表示する
         */
        @JvmStatic
        fun startExpandAnimation(
                view: View,
                // Float(開始透明度),Float(終了透明度),Long(アニメーション時間)
                param: Triple<Float, Float, Long> = Triple(0f, 1f, 500L),
                doOnAnimationEnd: () -> Unit = {},
        ) {
            // Despite the names, the first two values are alpha levels, not positions.
            val (startPos, endPos, animationDuration) = param
            view.run {
                // Alpha is set before the view becomes visible, so it first appears at the start
                // alpha.
                alpha = startPos
                visibility = View.VISIBLE
                // The listener set here stays on the view's ViewPropertyAnimator for later
                // animate() calls until it is replaced.
                animate()?.alpha(endPos)?.setDuration(animationDuration)?.setInterpolator(LinearInterpolator())?.setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        doOnAnimationEnd()
                    }
                })?.start()
            }
        }
    }
}
