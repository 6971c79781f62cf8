/*
 * Gathers static helpers used across screens: member login checks backed by MemberDao, last-action
 * timestamps kept in the default SharedPreferences, view and window tweaks (header text, deadline
 * labels, status bar, fullscreen and keyboard), cancellation of API tasks, and copying a
 * SearchCondition onto an API request object. Most methods are independent and keep no state of
 * their own; shared state lives in SharedPreferences, the application's valueHolder and the window
 * or view passed in. Several helpers return early on a null argument or on Android versions below
 * 6.0. Dates and day counts come from AbTestUtil.SearchResultHopeRegister, so deadline display
 * follows its notion of "now".
 */
package jp.co.solnevan.rikunabinext.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.os.Build
import android.os.IBinder
import android.os.Looper
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ListView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import java.util.Date
import java.util.EnumSet
import java.util.regex.Pattern
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.RNNRuntimeException
import jp.co.solnevan.rikunabinext.RikunabiNextApplication
import jp.co.solnevan.rikunabinext.RikunabiNextConstants
import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition
import jp.co.solnevan.rikunabinext.data.entity.api.SearchConditionForAPI
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceKey
import jp.co.solnevan.rikunabinext.data.store.api.ApiTask
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MasterHashDao
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao
import jp.co.solnevan.rikunabinext.data.store.sp.DateLongPreferenceAccessor
import jp.co.solnevan.rikunabinext.presentation.presenter.SearchConditionHelper
import calvizo.sds.util.ExceptionUtil

object MastersUtil {
    /**
     * メンバーが存在しますか
     */
    @JvmStatic
    fun isMemberLoggedIn(context: Context): Boolean {
        val memberDao = MemberDao(context)
        // A missing member row gives null, which isMemberValid turns into false.
        return isMemberValid(memberDao.member)
    }

    /**
     * 会員情報が有効かどうかを判定します。
     *
     * @param dto
     * @return true: 有効 / false: 無効
     */
    @JvmStatic
    fun isMemberValid(dto: MemberDto?): Boolean {
        // Null gives false, and so does a member whose token has expired; only a present,
        // unexpired member counts as valid.
        return dto?.isTokenExpired()?.not() ?: false
    }

    @JvmStatic
    fun getMemberId(context: Context): String? {
        val dto: MemberDto? = MemberDao(context).member
        // Returns the id only for an unexpired member; an expired token yields null just like a
        // missing member.
        return dto?.takeUnless { it.isTokenExpired() }?.memberId
    }

    @JvmStatic
    fun isNotFullscreen(activity: Activity): Boolean {
        val winParams = activity.window.attributes
        val bits = WindowManager.LayoutParams.FLAG_FULLSCREEN
        // Masks out the fullscreen bit alone, so other window flags do not affect the result.
        return (winParams.flags and bits) == 0
    }

    /** 最終エントリー日時を現在日時で保存する */
    @JvmStatic
    fun setLastEntryDate(context: Context) {
        val sp = PreferenceManager.getDefaultSharedPreferences(context)
        DateLongPreferenceAccessor(PreferenceKey.LastActionDate.Start, sp, 0L)
        DateLongPreferenceAccessor(PreferenceKey.LastActionDate.Torvano, sp, 0L)
        DateLongPreferenceAccessor(PreferenceKey.LastActionDate.ShowNDetail, sp, 0L)
        // Stores the current time from AbTestUtil.SearchResultHopeRegister under the Entry key;
        // the accessors built for the other keys are not read or written here.
        DateLongPreferenceAccessor(PreferenceKey.LastActionDate.Entry, sp, 0L)
            .setDate(AbTestUtil.SearchResultHopeRegister.getNow())
    }

    @JvmStatic
    fun getLastEntryDate(context: Context): Long {
        val sp = PreferenceManager.getDefaultSharedPreferences(context)
        DateLongPreferenceAccessor(PreferenceKey.LastActionDate.Start, sp, 0L)
        DateLongPreferenceAccessor(PreferenceKey.LastActionDate.Torvano, sp, 0L)
        DateLongPreferenceAccessor(PreferenceKey.LastActionDate.ShowNDetail, sp, 0L)
        // Reads the Entry timestamp as epoch milliseconds, with 0L passed as the accessor's
        // default.
        return DateLongPreferenceAccessor(PreferenceKey.LastActionDate.Entry, sp, 0L)
            .getDate().time
    }

