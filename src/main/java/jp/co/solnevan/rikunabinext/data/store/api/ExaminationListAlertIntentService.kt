/*
 * Shows a local notification about companies on the member's examination list that are near
 * expiration, driven by weekly Monday or Saturday alarms. AlarmType.schedule sets a weekly
 * repeating alarm that starts this service with a day extra. onHandleWork checks the network, the
 * login and the notification channel, stores that extra in pushDayOfWeek and starts fetchAllPages.
 * fetchAllPages requests one page at a time, passes a Pager between recursive calls and hands the
 * whole list to showNotification after the last page. showNotification posts one notification only
 * if some company reports near expiration for pushDayOfWeek, and it may first log out a member
 * whose auto login is off.
 */
package jp.co.solnevan.rikunabinext.data.store.api

import calvizo.core.util.ApplicationUtil
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import androidx.core.app.JobIntentService
import androidx.preference.PreferenceManager
import java.util.Calendar
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.RikunabiNextConstants
import jp.co.solnevan.rikunabinext.activity.PushDispatcherActivity
import jp.co.solnevan.rikunabinext.activity.torvano.ExaminationListActivity
import jp.co.solnevan.rikunabinext.data.entity.api.api_0530.ExaminationList
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceKey
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao
import jp.co.solnevan.rikunabinext.util.AbTestUtil.SearchResultHopeRegister
import jp.co.solnevan.rikunabinext.util.AlarmUtil.PendingIntentRequestCode
import jp.co.solnevan.rikunabinext.util.MastersUtil
import jp.co.solnevan.rikunabinext.util.NotificationUtil

/**
 * 検討リストのアラート通知を表示するJobIntentService.
 *
 */
