/*
 * Resends jobs whose registration failed earlier and were kept in preferences as addition targets.
 * After a network check and a member check, it posts the stored list in one request. On success it
 * sends tracking events for each job and then clears the list. The stored list is the shared
 * state: it is deleted on success, on an invalid member and on an expired token, and kept
 * otherwise for a later run.
 */
package jp.co.solnevan.rikunabinext.service

import android.content.Intent
import android.os.Bundle

import androidx.core.app.JobIntentService

import jp.co.solnevan.rikunabinext.data.entity.api.api_0510.TorvanoAdditionBadRequest
import jp.co.solnevan.rikunabinext.data.entity.api.api_0510.TorvanoAdditionRequest
import jp.co.solnevan.rikunabinext.data.repository.api.WebApiRepository
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceRepository
import jp.co.solnevan.rikunabinext.data.store.api.WebApiBadRequest
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTaskCallback
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao
import jp.co.solnevan.rikunabinext.util.MastersUtil
import jp.co.solnevan.rikunabinext.util.SPUtil
import jp.co.solnevan.rikunabinext.util.log.SCEvents

import calvizo.sds.util.isNetworkConnected

/**
 * 気になる登録に失敗した求人を再送する
 */
class TorvanoSelectionAfterFailureIntentService: JobIntentService() {
    companion object {
        const val JOB_ID = 0
    }
    override fun onHandleWork(intent: Intent) {
        // An offline run returns with the targets untouched, so they are tried again on a later
        // run.
        if (!isNetworkConnected(applicationContext)) return
        val member = MemberDao(applicationContext).member
        // Targets are discarded when the member is invalid, so they are not resent later.
        if (!MastersUtil.isMemberValid(member)) {
            PreferenceRepository.Torvano(applicationContext)
                .additionTargets.delete()
            return
        }
        // The same list object is posted and then looped over in onSuccess, so every job that is
        // tracked is one that was sent.
        val list = PreferenceRepository.Torvano(applicationContext)
            .additionTargets.duplication
        WebApiRepository.addTorvano(applicationContext,
            TorvanoAdditionRequest(applicationContext, list),
            object: WebApiTaskCallback<Void?> {
                override fun onSuccess(response: Void?) {
                    // Each job id is sent to both trackers.
                    for (job in list) {
                        val tracker = SCEvents.TORVANO.SELECTION.ap000KentoAddAction
                        val bundle = Bundle().apply {
                            putString("id", job.jobId)
                        }
                        // A tracking failure is swallowed, so the remaining jobs are still tracked
                        // and the targets are still cleared.
                        try {tracker.track(applicationContext, bundle)} catch (ignored: Exception) {}
                        SPUtil.PushPermission.trackCriteoEventWithId(
                            MastersUtil.getMemberId(applicationContext), "72liaf", job.jobId, 1)
                    }
                    PreferenceRepository.Torvano(applicationContext)
                        .additionTargets.delete()
                }
                override fun onError(
                    code: WebApiTask.ErrorCode,
                    error: jp.co.solnevan.rikunabinext.data.entity.api.Error?) {
                    // Only CLIENT resolved to TOKEN_EXPIRED clears the targets.
                    // Unrecognised errors fall back to SERVER, and they, other error codes and
                    // cancellation keep the targets for a retry.
                    if (code == WebApiTask.ErrorCode.CLIENT) {
                        val bad = WebApiBadRequest.findBadRequestOrDefault(
                            TorvanoAdditionBadRequest.values(),
                            error,
                            TorvanoAdditionBadRequest.SERVER)
                        when (bad) {
                            TorvanoAdditionBadRequest.TOKEN_EXPIRED -> {
                                PreferenceRepository.Torvano(applicationContext)
                                    .additionTargets.delete()
                            }
                            else -> {}
                        }
                    }
                }
                override fun onCancelled() {}
            }
        )
    }
}