    /** 気になるの最終操作日時を現在日時で保存する */
    @JvmStatic
    fun setLastTorvanoDate(context: Context) {
        val sp = PreferenceManager.getDefaultSharedPreferences(context)
        // apply() writes asynchronously. getLastTorvanoDate returns 0 until the first write.
        sp.edit()
            .putLong(PreferenceKey.LastActionDate.Torvano.key, AbTestUtil.SearchResultHopeRegister.getNow().time)
            .apply()
    }

    @JvmStatic
    fun getLastTorvanoDate(context: Context): Long {
        val sp = PreferenceManager.getDefaultSharedPreferences(context)
        // Reads the raw Long written by setLastTorvanoDate, giving 0 when nothing is stored.
        return sp.getLong(PreferenceKey.LastActionDate.Torvano.key, 0L)
    }

    /** ログイン時の N 詳細表示回数を取得する */
    @JvmStatic
    fun getShowNDetailCountAtLogin(context: Context): Int {
        val sp = PreferenceManager.getDefaultSharedPreferences(context)
        // Returns 0 when the count was never stored.
        return sp.getInt(PreferenceKey.NDetail.ShowNDetailCountAtLogin.key, 0)
    }

    /*
     * RikunabiNext値を設定する.
     * @param data セットする情報
     * @return なし
     */
    @JvmStatic
    fun setRikunabiNextValue(context: Context, data: String?) {
        val application = context.applicationContext as RikunabiNextApplication
        // The value sits on the application object, so it is shared by every screen for the life
        // of the process; this cast requires the application class to be RikunabiNextApplication.
        application.valueHolder.data = data
    }

    /**
     * 再起動時のフラグリセット要否を true で保存する。
     *
     * @param context
     */
    @JvmStatic
    fun setRestartFlagReset(context: Context) {
        val shrpre = PreferenceManager.getDefaultSharedPreferences(context)
        // Only ever writes true; apply() commits asynchronously.
        shrpre.edit().putBoolean(PreferenceKey.Application.IsRestartFlagReset.key, true).apply()
    }

    @JvmStatic
    fun setBackgroundDrawable(context: Context, view: View, @DrawableRes idRes: Int) {
        // Replaces any existing background; a drawable looked up through ContextCompat works on
        // every API level.
        view.background = ContextCompat.getDrawable(context, idRes)
    }

    @JvmStatic
    fun setCommonHeaderTextRes(contentView: View, @StringRes idRes: Int) {
        val context = contentView.context
        // The string is resolved before the view lookup, so an invalid resource id throws even
        // when the header view is missing.
        val text = context.getString(idRes)
        val commonHeaderHeaderView = contentView.findViewById<TextView>(R.id.common_header_text)
        // Layouts without common_header_text are silently skipped.
        if (commonHeaderHeaderView != null) {
            commonHeaderHeaderView.text = text
        }
    }

    @JvmStatic
    fun setCommonHeaderText(contentView: View, text: String?) {
        val commonHeaderHeaderView = contentView.findViewById<TextView>(R.id.common_header_text)
        if (commonHeaderHeaderView != null) {
            commonHeaderHeaderView.text = text
        }
    }

