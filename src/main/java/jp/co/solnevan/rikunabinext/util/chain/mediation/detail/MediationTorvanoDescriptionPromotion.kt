/*
 * Decides whether a manual promotion may run on a mediation job detail for a logged-in member.
 * canStart returns false at the first check that fails: no context, not logged in, isTorvanoAdded
 * set, a non-zero count from getShowNDetailCountAtLogin, a non-zero getLastTorvanoDate, an
 * unsupported device, or TorvanoFlag already true in the "manual" preferences. execute then calls
 * run, and prepare drops the context.
 */
package jp.co.solnevan.rikunabinext.util.chain.mediation.detail

import android.content.Context
import jp.co.solnevan.rikunabinext.data.entity.api.api_0440.MediationJobDetailResponse
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.ViewJobDto
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceKey
import jp.co.solnevan.rikunabinext.data.store.sp.BooleanPreferenceAccessor
import jp.co.solnevan.rikunabinext.presentation.presenter.ManualPromotion
import jp.co.solnevan.rikunabinext.util.DeviceUtil
import jp.co.solnevan.rikunabinext.util.MastersUtil
import jp.co.solnevan.rikunabinext.util.chain.task.ChainTask

/**
 * Manual promotion shown at most once while TorvanoFlag stays unset. execute sets the flag, and
 * canStart rejects once it is true.
 */
class MediationTorvanoDescriptionPromotion(context: Context?, jobDetail: MediationJobDetailResponse?, viewJob: ViewJobDto)
    : ChainTask()
    , ManualPromotion
    , MediationDetailPromotion {

    private var context: Context? = context
    private val jobDetail: MediationJobDetailResponse? = jobDetail
    private val job: ViewJobDto? = viewJob
    override fun getJob(): ViewJobDto? = job

    override fun canStart(): Boolean {
        val context = this.context ?: return false

        // ログインしているかどうか
        if (!MastersUtil.isMemberLoggedIn(context)) {
            return false
        }

        // きになる登録済みの場合は表示しない
        if (jobDetail!!.isTorvanoAdded) {
            return false
        }

        let {
            val k1Count = MastersUtil.getShowNDetailCountAtLogin(context)
            // Only an exact 0 passes. For example, a count of 1 returns false, and so would a
            // negative value.
            if (k1Count != 0) {
                return false
            }
        }

        let {
            // Likewise, any value other than 0L from getLastTorvanoDate blocks it.
            val kinarnuDate = MastersUtil.getLastTorvanoDate(context)
            if (kinarnuDate != 0L) {
                return false
            }
        }

        // This is consulted only when the login, registration, count and date checks have all
        // passed.
        if (!DeviceUtil.isSupportedDevice(context)) {
            return false
        }

        // 表示済みの場合は表示しない
        val sharedPreferences = context.getSharedPreferences("manual", Context.MODE_PRIVATE)
        BooleanPreferenceAccessor(PreferenceKey.Manual.ShortMessageFlag, sharedPreferences, false)
        val torvanoFlag = BooleanPreferenceAccessor(PreferenceKey.Manual.TorvanoFlag, sharedPreferences, false)
        BooleanPreferenceAccessor(PreferenceKey.Manual.TemplateFlag, sharedPreferences, false)
        BooleanPreferenceAccessor(PreferenceKey.Manual.HopeSettingButtonFlag, sharedPreferences, false)
        // This reads TorvanoFlag rather than ShortMessageFlag, so a short-message promotion that
        // has already run does not block this one.
        if (torvanoFlag.get()) {
            return false
        }

        return true
    }

    override fun prepare() {
        context = null
    }

    override fun execute(doNext: () -> Unit, doFinish: () -> Unit) {
        // 制御フラグの設定
        let {
            // return@let leaves only the let block, so a cleared context skips the write but run
            // is still called.
            val context = this.context ?: return@let
            val sharedPreferences = context.getSharedPreferences("manual", Context.MODE_PRIVATE)
            BooleanPreferenceAccessor(PreferenceKey.Manual.ShortMessageFlag, sharedPreferences, false)
            val torvanoFlag = BooleanPreferenceAccessor(PreferenceKey.Manual.TorvanoFlag, sharedPreferences, false)
            BooleanPreferenceAccessor(PreferenceKey.Manual.TemplateFlag, sharedPreferences, false)
            BooleanPreferenceAccessor(PreferenceKey.Manual.HopeSettingButtonFlag, sharedPreferences, false)
            torvanoFlag.set(true)
        }

        run(doNext, doFinish)
    }
}
