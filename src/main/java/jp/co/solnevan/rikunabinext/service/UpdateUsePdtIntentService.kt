/*
 * Background work that copies the PDT usage value from the UltraC API result into the locally
 * stored member record. It returns early unless a member is logged in, then calls
 * WebApiService.getUltraC. In onSuccess it reads the member through MemberDao, sets isUsePdt and
 * saves the member back. Nothing is written when the result or the stored member is null, or on
 * cancellation or error.
 */
package jp.co.solnevan.rikunabinext.service

import android.content.Intent
import androidx.core.app.JobIntentService
import jp.co.solnevan.rikunabinext.data.entity.UltraCDto
import jp.co.solnevan.rikunabinext.data.store.api.ApiTask
import jp.co.solnevan.rikunabinext.data.store.api.WebApiService
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao
import jp.co.solnevan.rikunabinext.util.MastersUtil

/**
 * ultraCからPDT利用有無を取得し、会員情報を更新する。
 */
class UpdateUsePdtIntentService : JobIntentService() {

    override fun onHandleWork(intent: Intent) {

        val context = applicationContext ?: return

        // 会員ログインしていない場合は処理しない
        if (!MastersUtil.isMemberLoggedIn(context)) return

        // The service itself is the context for the request, while the callback builds MemberDao
        // from the application context.
        WebApiService.getUltraC(this, object : ApiTask.ApiTaskCallback<UltraCDto> {
            override fun onSuccess(result: UltraCDto?) {
                val ultraC = result as UltraCDto?

                /** 会員DB */
                val dao = MemberDao(context)

                /** 会員 */
                val member = dao.getMember()

                // PDT利用有無を会員情報に保存する
                if (ultraC != null && member != null) {
                    member.isUsePdt = ultraC.isPdt
                    dao.saveMember(member)
                }
            }

            override fun onCancelled() {
            }

            override fun onError(errorCode: Int, errorType: Int) {
            }
        })
    }

    companion object {

        const val JOB_ID = 0
    }
}
