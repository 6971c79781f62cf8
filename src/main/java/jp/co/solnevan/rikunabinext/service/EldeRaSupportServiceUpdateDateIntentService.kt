/*
 * Posts the CAREER_CHANGE_SUPPORT_SERVICE_UPDATE_DATE request in the background, but only when the
 * device is online and the stored member passes MastersUtil.isMemberValid. The body is an
 * EldeRaSupportServiceUpdateDateRequest built from the member's token, with null turned into an
 * empty string. A TRANSACTION-ID header of RNNand- followed by 16 random characters is added
 * before execute. All three callbacks are empty, so the outcome is dropped and nothing is retried.
 */
package jp.co.solnevan.rikunabinext.service

import android.content.Intent
import androidx.core.app.JobIntentService
import java.security.SecureRandom
import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.entity.api.api_1220.EldeRaSupportServiceUpdateDateRequest
import jp.co.solnevan.rikunabinext.data.store.api.WebApiConstants
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTaskCallback
import jp.co.solnevan.rikunabinext.data.store.api.parser.EmptyResponseParser
import jp.co.solnevan.rikunabinext.util.MastersUtil
import calvizo.sds.util.isNetworkConnected
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao

class EldeRaSupportServiceUpdateDateIntentService : JobIntentService() {
    override fun onHandleWork(intent: Intent) {
        applicationContext.let {
            if (!isNetworkConnected(it)) return
            MemberDao(it).getMember()
                .takeIf { member -> MastersUtil.isMemberValid(member) }
                ?.let { member ->
                    WebApiTask(
                            WebApiConstants.URLS.CAREER_CHANGE_SUPPORT_SERVICE_UPDATE_DATE,
                            EmptyResponseParser(),
                            EldeRaSupportServiceUpdateDateRequest(member.token.orEmpty()).toJson(),
                            "application/json"
                    ).apply {
                        // TRANSACTION-ID 用に16桁のランダム英数字を生成
                        val random = SecureRandom()
                        // Each of the 16 positions takes one of 36 digits or uppercase letters
                        // from SecureRandom, giving headers like RNNand-4F0QZ81KD2M7XB3C.
                        val sb = StringBuilder(16)
                        for (i in 0 until 16) {
                            sb.append("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"[random.nextInt(36)])
                        }
                        requestBuilder.header("TRANSACTION-ID", "RNNand-$sb")
                        // Content-Type is set on the builder as well as passed to the WebApiTask
                        // constructor.
                        requestBuilder.header("Content-Type", "application/json")
                    }.execute(object : WebApiTaskCallback<Unit> {
                        override fun onSuccess(response: Unit) {

                        }

                        override fun onError(code: WebApiTask.ErrorCode, error: Error?) {

                        }

                        override fun onCancelled() {

                        }
                    })
                }
        }
    }

    companion object {
        const val jobId: Int = 0
    }
}
