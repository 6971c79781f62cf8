/*
 * Runs the short-message manual promotion on a mediation job detail for logged-in members whose
 * received approach carries a short message. canStart checks the context, login, the message and
 * ShortMessageFlag, in that order. execute sets ShortMessageFlag to true and then calls run.
 * JobShortMessagePromotion reads and writes the same key in the same "manual" preferences file, so
 * once either promotion has run, both stop passing canStart.
 */
package jp.co.solnevan.rikunabinext.util.chain.mediation.detail

import android.content.Context
import android.text.TextUtils
import jp.co.solnevan.rikunabinext.data.entity.api.api_0440.MediationJobDetailResponse
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.ViewJobDto
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceKey
import jp.co.solnevan.rikunabinext.data.store.sp.BooleanPreferenceAccessor
import jp.co.solnevan.rikunabinext.presentation.presenter.ManualPromotion
import jp.co.solnevan.rikunabinext.util.MastersUtil
import jp.co.solnevan.rikunabinext.util.chain.task.ChainTask

class MediationShortMessagePromotion(context: Context?, jobDetail: MediationJobDetailResponse?, viewJob: ViewJobDto)
    : ChainTask()
    , ManualPromotion
    , MediationDetailPromotion {

    private var context: Context? = context
    private val jobDetail: MediationJobDetailResponse? = jobDetail
    private val job: ViewJobDto? = viewJob
    override fun getJob(): ViewJobDto? = job

    override fun canStart(): Boolean {
        val context = this.context ?: return false
        if (!MastersUtil.isMemberLoggedIn(context)) {
            return false
        }
        // A null receivedApproach or a null shortMessage returns false here, but jobDetail itself
        // must be non-null or the !! throws.
        val message = jobDetail!!.receivedApproach?.shortMessage ?: return false
        if (TextUtils.isEmpty(message)) {
            return false
        }
        val sharedPreferences = context.getSharedPreferences("manual", Context.MODE_PRIVATE)
        val preference = BooleanPreferenceAccessor(PreferenceKey.Manual.ShortMessageFlag, sharedPreferences, false)
        BooleanPreferenceAccessor(PreferenceKey.Manual.TorvanoFlag, sharedPreferences, false)
        BooleanPreferenceAccessor(PreferenceKey.Manual.TemplateFlag, sharedPreferences, false)
        BooleanPreferenceAccessor(PreferenceKey.Manual.HopeSettingButtonFlag, sharedPreferences, false)
        // This returns true only while the flag still reads its default of false.
        return !preference.get()
    }

    override fun prepare() {
        context = null
    }

    override fun execute(doNext: () -> Unit, doFinish: () -> Unit) {
        val context = this.context
        // The flag is written only while the context is still held, and run is called either way.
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