open class ExaminationListAlertIntentService : JobIntentService() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    // 通知を表示する曜日を保持しておく時に使うフィールド
    private var pushDayOfWeek = -1

    /**
     * 通知の表示のタイミングを設定する列挙系
     * @param intentType Android8 より前に使用されるIntentのタイプ.
     * @param calendarDay ロケール依存しないカレンダーの日付定数
     * @param requestCode PendingIntentで設定されるrequestCodeが入った列挙型
     * @param dayOfWeekExtra Intentに含まれるExtraDataで、どの曜日のアラームかを識別するもの.
     */
    enum class AlarmType constructor(
            val intentType: String,
            val calendarDay: Int,
            val requestCode: PendingIntentRequestCode,
            val dayOfWeekExtra: Int
    ) {
        /**
         * 月曜日
         */
        MONDAY(
                "alarm_monday",
                Calendar.MONDAY,
                PendingIntentRequestCode.LOCAL_PUSH_MONDAY,
                5
        ),
        /**
         * 土曜日
         */
        SATURDAY(
                "alarm_saturday",
                Calendar.SATURDAY,
                PendingIntentRequestCode.LOCAL_PUSH_SATURDAY,
                3
        );

        /**
         * このタイミングで通知されるよう週次のアラームを設定する
         * @param context コンテキスト
         * @param alarmMinutes 通知する時刻の分
         */
        fun schedule(context: Context, alarmMinutes: Int) {
            // The receiver targets this service itself. The day extra set below is what
            // onHandleWork reads into pushDayOfWeek, and without it the job returns early.
            val receiver = Intent(context, ExaminationListAlertIntentService::class.java)
            // The Intent type counts in Intent equality but extras do not, so before Android 8 the
            // two days' Intents also differ by their type string.
            receiver.type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) null else intentType
            receiver.putExtra("intent_key_local_push_day_of_week", dayOfWeekExtra)

            val firstRegister = SearchResultHopeRegister.getNextWeekdayTime(
                    calendarDay,
                    15,
                    null
            )

            // The date from getNextWeekdayTime is kept but the time is forced to
            // 15:alarmMinutes:00.000. For example, alarmMinutes 30 gives 15:30:00.000 on that day.
            val calendar = Calendar.getInstance()
            calendar.time = firstRegister
            calendar[Calendar.HOUR_OF_DAY] = 15
            calendar[Calendar.MINUTE] = alarmMinutes
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MILLISECOND] = 0
            // 604800000 ms is 7 × 24 × 60 × 60 × 1000, which is one week, so each AlarmType fires
            // once a week under its own request code.
            SearchResultHopeRegister.setRepeatingAlarm(
                    context,
                    receiver,
                    calendar,
                    requestCode,
                    604800000L
            )
        }
    }

    /**
     * Memberの会社リストを取得して、全ページのデータを取得する関数.
     * 再帰的に実行する
     * @param pager ページ情報
     * @param examinationList 取得済みの会社分
     */
    fun fetchAllPages(pager: Pager?, examinationList: MutableList<ExaminationList>) {
        val dao = MemberDao(applicationContext)
        val member = dao.member

        // The first call passes a null pager, so the first request is for page 1.
        val page = pager?.page ?: 1

        // Only RuntimeException is caught here, including any thrown from showNotification. A
        // failed page request ends the job without a notification, because showNotification runs
        // only after the last page.
        try {
            val newExaminationList = WebApiService.getExaminationListSync(applicationContext, member?.token, page)

            // The total (the pager's limit) comes from the first response only; later pages reuse
            // that Pager, whose offset counts the companies fetched so far.
            val nextPager = pager ?: Pager(newExaminationList.totalOfCompanies)
            // Example: a total of 45 with pages of 20, 20 and 5 companies gives offsets 20, 40 and
            // 45 and pages 2, 3 and 4. At 45 the limit is no longer greater than the offset, so
            // the third response triggers showNotification.
            nextPager.offset += newExaminationList.allCompanies().size
            nextPager.page++

            examinationList.add(newExaminationList)

            // Requests continue until the fetched company count reaches the total or a page
            // returns no companies, and the notification is considered only after the last page.
            if (nextPager.limit > nextPager.offset && newExaminationList.allCompanies().isNotEmpty()) {
                fetchAllPages(nextPager, examinationList)
            } else {
                showNotification(examinationList)
            }
        } catch (e: RuntimeException) {
            // 取得に失敗した場合は何もしない
        }

    }

    /**
     * 通知を表示する
     * @param examinationList 表示するかチェックするための実体リスト
     */
    open fun showNotification(examinationList: List<ExaminationList>) {

        // 通知タップ時に起動するIntentを作成
        val intent = Intent(applicationContext, PushDispatcherActivity::class.java).apply {
            putExtra("PUSH_ACTIVITY", ExaminationListActivity::class.java)
            putExtra("NOTIFICATION_ID", 6544)
            putExtra("PUSH_LOG", RikunabiNextConstants.FROM_PUSH.LOCAL_CNSDR)
            putExtra("STARTED_FROM_NOTIFICATION", true)
        }

        // 掲載終了が近い会社が1件でもあれば一度だけ通知する
        examinationList.takeIf { it.any { list ->
            list.allCompanies().any { company -> company.existsNearExpiration(pushDayOfWeek) }
        }}?.also {

            val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)

            // アクティビティスタックが空の場合はアプリが起動していない
            val activityString = sharedPreferences.getString(PreferenceKey.Application.ActivityStack.key, "")!!
            // An empty stored activity stack is taken to mean the app is not running. A missing
            // key also counts as empty, since it defaults to an empty string.
            if (TextUtils.isEmpty(activityString)) {
                // アプリが起動終了されている可能性があるので自動ログインかどうかを確認
                val dao = MemberDao(applicationContext)
                val member = dao.member
                // Logout happens only when a member exists, auto login is off and the token is
                // still valid. The notification is shown in either case.
                if (member != null && !member.isAutoLogin && !member.isTokenExpired()) {
                    // 自動ログインがオフの場合はログアウトさせる
                    dao.logout(false)
                }
            }

            SearchResultHopeRegister.showNotification(
                    applicationContext,
                    intent,
                    null,
                    applicationContext.getString(R.string.notification_title_exam_publish_alert),
                    NotificationUtil.StaticId.LOCAL,
                    getString(R.string.notification_title_exam_publish_alert_title),
                    null
            )

        }
    }

    override fun onHandleWork(intent: Intent) {
        val context = applicationContext
        // Network, member login and an enabled examination notification channel are all required.
        // If any of them is missing, the job does nothing and no page is fetched.
        if (!ApplicationUtil.isNetworkConnected(context) ||
                !MastersUtil.isMemberLoggedIn(context) ||
                !NotificationUtil.Channel.EXAMINATION.isEnabled(context)
        ) {
            return
        }

        // Intentから通知を表示すべき曜日のCodeを取得
        if (intent.hasExtra("intent_key_local_push_day_of_week")) {
            // Without the extra the field keeps its current value, which starts at -1, and -1
            // stops the job below.
            pushDayOfWeek = intent.getIntExtra("intent_key_local_push_day_of_week", -1)
        }
        if (-1 == pushDayOfWeek) {
            return
        }

        try {
            // The fetch starts with no pager and an empty list that collects every page. Exception
            // is caught here as well, which covers failures that are not a RuntimeException.
            fetchAllPages(null, mutableListOf())
        } catch (e: Exception) {
            // エラーは握っておく
        }
    }
}
