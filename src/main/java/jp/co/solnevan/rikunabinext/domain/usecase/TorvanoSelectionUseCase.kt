/*
 * Manages a paged card list in which the user picks jobs and then submits the picks once.
 * loadNextPage widens the visible window ten jobs at a time, up to two pages, and selectJob turns
 * a visible card into an entry in selectedEntities. submitSelection sends that list: on success it
 * logs each job and clears the stored pending list, and when offline or on most failures it stores
 * the list in preferences. submitTask blocks overlapping submissions.
 */
package jp.co.solnevan.rikunabinext.domain.usecase

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.ViewModel
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.entity.api.api_0510.TorvanoAdditionBadRequest
import jp.co.solnevan.rikunabinext.data.entity.api.api_0510.TorvanoAdditionEntity
import jp.co.solnevan.rikunabinext.data.entity.api.api_0510.TorvanoAdditionRequest
import jp.co.solnevan.rikunabinext.data.repository.api.WebApiRepository
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceRepository
import jp.co.solnevan.rikunabinext.data.store.api.WebApiBadRequest
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTaskCallback
import jp.co.solnevan.rikunabinext.util.MastersUtil
import jp.co.solnevan.rikunabinext.util.SPUtil
import jp.co.solnevan.rikunabinext.util.log.SCEvents
import calvizo.sds.util.isNetworkConnected

internal class TorvanoSelectionUseCase : ViewModel() {
    companion object {
        /**
         * Page size in jobs. It also sets the two-page cap of 20 in loadNextPage and the window
         * offset in selectJob.
         */
        private const val PAGE_JOB_COUNT = 10
    }

    /** 選択済みの記カードのリスト */
    var selectedEntities = ArrayList<TorvanoAdditionEntity>()

    /** 選択済みであることを示すフラグ */
    var selectionSubmitted = false

    /** 選択済み件数 */
    var selectedCount = 0

    /** 現在表示しているページのindex */
    var pageIndex: Int = 0

    /** 記カード一覧 */
    val jobList = ArrayList<CommonNListJobEntry>()

    /** 現在取得済みの記カード */
    var displayCount = PAGE_JOB_COUNT
        private set

    /** 記入力を追加するタスク */
    private var submitTask: WebApiTask<Void?>? = null

    /**
     * 次ページで記ボタンリスト画面の表示に必要なパラメータを内部で準備する
     * @return 処理結果 true: 次ページを表示できる, false: もう表示できるページがない
     */
    fun loadNextPage():Boolean {
        // 選択済みのものある場合は次ページを読み込まない
        if (selectedEntities.isNotEmpty()) {
            // Returns before pageIndex or displayCount change, so a selection freezes the current
            // window.
            return false
        }
        // 次ページを自動複数読み込みしない、また、10件単位で読む
        pageIndex ++
        displayCount += PAGE_JOB_COUNT
        // 次ページがない場合は、UIの操作を止める
        if (displayCount > (PAGE_JOB_COUNT *2) // 次ページ取得の最大件数を超えた場合
            || displayCount > jobList.size // 次ページを取得できない場合
        ) {
            // pageIndex and displayCount have already advanced by this point. For example,
            // starting from 10, the first call moves to 20 and returns true if jobList holds at
            // least 20 jobs; the second call moves to 30 and returns false because 30 > 20.
            return false
        }
        return true
    }

    /**
     * 指定したindexの記カードに記を選択する
     * 選択するindexは現在表示されている案件リストに対してのindex
     * 選択した案件は[selectedEntities]に記録する
     * @param index 表示されている案件リストに含まれるindex
     */
    fun selectJob(index: Int) {
        // 選択したカードが表示範囲にない場合は処理しない
        if (index < 0 || displayCount <= index) {
            return
        }
        // 現在取得済みまで配列のindexを算出
        val realIndex = (index + displayCount - PAGE_JOB_COUNT)
        // 既に選択されている場合は処理しない
        val job = jobList[realIndex]
        // realIndex offsets the visible index by the pages before the current one; for example,
        // displayCount 20 and index 3 give jobList[13]. A job whose jobId is already in
        // selectedEntities is not added again.
        if (null != selectedEntities.find { it.jobId == job.jobId}) {
            return
        }
        // Null corpCode and windowCode become empty strings, and a null welcomeNew becomes false.
        selectedEntities.add(TorvanoAdditionEntity(
            job.corpCode.orEmpty(),
            job.windowCode.orEmpty(),
            job.jobId,
            job.title.settingName,
            job.title.employmentCode,
            job.title.welcomeNew ?: false
        ))
    }

