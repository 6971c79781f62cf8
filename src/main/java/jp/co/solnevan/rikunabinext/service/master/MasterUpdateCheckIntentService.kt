/*
 * Checks at most once per day whether the locally held master tables are out of date, and reports
 * the outcome as broadcasts. onHandleWork may request an update at once when
 * repository.isResumeAvailable holds. Otherwise it stops with NotYetTime until at least one day
 * has passed since the stored last-check date. After that it runs GetMaster and compares five
 * downloaded hash values against the local ones. Outcomes go out as IsLatestAction,
 * NeedUpdateAction, a MasterUpdateStatusReceiver status, or FAILURE_CHECK through broadcastError,
 * and most of them also stamp the "master_update" preferences with today's start time.
 * shouldCheckMaster applies the same one-day rule for callers deciding whether to enqueue this
 * work.
 */
package jp.co.solnevan.rikunabinext.service.master

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import androidx.core.app.JobIntentService

import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.entity.api.api_1110.MasterGetResponse
import jp.co.solnevan.rikunabinext.data.repository.file.FileRepository
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceKey.MasterUpdate.LastForegroundDate
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.data.store.sp.DateLongPreferenceAccessor
import jp.co.solnevan.rikunabinext.domain.repository.IRepository
import jp.co.solnevan.rikunabinext.receiver.master.MasterUpdateStatusReceiver
import jp.co.solnevan.rikunabinext.util.AbTestUtil.SearchResultHopeRegister
import jp.co.solnevan.rikunabinext.util.MastersUtil
import jp.co.solnevan.rikunabinext.util.chain.api.GetMaster

import org.parceler.Parcels

/**
 * マスタチェックのためのサービス
 */
class MasterUpdateCheckIntentService : JobIntentService() {
    /** API取得 */
    var masterTask: GetMaster? = null

    /** リポジトリ */
    val repository: IRepository

    /**
     * Each service instance gets its own FileRepository, used for the resume and ownership checks
     * in onHandleWork.
     */
    init {
        repository = FileRepository()
    }

