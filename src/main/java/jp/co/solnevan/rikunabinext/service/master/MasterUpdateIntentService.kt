/*
 * Runs the actual master update and reports progress and the result as broadcasts. onHandleWork
 * announces DoingUpdate, then builds a MasterUpdateUseCase whose callback turns completion into
 * UpdateSuccessAction and any error into FAILURE_UPDATE. It then clears the use case's API tasks
 * and search state. Finally it feeds the stored resume status through MasterGetParser into
 * updateMasterTables, which drives the callback.
 */
package jp.co.solnevan.rikunabinext.service.master

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.core.app.JobIntentService

import jp.co.solnevan.rikunabinext.data.repository.file.FileRepository
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.data.store.api.parser.MasterGetParser
import jp.co.solnevan.rikunabinext.domain.repository.IRepository
import jp.co.solnevan.rikunabinext.domain.usecase.master.MasterUpdateUseCase
import jp.co.solnevan.rikunabinext.receiver.master.MasterUpdateStatusReceiver
import jp.co.solnevan.rikunabinext.util.MastersUtil

import org.json.JSONException

/**
 * マスタ更新のためのサービス
 */
class MasterUpdateIntentService : JobIntentService() {

    /** リポジトリ */
    val repository: IRepository

    init {
        repository = FileRepository()
    }

    /**
     * 処理開始.
     *
     * @param intent インテント
     */
    public override fun onHandleWork(intent: Intent) {
        // Without an application context, neither the DoingUpdate status nor any result is
        // broadcast.
        val context: Context = applicationContext ?: return
        val status = MasterUpdateStatusReceiver.Status.DoingUpdate.instance
        val intent = Intent()
        intent.action = status.intentAction.actionName
        intent.putExtras(status.extras)
        context.sendBroadcast(intent)

        val muuc = MasterUpdateUseCase(context, object : MasterUpdateUseCase.Callback {
            override fun onComplete() {
                repository.hasResume(context)
                // 処理の成功を通知して終了する
                val extras =
                    Bundle.EMPTY
                val intentOuter = Intent()
                intentOuter.action = "jp.co.solnevan.rikunabinext.service.master.UpdateSuccessAction"
                intentOuter.putExtras(extras)
                context.sendBroadcast(intentOuter)
            }

            override fun onError2(errorCode: Int, detail: Int) {
                // 処理の失敗を通知して終了する
                val clearCode = WebApiTask.ErrorCode.OTHER
                val extras = Bundle()
                extras.putSerializable("errorCode@MasterUpdateStatusReceiver.Status", clearCode)
                // Failures are reported under FAILURE_UPDATE, kept apart from the FAILURE_CHECK
                // used by the check service, with the same errorCode extra key.
                val action = MasterUpdateStatusReceiver.IntentAction.FAILURE_UPDATE
                val intent = Intent()
                intent.action = action.actionName
                intent.putExtras(extras)
                context.sendBroadcast(intent)
            }
        })

        // マスタ更新処理を実行
        MastersUtil.cancelApiTask(muuc.wishConditionTask)
        muuc.wishConditionTask = null
        MastersUtil.cancelApiTask(muuc.historyTask)
        muuc.historyTask = null
        MastersUtil.cancelApiTask(muuc.updateWishConditionTask)
        muuc.updateWishConditionTask = null
        MastersUtil.cancelApiTask(muuc.updateHistoryTask)
        muuc.updateHistoryTask = null
        muuc.searchCondition = null
        muuc.searchHistories = null

        // The stored resume status is the input here. When it is null, parsing is skipped and the
        // code goes straight to notifyCallback. Otherwise it is parsed as a master API response
        // and stored in masterResponse before updateMasterTables runs.
        val resume = muuc.repository.getResumeStatus(muuc.context)
        val status1 = resume
        if (status1 == null) {
            muuc.notifyCallback()
        } else {
            val parser = MasterGetParser()
            try {
                muuc.masterResponse = parser.parseJson(status1)
                muuc.updateMasterTables()
            } catch (e: JSONException) {
                // A parse failure reports onError2(-3, 1). onError2 ignores both codes and always
                // broadcasts FAILURE_UPDATE with OTHER.
                if (muuc.callback != null) {
                    muuc.callback?.onError2(-3, 1)
                }
            }

        }
    }
}