    /**
     * 選択済みの記リストを送信する
     * 送信できない場合はローカルの永久保存領域に保存する
     */
    fun submitSelection(context: Context,
                        onSubmitted: (Int)->Unit,
                        onDone: ()->Unit){

        // 現在記追加処理を実行中の場合は処理しない
        if (null != submitTask) {
            // A submission already in flight makes this return without calling onSubmitted or
            // onDone.
            return
        }
        // 選択されたものがない場合は処理しない
        val additionTargets = selectedEntities
        // additionTargets is the same list object as selectedEntities, not a copy, so later
        // changes to selectedEntities also appear in it.
        if (additionTargets.isEmpty()) {
            onDone()
            return
        }
        // ネットワーク接続の確認
        if (!isNetworkConnected(context)) {
            // ネットワーク接続状態でない場合はローカルに保存し保留にする
            PreferenceRepository.Torvano(context).additionTargets.save(additionTargets)
            // When offline, the picks are stored as pending and submitTask stays null, so a later
            // call can try again.
            onDone()
            return
        }
        // 記登録依頼
        submitTask = WebApiRepository.addTorvano(
            context,
            TorvanoAdditionRequest(context, additionTargets),
            object : WebApiTaskCallback<Void?> {
            // A cancelled request is handled as an OTHER error, so the picks end up stored as
            // pending.
            override fun onCancelled() {
                // エラーで回収する
                onError(WebApiTask.ErrorCode.OTHER, Error(emptyList()))
            }

            override fun onError(code: WebApiTask.ErrorCode, error: Error?) {
                submitTask = null
                selectionSubmitted = false
                // Every failure resets the submitted flag and count, and submitTask is cleared
                // first so a new submission is allowed.
                selectedCount = 0
                when (code) {
                    // ネットワークエラーの場合はローカルに保留リストを保存
                    WebApiTask.ErrorCode.NETWORK -> {
                        // ○pi処理完了後の再開のために保留リストにする
                        PreferenceRepository.Torvano(context).additionTargets.save(additionTargets)
                        onDone()
                    }
                    // Bad Requestの場合は原因により異なる処理をする
                    WebApiTask.ErrorCode.CLIENT -> {
                        // The error is matched against the TorvanoAdditionBadRequest values, with
                        // SERVER passed as the fallback cause.
                        val cause = WebApiBadRequest.findBadRequestOrDefault(
                            TorvanoAdditionBadRequest.values(),
                            error,
                            TorvanoAdditionBadRequest.SERVER
                        )
                        // Only an expired token skips storing the picks; every other failure path
                        // stores them as pending.
                        when (cause) {
                            // 認証エラーの場合は何もしない
                            TorvanoAdditionBadRequest.TOKEN_EXPIRED -> {
                                // 認証が無効なため何もしない
                                onDone()
                            }
                            // 認証エラー以外の場合は保留リストに積む
                            else -> {
                                // ○pi処理完了後の再開のために保留リストにする
                                PreferenceRepository.Torvano(context).additionTargets.save(additionTargets)
                                onDone()
                            }
                        }
                    }
                    else -> {
                        // ○pi処理完了後の再開のために保留リストにする
                        PreferenceRepository.Torvano(context).additionTargets.save(additionTargets)
                        onDone()
                    }
                }
            }

            override fun onSuccess(result: Void?) {
                // 登録成功 ログ送信
                submitTask = null
                selectionSubmitted = true
                selectedCount = additionTargets.size
                for (entity in additionTargets){
                    // ♢ログ
                    val tracker = SCEvents.TORVANO.SELECTION.torvanoAtKentoAddAction
                    val bundle = Bundle().apply {
                        putString("id", entity.jobId)
                    }
                    // Tracking exceptions are swallowed, so one failed log does not stop the loop
                    // or the success handling below.
                    try {
                        tracker.track(context, bundle)
                    } catch (e: Exception) {

                    }
                    // A second tracking event is sent for each job id together with the member id.
                    SPUtil.PushPermission.trackCriteoEventWithId(
                        MastersUtil.getMemberId(context),
                        "72liaf",
                        entity.jobId,
                        1)
                }

                // 登録済みは同期済みの保留リストをクリアにする
                PreferenceRepository.Torvano(context).additionTargets.clear()
                // The stored pending list has just been cleared because this submission succeeded.
                // onSubmitted receives the number of jobs sent.
                onSubmitted(selectedCount)
            }
        })

    }

    /**
     * onCleared : ViewModelが破棄されるタイミングで呼ばれる
     * 記入力リクエストを破棄
     */
    override fun onCleared() {
        MastersUtil.cancelWebApiTask(submitTask)
        submitTask = null
    }
}
