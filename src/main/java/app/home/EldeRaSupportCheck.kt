/*
 * Decides, for kind 0, whether the support-service promotion should run, and otherwise ends the
 * chain step at once. It reads the response of the chain's dialog task and needs the
 * already-registered flag, a day limit from pendingValue and a display ratio. It then checks the
 * days since the last promotion date and samples by the current millisecond. Any failed check
 * calls complete(). A passing check picks a path from a stored preference.
 */
package app.home

import app.dynamite.LoaderUtils
import app.settings.ReviewPrefs
import jp.co.solnevan.rikunabinext.data.entity.api.api_1210.EldeRaSupportServiceResponse
import jp.co.solnevan.rikunabinext.util.chain.home.EldeRaSupportServiceTaskChain
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class EldeRaSupportCheck(
    @JvmField val chain: EldeRaSupportServiceTaskChain,
    @JvmField val kind: Int
) : Function0<Unit> {

    override fun invoke() {
        if (kind != 0) {
            chain.complete()
            return
        }

        val task = chain.dialogTask
        val resp = task?.result as EldeRaSupportServiceResponse?
        val alreadyService = resp?.isAlreadyEldeRaSupportService == true

        // A missing response, or one not flagged as already registered, ends the step without a
        // promotion.
        if (resp == null || !alreadyService) {
            chain.complete()
            return
        }

        val limitDay = chain.pendingValue
        val lastDateStr = resp.promotionLastDate
        val ratioStr = resp.promotionDisplayRatio

        val needPromotionCheck = when {
            limitDay == null || ratioStr.isNullOrEmpty() -> false
            lastDateStr.isNullOrEmpty() -> {
                // No last date: check milliseconds
                val calendar = Calendar.getInstance()
                calendar.time = LoaderUtils.now()
                // With no last date, only sampling decides: the millisecond (0–999) must be below
                // ratio×10, so a ratio of 30 passes when it is under 300, about 30% of runs.
                calendar.get(Calendar.MILLISECOND) < ratioStr!!.toInt() * 10
            }
            else -> {
                var parsedDate: Date? = null
                try {
                    val format = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.JAPANESE)
                    parsedDate = format.parse(lastDateStr)
                } catch (e: ParseException) {
                    // ignore
                }
                // A date that fails to parse leaves parsedDate null and skips the promotion, as
                // does too little elapsed time: a limit of 7 with 3 days elapsed gives false.
                if (parsedDate == null || LoaderUtils.daysSince(parsedDate) < limitDay) {
                    false
                } else {
                    val calendar = Calendar.getInstance()
                    calendar.time = LoaderUtils.now()
                    calendar.get(Calendar.MILLISECOND) < ratioStr!!.toInt() * 10
                }
            }
        }

        if (!needPromotionCheck) {
            chain.complete()
            return
        }

        // Preferences need a context, so a missing host activity ends the step.
        val context = chain.hostActivity?.applicationContext
        if (context == null) {
            chain.complete()
            return
        }

        val prefs = ReviewPrefs(context)
        // If the flag is set, the primary task source runs and the group is completed. Otherwise
        // the member token is loaded, and complete() is not called here.
        if (prefs.showEldeRaSupportService.getValue()) {
            chain.primaryTaskSource()
            chain.completeGroup()
        } else {
            chain.permissionViewModel.loadMemberToken(context)
        }
    }
}
