/*
 * Runs one of three deferred actions chosen by kind, and unpacks the three untyped constructor
 * values with casts, so a value of the wrong type fails with ClassCastException only when invoke
 * runs. Kind 0 reports the SSO login tap and then starts SSO login on the activity. Kind 1 runs a
 * block inside a job service. Any other kind reads an EldeRaTask result, may report an A/B test
 * event, registers the TOP_LINDA key and finishes the job.
 */
package app.sso2

import app.common.AbTestKey
import app.common.PairRegistry
import android.accounts.Account
import android.app.job.JobParameters
import jp.co.solnevan.rikunabinext.activity.auth.SsoLoginActivity
import jp.co.solnevan.rikunabinext.data.entity.api.api_1210.EldeRaSupportServiceResponse
import jp.co.solnevan.rikunabinext.service.log.SendMessageLogJobService
import jp.co.solnevan.rikunabinext.service.log.SendQuataToLogJobService
import app.lifecycle.EldeRaTask
import app.tracking2.SsoEvents
import app.tracking2.TrackingEvents

/**
 * The three values mean different things per kind: 0 takes activity, account, token; 1 a block,
 * job service, parameters; others a EldeRaTask, job service, parameters.
 */
class SsoBackgroundTask(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val activity = first as SsoLoginActivity

                // SSOログインボタンをタップ
                TrackingEvents.sendEvent(activity.applicationContext, SsoEvents.ssoAtLogin)
                activity.startSsoLogin(second as Account?, third as String?)
            }
            1 -> {
                // The finally makes jobFinished run whether the block returns or throws, with
                // false as its second argument.
                try {
                    (first as () -> Unit).invoke()
                } finally {
                    (second as SendMessageLogJobService).jobFinished(third as JobParameters?, false)
                }
            }
            else -> {
                // A null result, or one not flagged as already promoted, skips the event but still
                // registers the key and finishes the job.
                val response = (first as EldeRaTask).result as EldeRaSupportServiceResponse?
                // Already promoted to an interview: the TOP_LINDA A/B test case is reported.
                if (response != null && response.isAlreadyInterViewPromotion) {
                    val context = (second as SendQuataToLogJobService).applicationContext
                        ?: return
                    TrackingEvents.sendEvent(context, TrackingEvents.abTestSlot2)
                }
                PairRegistry.add(AbTestKey.AB_TEST_TOP_LINDA)
                (second as SendQuataToLogJobService).jobFinished(third as JobParameters?, false)
            }
        }
    }
}