    @JvmStatic
    fun setDeadlineView(context: Context,
                        deadlineAt: Date?,
                        timeUntilContainer: View,
                        beforeAfterLabel: TextView,
                        timeAfter: TextView,
                        timeAfterUnit: TextView,
                        optionalViewToHideIfFinished: View?,
                        processOptionalDate: Boolean) {
        // A null deadline is treated the same as a deadline that has already passed.
        val days: Int = if (deadlineAt == null)
            -1
        else
            AbTestUtil.SearchResultHopeRegister.getDaysUntilEndOfDay(deadlineAt)

        // Branches by day count: -1 shows the "over" wording greyed out, 0 shows "today" and 1
        // shows "tomorrow" in warning colour, 2 to 7 show the number in warning colour, and 8 or
        // more show it in black unless the optional view is hidden. For example, 5 days fills
        // timeAfter with "5" in warning colour.
        if (days == -1) {
            timeUntilContainer.visibility = View.GONE
            beforeAfterLabel.visibility = View.VISIBLE
            beforeAfterLabel.setText(R.string.deadline_wording_over)
            beforeAfterLabel.setTextColor(ContextCompat.getColor(context, R.color.text_disable))
        } else if (days == 0) {
            timeUntilContainer.visibility = View.GONE
            beforeAfterLabel.visibility = View.VISIBLE
            beforeAfterLabel.setText(R.string.deadline_wording_today)
            beforeAfterLabel.setTextColor(ContextCompat.getColor(context, R.color.warning))
        } else if (days == 1) {
            timeUntilContainer.visibility = View.GONE
            beforeAfterLabel.visibility = View.VISIBLE
            beforeAfterLabel.setText(R.string.deadline_wording_tomorrow)
            beforeAfterLabel.setTextColor(ContextCompat.getColor(context, R.color.warning))
        } else if (days < 8) {
            beforeAfterLabel.visibility = View.GONE
            timeUntilContainer.visibility = View.VISIBLE
            timeAfter.text = days.toString()
            timeAfter.setTextColor(ContextCompat.getColor(context, R.color.warning))
            timeAfterUnit.setTextColor(ContextCompat.getColor(context, R.color.warning))
        } else { // 1週間以上の先はオプションとなる
            // Hides the optional view only when the caller passed one and asked not to process
            // far-off dates; in that case the label and container are left as they were.
            if (optionalViewToHideIfFinished != null && !processOptionalDate) {
                // 1週間以上の先は情報を非表示にする
                optionalViewToHideIfFinished.visibility = View.GONE
            } else {
                beforeAfterLabel.visibility = View.GONE
                timeUntilContainer.visibility = View.VISIBLE
                timeAfter.text = days.toString()
                timeAfter.setTextColor(ContextCompat.getColor(context, R.color.black))
                timeAfterUnit.setTextColor(ContextCompat.getColor(context, R.color.black))
            }
        }
    }

    @JvmStatic
    fun setEmploymentType(textView: TextView, value: String?) {
        // Null or empty leaves the TextView's current text untouched.
        if (TextUtils.isEmpty(value)) {
            return
        }
        // Maps the two-digit code to a label resource; for example "03" shows AGREEMENT, and any
        // unknown code such as "99" falls back to OTHER.
        textView.setText(when (value) {
            "01" -> UiUtil.EMPLOY_TYPE_SETTINGS.REGULAR
            "02" -> UiUtil.EMPLOY_TYPE_SETTINGS.TEMPORARY
            "03" -> UiUtil.EMPLOY_TYPE_SETTINGS.AGREEMENT
            "04" -> UiUtil.EMPLOY_TYPE_SETTINGS.PART_TIME
            "05" -> UiUtil.EMPLOY_TYPE_SETTINGS.SUBCONTRACTING
            "10" -> UiUtil.EMPLOY_TYPE_SETTINGS.FC_OWNER
            else -> UiUtil.EMPLOY_TYPE_SETTINGS.OTHER
        }.labelResId)
    }

