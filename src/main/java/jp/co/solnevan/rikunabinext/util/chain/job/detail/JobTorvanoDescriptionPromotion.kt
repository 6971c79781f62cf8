/*
 * A manual promotion for the torvano feature, gated by a boolean in the manual preferences file.
 * canStart checks the job, the stored login count and date, and device support, then reads
 * TorvanoFlag. execute writes true through an accessor for the same key, which is the value
 * canStart negates. prepare drops the context, after which canStart returns false and execute
 * skips its write.
 */
package jp.co.solnevan.rikunabinext.util.chain.job.detail

import android.content.Context
import jp.co.solnevan.rikunabinext.data.entity.api.api_0410.JobDetailResponse
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.ViewJobDto
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceKey.Manual.HopeSettingButtonFlag
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceKey.Manual.TorvanoFlag
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceKey.Manual.ShortMessageFlag
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceKey.Manual.TemplateFlag
import jp.co.solnevan.rikunabinext.data.store.sp.BooleanPreferenceAccessor
import jp.co.solnevan.rikunabinext.presentation.presenter.ManualPromotion
import jp.co.solnevan.rikunabinext.util.DeviceUtil
import jp.co.solnevan.rikunabinext.util.MastersUtil
import jp.co.solnevan.rikunabinext.util.chain.task.ChainTask

/**
 * きになる発動
 */
class JobTorvanoDescriptionPromotion(
        var context: Context?,
        private val jobDetail: JobDetailResponse,
        private val viewJob: ViewJobDto
) : ChainTask(), JobDetailPromotion, ManualPromotion {
    override fun getJobDetail(): JobDetailResponse = jobDetail
    override fun getJob(): ViewJobDto = viewJob

    /**
     * Needs all of these: the job not yet added to examination, both the login detail count and
     * the last torvano date at 0, a supported device, and TorvanoFlag still false.
     */
    override fun canStart(): Boolean {
        // Returns false at once when prepare has cleared context.
        val context = context ?: return false

        if (!jobDetail.examinationAlreadyAdd) {
            if (MastersUtil.getShowNDetailCountAtLogin(context) == 0 && MastersUtil.getLastTorvanoDate(context) == 0L) {
                if (DeviceUtil.isSupportedDevice(context)) {
                    // Opens the private preferences file manual, the same one execute writes to.
                    val sharedPreferences = context.getSharedPreferences("manual", Context.MODE_PRIVATE)
                    BooleanPreferenceAccessor(ShortMessageFlag, sharedPreferences, false)
                    // The default is false, so with no stored value this check lets canStart
                    // return true.
                    val accessor = BooleanPreferenceAccessor(TorvanoFlag, sharedPreferences, false)
                    BooleanPreferenceAccessor(TemplateFlag, sharedPreferences, false)
                    BooleanPreferenceAccessor(HopeSettingButtonFlag, sharedPreferences, false)
                    return !accessor.getValue()
                }
            }
        }

        return false
    }

    override fun prepare() {
        context = null
    }

    override fun execute(doNext: () -> Unit, doFinish: () -> Unit) {
        // Does nothing when context is null, but run below is still called either way.
        context?.run {
            val sharedPreferences = getSharedPreferences("manual", Context.MODE_PRIVATE)
            BooleanPreferenceAccessor(ShortMessageFlag, sharedPreferences, false)
            val accessor = BooleanPreferenceAccessor(TorvanoFlag, sharedPreferences, false)
            BooleanPreferenceAccessor(TemplateFlag, sharedPreferences, false)
            BooleanPreferenceAccessor(HopeSettingButtonFlag, sharedPreferences, false)
            // Stores true under TorvanoFlag, the same key and default canStart reads, so a later
            // canStart that reads this value sees true and returns false.
            accessor.setValue(true)
        }

        run(doNext, doFinish)
    }
}
