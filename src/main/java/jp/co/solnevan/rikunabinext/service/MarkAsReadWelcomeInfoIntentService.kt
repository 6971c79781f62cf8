/*
 * Tells the server that the welcome information of a batch of job entries has been read.
 * enqueueMarkAsReadJobs copies the list into a JobData, wraps it with Parceler into the extras and
 * hands it to AbTestUtil for scheduling. onHandleWork later unwraps it, checks the stored member
 * and posts one JSON request whose result is ignored.
 */
package jp.co.solnevan.rikunabinext.service

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils

import androidx.core.app.JobIntentService

import java.security.SecureRandom
import java.util.ArrayList

import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.data.entity.api.api_0560.MarkAsReadWelcomeInfoRequest
import jp.co.solnevan.rikunabinext.data.store.api.WebApiConstants
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTaskCallback
import jp.co.solnevan.rikunabinext.data.store.api.parser.EmptyResponseParser
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao
import jp.co.solnevan.rikunabinext.util.AbTestUtil
import jp.co.solnevan.rikunabinext.util.JobComponent
import jp.co.solnevan.rikunabinext.util.MastersUtil

import org.parceler.Parcel
import org.parceler.Parcels

/**
 * 求人のウェルカム情報を既読にする
 */
class MarkAsReadWelcomeInfoIntentService: JobIntentService() {
    companion object {
        private const val EXTRA_KEY_JOB_DATA = "jobData@MarkAsReadWelcomeInfoIntentService"

        fun enqueueMarkAsReadJobs(context: Context?, jobList: List<CommonNListJobEntry>) {
            val component = JobComponent.MarkAsReadWelcomeInfo
            val extras = Bundle().apply {
                putParcelable(EXTRA_KEY_JOB_DATA, Parcels.wrap(JobData(ArrayList(jobList))))
            }
            // A null context drops the batch without scheduling anything.
            AbTestUtil.SearchResultHopeRegister.enqueueJobComponentWithExtras(context ?: return, component, extras)
        }
    }

    @Parcel data class JobData(val jobList: ArrayList<CommonNListJobEntry>)

    override fun onHandleWork(intent: Intent) {
        val context = applicationContext ?: return

        val jobWrapper = intent.getParcelableExtra<Parcelable>(EXTRA_KEY_JOB_DATA) ?: return
        /**
         * An absent, unreadable or empty list ends the work before any database or network access.
         */
        val jobData = Parcels.unwrap<JobData?>(jobWrapper)?.takeIf { it.jobList.isNotEmpty() } ?: return

        val member = MemberDao(context).member
        /**
         * The member's token is sent as the access token, so the request is made only for a valid
         * member.
         */
        if (!MastersUtil.isMemberValid(member)) return

        val request = MarkAsReadWelcomeInfoRequest(
            accessToken = member!!.token.orEmpty(),
            rqmtIdInfo = jobData.jobList.filter {
                // An entry needs both a job id and a publish requirement category code; entries
                // lacking either are left out, which can leave the request with an empty list.
                !TextUtils.isEmpty(it.jobId) && !it.title?.publishRequirementCategoryCode.isNullOrEmpty()
            }.map {
                MarkAsReadWelcomeInfoRequest.RqmtIdInfo(
                    it.jobId!!,
                    it.title?.publishRequirementCategoryCode)
            })

        // 接頭辞 + 英大文字・数字16桁のランダム文字列
        val random = SecureRandom()
        /**
         * nextInt(36) indexes the 36-character alphabet, so each position is equally likely, and a
         * new id is made on every run of the work.
         */
        val randomPart = StringBuilder(16)
        for (i in 0 until 16) {
            randomPart.append("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"[random.nextInt(36)])
        }
        val transactionId = "RNNand-" + randomPart.toString()

        /**
         * The callbacks are empty, so a failed post is neither retried nor reported; the
         * TRANSACTION-ID header carries the id built above.
         */
        WebApiTask<Unit>(
            WebApiConstants.URLS.MARK_AS_READ_WELCOME_INFO,
            EmptyResponseParser(),
            request.toJson(),
            "application/json")
            .apply { requestBuilder.header("TRANSACTION-ID", transactionId) }
            .apply { requestBuilder.header("Content-Type", "application/json") }
            .execute(object: WebApiTaskCallback<Unit> {
                override fun onCancelled() {}
                override fun onSuccess(response: Unit) {}
                override fun onError(code: WebApiTask.ErrorCode, error: jp.co.solnevan.rikunabinext.data.entity.api.Error?) {}
            })
    }
}
