/*
 * Decides whether the short-message manual promotion may run for a job detail, and records that it
 * has run. canStart needs a context, a non-empty shortMessage and an unset ShortMessageFlag in the
 * "manual" preferences. execute then writes that flag as true, so a later canStart on the same
 * preferences returns false. prepare drops the context; after that, canStart returns false and
 * execute skips the write but still calls run.
 */
package jp.co.solnevan.rikunabinext.util.chain.job.detail

import android.content.Context
import android.text.TextUtils
import jp.co.solnevan.rikunabinext.data.entity.api.api_0410.JobDetailResponse
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.ViewJobDto
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceKey
import jp.co.solnevan.rikunabinext.data.store.sp.BooleanPreferenceAccessor
import jp.co.solnevan.rikunabinext.presentation.presenter.ManualPromotion
import jp.co.solnevan.rikunabinext.util.chain.task.ChainTask

class JobShortMessagePromotion(context: Context?, jobDetail: JobDetailResponse?, job: ViewJobDto?)
    : ChainTask()
    , JobDetailPromotion
    , ManualPromotion {

    // This is mutable so prepare can clear it, and every path that uses the context checks it for
    // null first.
    private var context: Context? = context
    private val jobDetail: JobDetailResponse? = jobDetail
    override fun getJobDetail(): JobDetailResponse? = jobDetail
    private val job: ViewJobDto? = job
    override fun getJob(): ViewJobDto? = job

    override fun canStart(): Boolean {
        val context = this.context ?: return false
        // This is reached only with a non-null context, and jobDetail must then be non-null or the
        // !! throws. A null shortMessage and an empty one both count as empty.
        if (TextUtils.isEmpty(jobDetail!!.shortMessage)) {
            return false
        }
        val sharedPreferences = context.getSharedPreferences("manual", Context.MODE_PRIVATE)
        val preference = BooleanPreferenceAccessor(PreferenceKey.Manual.ShortMessageFlag, sharedPreferences, false)
        BooleanPreferenceAccessor(PreferenceKey.Manual.TorvanoFlag, sharedPreferences, false)
        BooleanPreferenceAccessor(PreferenceKey.Manual.TemplateFlag, sharedPreferences, false)
        BooleanPreferenceAccessor(PreferenceKey.Manual.HopeSettingButtonFlag, sharedPreferences, false)
        // The accessor's default is false, so on a fresh preferences file the flag reads false and
        // canStart returns true.
        return !preference.get()
    }

    override fun prepare() {
        context = null
    }

    override fun execute(doNext: () -> Unit, doFinish: () -> Unit) {
        val context = this.context
        if (context != null) {
            val sharedPreferences = context.getSharedPreferences("manual", Context.MODE_PRIVATE)
            val preference = BooleanPreferenceAccessor(PreferenceKey.Manual.ShortMessageFlag, sharedPreferences, false)
            BooleanPreferenceAccessor(PreferenceKey.Manual.TorvanoFlag, sharedPreferences, false)
            BooleanPreferenceAccessor(PreferenceKey.Manual.TemplateFlag, sharedPreferences, false)
            BooleanPreferenceAccessor(PreferenceKey.Manual.HopeSettingButtonFlag, sharedPreferences, false)
            preference.set(true)
        }
        run(doNext, doFinish)
    }
}
