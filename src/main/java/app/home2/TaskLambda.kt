package app.home2

import android.app.job.JobParameters
import android.content.Context
import android.os.Bundle
import app.eldera.QuataToSupportDialogFragment
import app.common.AbTestKey
import app.common.PairRegistry
import app.connection.ConnectionViewModel
import app.lifecycle.DeviceRegistrationTask
import app.lifecycle.TaskBase
import app.lifecycle.UpdateTask
import app.logjob.TaskFailureHandler
import app.measurement.MeasurementPayload
import app.notify.BackgroundTask
import jp.co.solnevan.rikunabinext.data.entity.api.api_0110.OfferMessageUnreadCountResponse
import jp.co.solnevan.rikunabinext.util.AbTestUtil
import jp.co.solnevan.rikunabinext.data.entity.api.api_1010.ResumeInfo
import app.tracking2.TrackingEvents
import app.util.dispatch.AldeRaDialog
import app.mailpermission.MailPermissionFailed
import app.offerpermission.OfferPermissionFailed
import home.notification.MailPermissionViewModel
import jp.co.solnevan.rikunabinext.data.entity.api.api_1210.EldeRaSupportServiceResponse
import jp.co.solnevan.rikunabinext.data.entity.ui.home.HomeNotificationInfoEntity
import jp.co.solnevan.rikunabinext.fragment.home.QuataToDialogFragment
import jp.co.solnevan.rikunabinext.service.log.SendMessageLogJobService
import jp.co.solnevan.rikunabinext.service.log.SendQuataToLogJobService
import jp.co.solnevan.rikunabinext.service.log.TotalApplyApplicationLogJobService
import jp.co.solnevan.rikunabinext.util.chain.home.QuataToSupportTaskChain

/**
 * kind selects the action. target and argument are cast differently for each kind, so callers must
 * pass the types that branch expects.
 */
class TaskLambda(private val kind: Int, private val target: Any?, private val argument: Any?) :
    Function0<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (kind) {
            // The LinkedHashSet ignores a listener that was already added.
            0 -> (target as NetworkMonitor).listeners.add(argument as Function1<Boolean, Unit>)
            1 -> {
                val viewModel = target as MailPermissionViewModel
                viewModel.task = null
                val liveData = viewModel.stateLiveData
                (argument as UpdateTask).errorKind!!
                liveData.value = MailPermissionFailed()
            }
            2 -> {
                val viewModel = target as ConnectionViewModel
                viewModel.subscription = null
                val liveData = viewModel.stateLiveData
                (argument as UpdateTask).errorKind!!
                liveData.value = OfferPermissionFailed()
            }
            3 -> {
                val alertDialog = target as AldeRaDialog
                val notificationInfo = argument as HomeNotificationInfoEntity
                alertDialog.openLink(notificationInfo.url, notificationInfo.id)
            }
            4 -> {
                val jobService = target as SendMessageLogJobService
                val resumeInfo = (argument as DeviceRegistrationTask).result as ResumeInfo?
                jobService.openOfferPublished = resumeInfo?.openOfferPublished
                // The latch is counted down even when the result is null, so the waiting job is
                // still released.
                jobService.latch.countDown()
            }
            5 -> {
                val resume = (target as UpdateTask).result as OfferMessageUnreadCountResponse?
                val extractPtn = resume?.extractPtn
                // Sum of all unread counts; unparsable counts are treated as 0
                val total = extractPtn?.map { it.count.toIntOrNull() ?: 0 }?.reduce { sum, value -> sum + value }
                // Agent offers count only when the first entry with rcvAgentOfferKbn "0" has a
                // count above zero. For example, counts "2", "x" and "3" give a total of 5.
                val agentOfferCount = extractPtn?.firstOrNull { it.rcvAgentOfferKbn == "0" }?.count?.toIntOrNull()
                val hasAgentOffer = agentOfferCount != null && agentOfferCount > 0
                val jobService = argument as SendMessageLogJobService
                // Counts are stored only when the response carries an extractPtn list.
                if (total != null) {
                    jobService.messageCounts = Pair(total, hasAgentOffer)
                }
                // This is the second of the two countdowns the waiting branch expects.
                jobService.latch.countDown()
            }
            6 -> {
                val jobService = target as SendMessageLogJobService
                val context = argument as Context
                val resumeTask = DeviceRegistrationTask(context, 1)
                // Both tasks start before the await, so they run concurrently.
                TaskBase.start(resumeTask, TaskLambda(4, jobService, resumeTask), TaskFailureHandler(jobService, 0))
                val countTask = UpdateTask(context)
                TaskBase.start(countTask, TaskLambda(5, countTask, jobService), TaskFailureHandler(jobService, 1))
                // Blocks until both tasks above have reported back
                jobService.latch.await()
                val published = jobService.openOfferPublished
                val counts = jobService.messageCounts
                // A log is sent only when counts arrived. The agent-offer flag is passed only when
                // the offer is published.
                if (published == true && counts != null) {
                    SendMessageLogJobService.sendUnreadMessageLog(context, counts.first, counts.second)
                } else if (published == false && counts != null) {
                    SendMessageLogJobService.sendUnreadMessageLog(context, counts.first, null)
                } else if (published == null && counts != null) {
                    SendMessageLogJobService.sendUnreadMessageLog(context, counts.first, null)
                }
            }
            7 -> {
                val jobService = target as SendQuataToLogJobService
                // false means the job is not rescheduled.
                jobService.jobFinished(argument as JobParameters, false)
            }
            8 -> {
                val jobService = target as TotalApplyApplicationLogJobService
                jobService.jobFinished(argument as JobParameters, false)
            }
            9 -> {
                val loader = target as BackgroundTask
                // A cancelled loader drops the payload and resets instead of delivering it.
                if (!loader.cancelled) {
                    loader.deliverResult((argument as MeasurementPayload).data)
                } else {
                    loader.reset()
                }
            }
            else -> {
                val chain = target as QuataToSupportTaskChain
                val applicationContext = chain.hostActivity?.applicationContext
                // Without a context the chain skips this step.
                if (applicationContext == null) {
                    chain.complete()
                } else {
                    val abTestKey = AbTestKey.AB_TEST_TOP_LINDA
                    // The A/B test exposure is tracked only once
                    if (!PairRegistry.contains(abTestKey)) {
                        TrackingEvents.sendEvent(applicationContext, TrackingEvents.abTestSlot2)
                        PairRegistry.add(abTestKey)
                    }
                    val response = (chain.subscription?.result as EldeRaSupportServiceResponse?)
                        ?.takeIf { it.isAlreadyInterViewPromotion }
                    if (response == null) {
                        chain.complete()
                    } else {
                        val interviewUrl = response.interviewUrl
                        // Without an interview URL no dialog is shown, but the chain still
                        // completes.
                        if (interviewUrl != null) {
                            val testCase = argument as String
                            val dialog = QuataToSupportDialogFragment()
                            val bundle = Bundle()
                            AbTestUtil.SearchResultHopeRegister.putFragmentArguments(
                                bundle,
                                QuataToDialogFragment.Companion.Arguments(interviewUrl, testCase),
                            )
                            dialog.arguments = bundle
                            // The dialog is stored on the chain before onShowDialog is invoked.
                            chain.dialog = dialog
                            chain.onShowDialog.invoke(dialog)
                        }
                        chain.complete()
                    }
                }
            }
        }
        return Unit
    }
}