    /**
     * 処理開始.
     *
     * @param intent インテント
     */
    public override fun onHandleWork(intent: Intent) {
        // Without an application context nothing is checked, stored or broadcast.
        val context = applicationContext ?: return

        // When this holds, both the date gate and the API call are skipped and an update is
        // requested straight away. The last-check date is still stamped with the time from
        // getTodayStartCalendar.
        if (repository.isResumeAvailable(context)) {
            // マスターの更新を要求
            val extras = Bundle.EMPTY
            context.getSharedPreferences("master_update", Context.MODE_PRIVATE).edit()
                .putLong(LastForegroundDate.key, SearchResultHopeRegister.getTodayStartCalendar().time.time)
                .apply()
            val needUpdateIntent = Intent()
            needUpdateIntent.action = "jp.co.solnevan.rikunabinext.service.master.NeedUpdateAction"
            needUpdateIntent.putExtras(extras)
            context.sendBroadcast(needUpdateIntent)
            return
        }

        val prefs = context.getSharedPreferences("master_update", Context.MODE_PRIVATE)
        val lastUpdate =
            DateLongPreferenceAccessor(LastForegroundDate, prefs, 0)

        // Suppose a date is stored and getDaysSince returns 0 for it: NotYetTime is sent, and
        // broadcastStatus stamps the date again first. A result of 1 or more, or no stored date at
        // all, falls through to the API check.
        if (!lastUpdate.isDefault() && 1 > SearchResultHopeRegister.getDaysSince(lastUpdate.getDate())) {
            broadcastStatus(context, MasterUpdateStatusReceiver.Status.NotYetTime.instance)
            return
        }

        // チェック中であることを通知する（最終チェック日時は更新しない）
        val doingCheck = MasterUpdateStatusReceiver.Status.DoingCheck.instance
        val doingCheckIntent = Intent()
        doingCheckIntent.action = doingCheck.intentAction.actionName
        doingCheckIntent.putExtras(doingCheck.extras)
        context.sendBroadcast(doingCheckIntent)

        // Runs the master API. onSuccess compares hashes, while onError forwards the task's own
        // errorCode and error to broadcastError.
        val master = GetMaster(context)
        master.execute(onSuccess = {
            val masterResponse = masterTask?.result
            val errorCode = WebApiTask.ErrorCode.OTHER

            val context = applicationContext
            if (context == null) {
            } else if (masterResponse == null) {
                // 「取得に失敗した」ことを通知し終了する
                broadcastError(errorCode, null)
            } else {
                // These are the hash values of the five locally held masters, each read by its key
                // name through MastersUtil.
                val srcLargeMaster =
                    MastersUtil.getMasterHashValue(context, "large_jb_type")
                val srcMiddleMaster =
                    MastersUtil.getMasterHashValue(context, "middle_jb_type")
                val srcSmallMaster =
                    MastersUtil.getMasterHashValue(context, "small_jb_type")
                val srcPrfMaster = MastersUtil
                    .getMasterHashValue(context, "prf_cnd")
                val srcCtyMaster = MastersUtil
                    .getMasterHashValue(context, "cty_cd")

                // A section that is missing from the response, or has a null hashValue, falls back
                // to the local hash and so counts as unchanged below. For example, if only
                // largeJbType comes back, with a new hash, just the first comparison fails and the
                // flow moves on to the ownership check.
                val largeHash = masterResponse.largeJbType?.hashValue ?: srcLargeMaster
                val middleHash = masterResponse.middleJbType?.hashValue ?: srcMiddleMaster
                val smallHash = masterResponse.smallJbType?.hashValue ?: srcSmallMaster
                val prfHash = masterResponse.prfCnd?.hashValue ?: srcPrfMaster
                val ctyHash = masterResponse.ctyCd?.hashValue ?: srcCtyMaster

                // ダウンロードしたマスタのハッシュ値が全部変更なしの場合
                if (TextUtils.equals(srcLargeMaster, largeHash)
                    && TextUtils.equals(srcMiddleMaster, middleHash)
                    && TextUtils.equals(srcSmallMaster, smallHash)
                    && TextUtils.equals(srcPrfMaster, prfHash)
                    && TextUtils.equals(srcCtyMaster, ctyHash)
                ) {

                    // 最新であることを通知して終了する
                    val extras = Bundle.EMPTY
                    // The check date is stamped before the masters are announced as current.
                    context.getSharedPreferences("master_update", Context.MODE_PRIVATE).edit()
                        .putLong("last_foreground_date", SearchResultHopeRegister.getTodayStartCalendar().time.time)
                        .apply()
                    val latestIntent = Intent()
                    latestIntent.action = "jp.co.solnevan.rikunabinext.service.master.IsLatestAction"
                    latestIntent.putExtras(extras)
                    context.sendBroadcast(latestIntent)
                    return@execute
                }

                // Reached when at least one hash differs. The response's toString() is passed to
                // checkOwnership, and an update is requested only when that returns true.
                // Otherwise the run ends in a FAILURE_CHECK broadcast whose errorCode is OTHER.
                if (repository.checkOwnership(context, masterResponse.toString())) {
                    // マスターの更新を要求
                    val extras = Bundle.EMPTY
                    context.getSharedPreferences("master_update", Context.MODE_PRIVATE).edit()
                        .putLong("last_foreground_date", SearchResultHopeRegister.getTodayStartCalendar().time.time)
                        .apply()
                    val needUpdateIntent = Intent()
                    needUpdateIntent.action = "jp.co.solnevan.rikunabinext.service.master.NeedUpdateAction"
                    needUpdateIntent.putExtras(extras)
                    context.sendBroadcast(needUpdateIntent)
                    return@execute
                }

                // 「取得に失敗した」ことを通知し終了する
                broadcastError(errorCode, null)
            }
        }, onError = { broadcastError(masterTask?.errorCode, masterTask?.error) })
        // Kept in the field because both callbacks read result, errorCode and error through
        // masterTask, not through the local master.
        masterTask = master
    }