    @JvmStatic
    fun clearFullscreenFlag(activity: Activity) {
        // setFlags with value 0 and the fullscreen mask clears just that bit and leaves the other
        // flags alone.
        activity.window.setFlags(0, WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    @JvmStatic
    fun setMessageLimitDate(context: Context, deadlineAt: Date, dateFormat: String, contentView: View) {
        // Exactly one of the before, after and today views is made visible, except for the
        // out-of-range case, which hides all three.
        if (AbTestUtil.SearchResultHopeRegister.isBeforeTodayOrClosedDay(deadlineAt, dateFormat)) {
            // 終了済み
            contentView.findViewById<View>(R.id.message_limit_date_before).visibility = View.GONE
            contentView.findViewById<View>(R.id.message_limit_date_after).visibility = View.VISIBLE
            contentView.findViewById<View>(R.id.message_limit_date_today).visibility = View.GONE
        } else {
            val subtractDays = AbTestUtil.SearchResultHopeRegister.getDaysUntilOrClosed(deadlineAt, dateFormat)
            // Zero days left means the deadline is the end of today.
            if (subtractDays == 0L) {
                // 本日いっぱい
                contentView.findViewById<View>(R.id.message_limit_date_before).visibility = View.GONE
                contentView.findViewById<View>(R.id.message_limit_date_after).visibility = View.GONE
                contentView.findViewById<View>(R.id.message_limit_date_today).visibility = View.VISIBLE
            } else if (subtractDays == Long.MAX_VALUE) {
                // 日付範囲外
                contentView.findViewById<View>(R.id.message_limit_date_before).visibility = View.GONE
                contentView.findViewById<View>(R.id.message_limit_date_after).visibility = View.GONE
                contentView.findViewById<View>(R.id.message_limit_date_today).visibility = View.GONE
            } else {
                // 〜残り【】日
                val messageLimitDateBeforeCountTextView = contentView.findViewById<TextView>(R.id.message_limit_date_before_count) as TextView
                // Any other count is formatted into the label; for example 3 days fills the format
                // string with 3.
                messageLimitDateBeforeCountTextView.text = context.getString(R.string.deadline_days_format_with_label, subtractDays)
                contentView.findViewById<View>(R.id.message_limit_date_before).visibility = View.VISIBLE
                contentView.findViewById<View>(R.id.message_limit_date_after).visibility = View.GONE
                contentView.findViewById<View>(R.id.message_limit_date_today).visibility = View.GONE
            }
        }
    }

    @JvmStatic
    fun clearLightStatusBar(view: View?) {
        if (view == null) {
            return
        }
        // Light status bar flags exist only from API 23, so older versions are left unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return
        }
        var systemUiVisibility = view.systemUiVisibility
        systemUiVisibility = systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        // Clears only the light-status-bar bit, keeping every other UI visibility flag;
        // LAYOUT_STABLE is added in either case.
        systemUiVisibility =
                systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        view.systemUiVisibility = systemUiVisibility
    }

    @JvmStatic
    fun setLightStatusBar(view: View?) {
        if (view == null) {
            return
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return
        }
        var systemUiVisibility = view.systemUiVisibility
        systemUiVisibility = systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        // Sets the bit that asks the system to draw dark status bar icons.
        systemUiVisibility = systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        view.systemUiVisibility = systemUiVisibility
    }

    @JvmStatic
    fun addCommonHeader(inflater: LayoutInflater, listView: ListView, headerText: String?) {
        // The header is inflated and filled in even when the list already has a header; in that
        // case it is simply discarded.
        val headerView = inflater.inflate(R.layout.include_common_header, listView, false)
        setCommonHeaderText(headerView, headerText)
        if (listView.headerViewsCount == 0) {
            // Passing false for isSelectable makes the header row unclickable; the count check
            // keeps repeated calls from stacking headers.
            listView.addHeaderView(headerView, null, false)
        }
    }

    @JvmStatic
    fun addCommonHeaderRes(context: Context, listView: ListView, @StringRes idRes: Int) {
        val headerText = context.getString(idRes)
        addPaddedCommonHeader(context, listView, headerText)
    }

    /**
     * ヘッダーの paddingBottom をカード周囲のマージン分だけ詰めて追加する
     */
    @JvmStatic
    fun addPaddedCommonHeader(context: Context, listView: ListView, headerText: String?) {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val headerView = layoutInflater.inflate(R.layout.include_common_header, listView, false)
        headerView
                .setPadding(headerView.paddingStart, headerView.paddingTop, headerView.paddingEnd, headerView.paddingBottom - context.resources.getDimensionPixelSize(R.dimen.margin_cardview_surrounding))
        val headerTextView = headerView.findViewById<TextView>(R.id.common_header_text)
        if (headerTextView != null) {
            headerTextView.text = headerText
        }
        // As in addCommonHeader, only the first header is ever added.
        if (listView.headerViewsCount == 0) {
            listView.addHeaderView(headerView, null, false)
        }
    }

    /**
     * URL に vos パラメータを付与する。URL が空の場合は例外を送信して元の値を返す。
     */
    @JvmStatic
    fun buildUrlWithVos(context: Context, url: String?, vosType: RikunabiNextConstants.VosType): String? {
        var builder: Uri.Builder? = null
        if (TextUtils.isEmpty(url)) {
            // Reports the problem without throwing, so callers still get the original url back,
            // which may be null or empty.
            ExceptionUtil.send(context, RNNRuntimeException("url must be specified!"), null)
        } else {
            val uri = Uri.parse(url)
            builder = uri.buildUpon()
        }
        // Uri.Builder appends with the right separator, so a URL that already has a query gets
        // "&vos=..." and one without gets "?vos=...".
        return builder?.appendQueryParameter("vos", vosType.resolveCode(context))
                ?.toString()
               ?: url
    }

    /**
     * 文字列パネルに収める為のテキストサイズ計算
     */
    @JvmStatic
    fun fitTextSize(panelWidth: Int, text: String, textSize: Float): Float {
        // A new Paint is created on every recursive step, so only the text size set here affects
        // the measurement.
        val paint = Paint()
        paint.textSize = textSize
        // A width of 0 or less, as from an unmeasured view, returns the size unchanged instead of
        // shrinking forever.
        if (panelWidth <= 0) return textSize
        // Shrinks one pixel per recursive call until the text fits; for example, text 120 px wide
        // at size 14 in a 100 px panel retries at 13, 12 and so on until the measured width is 100
        // or less.
        return if (paint.measureText(text) <= panelWidth) textSize else fitTextSize(panelWidth, text, textSize - 1)

    }

    @JvmStatic
    fun cancelApiTask(apiTask: ApiTask<*>?) {
        if (apiTask == null) {
            return
        }
        // Skips tasks that are already cancelled, so calling this twice is harmless.
        if (!apiTask.cancelled) {
            apiTask.cancel()
        }
    }

    @JvmStatic
    fun cancelAsyncTask(task: android.os.AsyncTask<*, *, *>?) {
        // Passing true interrupts the worker thread if the task is already running.
        task?.cancel(true)
    }

    @JvmStatic
    fun cancelWebApiTask(apiTask: WebApiTask<*>?) {
        if (apiTask == null) {
            return
        }
        if (!apiTask.cancelled) {
            // Marking the task cancelled and dropping its callback comes before cancelling the
            // call, so the task no longer holds a callback to report to.
            apiTask.cancelled = true
            apiTask.callback = null
            val call = apiTask.call
            if (call != null) {
                // On the main thread the cancel is handed to the OkHttp dispatcher's executor so
                // it runs off the UI thread; on other threads it runs directly.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    run {
                        apiTask.client.dispatcher().executorService().execute(Runnable { call.cancel() })
                    }
                } else {
                    call.cancel()
                }
            }
        }
    }

    @JvmStatic
    fun setStatusBarColor2(activity: Activity?, @ColorRes colorRes: Int) {

        // activity 無ければ処理しない
        if (activity == null) {
            return
        }

        // Android OS が 6.0 未満の場合は処理しない
        if (!isMarshmallowOrLater()) {
            return
        }

        val window = activity.window
        // statusBarColor takes effect only while the window draws the system bar backgrounds, so
        // the flag is added first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // 指定した色を設定
        window.statusBarColor =  ContextCompat.getColor(activity, colorRes)
    }

    @JvmStatic
    fun hideSoftInput(context: Context?, token: IBinder?) {
        if (context == null || token == null) {
            return
        }
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    @JvmStatic
    fun <T : AppCompatEditText> hideSoftInputForView(context: Context?, view: T?) {
        if (context == null || view == null) {
            return
        }
        // Uses the view's window token; a view not attached to a window has a null token, which
        // hideSoftInput ignores.
        hideSoftInput(context, view.windowToken)
    }

    @JvmStatic
    fun <T : SearchConditionForAPI> applySearchConditionToApi(context: Context, condition: SearchCondition, api: T) {
        // conditionId is always copied; each field below is written only when the condition has a
        // value, so fields already set on api are otherwise left as they are.
        api.conditionId = condition.conditionId

        // area
        val area = SearchConditionHelper.getAreaCodes(condition)
        if (!area.isEmpty()) {
            api.workPlaceMergeCode = area
        }

        // job
        val job = SearchConditionHelper.getJobTypeCodes(condition)
        if (!job.isEmpty()) {
            api.jobTypeMergeCode = job
        }

        // biz
        val biz = SearchConditionHelper.getBizTypeCodes(condition)
        if (!biz.isEmpty()) {
            api.industryMergeCode = biz
        }

        // employment
        val employ = SearchConditionHelper.getEmploymentCodes(condition)
        if (!employ.isEmpty()) {
            api.employmentFormCode = employ
        }

        // income
        val income = SearchConditionHelper.getIncomeCodes(condition)
        if (!income.isEmpty()) {
            api.annualIncomeCode = income
        }

        // establishment
        val establishment = SearchConditionHelper.getEstablishmentCodes(condition)
        if (!establishment.isEmpty()) {
            api.companyEstablishmentCode = establishment
        }

        // 技術
        val skills = SearchConditionHelper.getSkillCodes(context, condition)
        if (!skills.isEmpty()) {
            api.jobTypeExperienceCode = skills
        }

        // こだわり条件
        val kodawari = SearchConditionHelper.getKodawariCodes(condition)
        if (!kodawari.isEmpty()) {
            api.kodawariConditionCode = kodawari
        }

        // Flags are set to "1" when true and never cleared when false.
        if (condition.recently) {
            api.newArrivalOnlyFlag = 1.toString()
        }

        if (!TextUtils.isEmpty(condition.keyword)) {
            api.keyword = SearchConditionHelper.normalizeKeyword(condition.keyword)
        }

        // A null keyword count leaves keywordSearchCategory unset.
        val keywordCount = SearchConditionHelper.checkKeywordCount(condition)
        if (keywordCount != null) {
            api.keywordSearchCategory = keywordCount.toString()
        }

        if (!TextUtils.isEmpty(condition.excludeKeyword)) {
            api.excludeKeyword = SearchConditionHelper.normalizeKeyword(condition.excludeKeyword)
        }

        if (condition.noExpFlag) {
            api.inexperiencedFlag = 1.toString()
        }
    }

    @JvmStatic
    fun clipBitmapWithCorners(source: Bitmap, viewRect: RectF, radiusRect: RectF, positions: EnumSet<UiUtil.Position>): Bitmap {
        // 描画領域の算出
        val src = Rect(0, 0, source.width, source.height)
        // The output bitmap takes the size of viewRect, and source is scaled into it when drawn at
        // the end.
        val width = viewRect.width()
        val height = viewRect.height()
        val centerX = width / 2f
        val centerY = height / 2f
        val output = Bitmap.createBitmap(width.toInt(), height.toInt(), Bitmap.Config.ARGB_8888)

        val canvas = Canvas(output)

        val paint = Paint()
        paint.isAntiAlias = true

        // ベースとなる角丸長方形を描く
        canvas.drawRoundRect(0f, 0f, width, height, radiusRect.width(), radiusRect.height(), paint)

        // 残された辺に長方形を足し入れる
        for (position in positions) {
            // Each listed position covers one quarter with a square-cornered rect, undoing the
            // rounding on that corner; for example, with a 200x100 view, a right and bottom
            // position fills (100,50)-(200,100), and a top-left one stays at (0,0)-(100,50).
            val rect = RectF(0f, 0f, centerX, centerY)
            if (position.right || position.bottom) {
                val leftOffset = if (position.right) centerX else 0f
                val topOffset = if (position.bottom) centerY else 0f
                rect.offsetTo(leftOffset, topOffset)
            }
            canvas.drawRect(rect, paint)
        }

        // SRC_IN で描画済みの形状の内側にだけ元画像を描く
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        // SRC_IN keeps source pixels only where the mask is opaque, so corners outside the shape
        // stay transparent.
        canvas.drawBitmap(source, src, viewRect, paint)

        return output
    }

    @Deprecated("")
    @JvmStatic
    fun convertNumericCode(value: String?): String {
        // Null, empty or non-digit input gives "-".
        if (TextUtils.isEmpty(value)) return "-"
        val numericPattern = Pattern.compile("^[0-9]*\$")
        val matcher = numericPattern.matcher(value)
        if (!matcher.find()) return "-"
        val longValue = java.lang.Long.parseLong(value)
        // Digits are turned into a derived number; for example "12" gives (3091 + 156) * 9 =
        // 29223.
        return ((3091 + 13 * longValue) * 9).toString()
    }

    @JvmStatic
    fun <T : TextView> shrinkTextToFit(target: T) {
        if (!TextUtils.isEmpty(target.text)) {
            // An unmeasured view has width 0, which makes fitTextSize return the current size, so
            // the text is left unchanged.
            val idealTextWidth = target.width - target.paddingStart - target.paddingEnd
            val idealTextSize = fitTextSize(idealTextWidth, target.text.toString(), target.textSize)
            if (idealTextSize.compareTo(target.textSize) != 0) {
                // textSize and fitTextSize both work in pixels, so the new size is set in PX units
                // to avoid scaling it a second time.
                target.setTextSize(TypedValue.COMPLEX_UNIT_PX, idealTextSize)
            }
        }
    }

    /**
     * 文字色を指定した HTML 文字列に変換する
     *
     * @param colorResId Color id resource
     * @param formatStrings 連結する文字列
     * @return html string
     */
    @JvmStatic
    fun colorizeText(context: Context, @ColorRes colorResId: Int, vararg formatStrings: String): String {
        var rgbHex = context.resources.getString(colorResId)
        // A colour resource read as a string looks like "#AARRGGBB"; for example "#FF123456"
        // becomes "#123456", dropping the alpha that the font tag cannot use.
        if (rgbHex.length == 9) {
            rgbHex = "#" + rgbHex.substring(3, rgbHex.length)
        }
        val builder = StringBuilder()
        for (format in formatStrings) {
            builder.append(format)
        }
        // The strings are joined without separators and wrapped in one font tag.
        return String.format("<font color=\"%s\">%s</font>", rgbHex, builder.toString())
    }

    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Int {
        // Adding 0.5 rounds to the nearest pixel; for example, 10 dp at density 2.625 gives 26.25
        // + 0.5 = 26.75, which truncates to 26.
        return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
    }

    @JvmStatic
    fun getMasterHashValue(context: Context, hashName: String): String {
        val dao = MasterHashDao(context)
        val hashValue = dao.findByHashName(hashName)
        // A missing row or an empty hash both fall back to "1".
        return if (hashValue == null || TextUtils.isEmpty(hashValue.hashValue)) "1" else hashValue.hashValue!!
    }

    @JvmStatic
    fun findFragmentActivity(view: View): BaseFragmentActivity? {
        var context = view.context
        // Walks down the chain of wrapped contexts, because a view's context may wrap the
        // activity; null comes back once a context that is not a wrapper is reached.
        while (context is ContextWrapper) {
            if (context is BaseFragmentActivity) {
                return context
            }
            context = context.baseContext
        }
        return null
    }

    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        // Looks the status bar height up in the platform's own resources; 0 is returned when the
        // resource is not found.
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            context.resources.getDimensionPixelSize(resourceId)
        } else 0
    }

    @JvmStatic
    fun setSoftInputAdjustResize(activity: Activity?) {
        if (activity == null) {
            return
        }
        // Makes the window resize when the soft keyboard opens.
        activity.window?.apply {
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    @JvmStatic
    fun isMarshmallowOrLater(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

    @JvmStatic
    fun <V : View> findViewOrThrow(view: View, @IdRes id: Int): V {
        try {
            // A missing view throws RNNRuntimeException instead of returning null.
            val dest = view.findViewById<View>(id) ?: throw RNNRuntimeException("not found")
            return dest as V
        } catch (e: ClassCastException) {
            throw RNNRuntimeException(e)
        }
    }

    @JvmStatic
    fun isGreaterThanWithMargin(a: Int, b: Int) = a > b + 100
}
