/*
 * Fetches the template text list as a SendMessageInputTemplateDto through
 * WebApiService.getSendMessageInputTemplate, as one step of a CallApiTask chain. It needs no token
 * or context. startRequest keeps the task so that cancelRequest can stop it.
 */
package jp.co.solnevan.rikunabinext.util.chain.api

import jp.co.solnevan.rikunabinext.data.entity.mp.templete.SendMessageInputTemplateDto
import jp.co.solnevan.rikunabinext.data.store.api.ApiTask
import jp.co.solnevan.rikunabinext.data.store.api.WebApiService
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.util.MastersUtil

/**
 * テンプレート文章一覧取得
 */
class GetTemplate : CallApiTask<SendMessageInputTemplateDto>() {

    private var request: ApiTask<SendMessageInputTemplateDto>? = null

    override fun startRequest(doNext: () -> Unit, doFinish: () -> Unit, doError: () -> Unit) {
        request = WebApiService.getSendMessageInputTemplate(
                object : ApiTask.ApiTaskCallback<SendMessageInputTemplateDto> {

                    override fun onCancelled() {
                        // Cancellation passes only doNext to finish, so neither doFinish nor
                        // doError is handed on.
                        finish(doNext)
                    }

                    override fun onError(errorCode: Int, subCode: Int) {
                        // The numeric codes from the callback are not kept, so any failure is
                        // reported as OTHER with a null error.
                        this@GetTemplate.errorCode = WebApiTask.ErrorCode.OTHER
                        this@GetTemplate.error = null
                        finish(doNext, doError)
                    }

                    override fun onSuccess(data: SendMessageInputTemplateDto?) {
                        this@GetTemplate.result = data
                        finish(doNext, doFinish)
                    }
                })
    }

    override fun cancelRequest() {
        MastersUtil.cancelApiTask(request)
        request = null
    }

}