    /**
     * ステータスを送信する
     *
     * @param context コンテキスト
     * @param status  マスタ更新チェックのステータス
     */
    fun broadcastStatus(
        context: Context,
        status: MasterUpdateStatusReceiver.Status
    ) {
        // 最終チェック日時を更新
        context.getSharedPreferences("master_update", Context.MODE_PRIVATE).edit()
            .putLong(LastForegroundDate.key, SearchResultHopeRegister.getTodayStartCalendar().time.time)
            .apply()

        // Intentを送信
        val intent = Intent()
        // Both the action name and the extras come from the status object, so receivers tell
        // statuses apart by action.
        intent.action = status.intentAction.actionName
        intent.putExtras(status.extras)
        context.sendBroadcast(intent)
    }

    /**
     * エラーコードを送信する
     *
     * @param errorCode エラーコード
     * @param error     エラー情報
     */
    fun broadcastError(
        errorCode: WebApiTask.ErrorCode?,
        error: Error?
    ) {
        // 最終チェック日時を更新
        // チェックの実施（失敗）をエントリとして扱う（エラーでも更新する）
        val context = applicationContext

        // Without an application context nothing is stored or sent. Otherwise both branches stamp
        // the check date and send FAILURE_CHECK. They differ only in that a null errorCode is
        // replaced with OTHER. When an error is present, it is wrapped with Parcels so it can
        // travel as a Parcelable extra.
        if (context == null) {

        } else if (errorCode != null) {
            val extras = Bundle()
            extras.putSerializable("errorCode@MasterUpdateStatusReceiver.Status", errorCode)
            if (error != null) {
                extras.putParcelable("error@MasterUpdateStatusReceiver.Status", Parcels.wrap(error))
            }
            val prefs = context.getSharedPreferences("master_update", Context.MODE_PRIVATE)
            DateLongPreferenceAccessor(LastForegroundDate, prefs, 0)
                .setDate(SearchResultHopeRegister.getTodayStartCalendar().time)
            val intent = Intent()
            intent.action = MasterUpdateStatusReceiver.IntentAction.FAILURE_CHECK.actionName
            intent.putExtras(extras)
            context.sendBroadcast(intent)
        } else {
            val extras = Bundle()
            extras.putSerializable("errorCode@MasterUpdateStatusReceiver.Status", WebApiTask.ErrorCode.OTHER)
            if (error != null) {
                extras.putParcelable("error@MasterUpdateStatusReceiver.Status", Parcels.wrap(error))
            }
            val prefs = context.getSharedPreferences("master_update", Context.MODE_PRIVATE)
            DateLongPreferenceAccessor(LastForegroundDate, prefs, 0)
                .setDate(SearchResultHopeRegister.getTodayStartCalendar().time)
            val intent = Intent()
            intent.action = MasterUpdateStatusReceiver.IntentAction.FAILURE_CHECK.actionName
            intent.putExtras(extras)
            context.sendBroadcast(intent)
        }
    }

    companion object {
        /**
         * 次回のチェック実施時刻かどうかを判定
         *
         * @return リトライ時刻だったらtrue、そうでないならfalse
         */
        @JvmStatic
        fun shouldCheckMaster(context: Context): Boolean {
            val prefs = context.getSharedPreferences("master_update", Context.MODE_PRIVATE)
            val lastUpdate =
                DateLongPreferenceAccessor(LastForegroundDate, prefs, 0)

            // This mirrors the gate in onHandleWork. The method returns true when the accessor,
            // built with a default of 0, reports its default, or when getDaysSince gives 1 or
            // more. For example, a date stamped yesterday gives 1 and returns true, while today's
            // stamp gives 0 and returns false.
            if (lastUpdate.isDefault()) {
                return true
            } else {
                if (1 <= SearchResultHopeRegister.getDaysSince(lastUpdate.getDate())) {
                    // 1日以上経過
                    return true
                }
            }
            return false
        }
    }
}
