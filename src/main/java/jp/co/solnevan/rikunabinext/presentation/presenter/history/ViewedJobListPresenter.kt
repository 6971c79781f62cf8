/*
 * Combines the locally stored viewed jobs with the viewed history fetched from the web into one
 * job-ID list, newest view first, and hands it to idSpecifiedJobListUseCase to load. The two lists
 * are filled from outside by the query and use-case callbacks before requestJobList runs. The
 * outcome is published through status as Success, ApiError or OfflineError.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.history

import android.content.Context
import androidx.lifecycle.MutableLiveData
import java.util.Date
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition
import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.entity.api.api_1020.WebHistoryResponse
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.ViewJobDto
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.domain.usecase.WebHistoryUseCase
import jp.co.solnevan.rikunabinext.domain.usecase.search.IdSpecifiedJobListUseCase
import jp.co.solnevan.rikunabinext.util.log.ReproUtil

/**
 * 閲覧済み求人一覧のプレゼンター
 */
class ViewedJobListPresenter {

    /**
     * WEBからの閲覧履歴を取得するUseCase
     */
    lateinit var webHistoryUseCase: WebHistoryUseCase

    /**
     * ID指定で求人詳細を取得するUseCase
     */
    lateinit var idSpecifiedJobListUseCase: IdSpecifiedJobListUseCase

    /**
     * False until a successful job load in ViewedJobListPresenterAttachFragment2 copies the
     * result's one-one entry form flag here.
     */
    var isOneOneEntryForm = false

    /** ローカルの閲覧済み求人 */
    val viewJobDtos = arrayListOf<ViewJobDto>()

    /** WEBからの閲覧履歴 */
    val webHistories = arrayListOf<WebHistoryResponse.WebHistory>()

    /** 閲覧済み情報 */
    val status = MutableLiveData<Status>()

    /**
     * 求人詳細のリクエスト
     */
    fun requestJobList(context: Context) {
        // Checked before the network test, so a user with no history sees an empty success even
        // when offline.
        if (viewJobDtos.size <= 0 && webHistories.size <= 0) {
            // 閲覧履歴がない場合
            status.value = Status.Success(emptyList())
            return
        }
        // ネットワークの接続チェック
        if (!ReproUtil.isNetworkConnected(context)) {
            status.value = Status.OfflineError()
            return
        }

        val condition = SearchCondition()
        val jobIds = condition.jobIds
        // 閲覧ログを閲覧日時の新しい順にソート
        val pairs = mutableListOf<Pair<String?, Date?>>()
        // Only the first local entry with a matching jobId is filled in, and the shared ViewJobDto
        // objects themselves are changed.
        for (webHistory in webHistories) {
            val viewJobDto = viewJobDtos.firstOrNull {
                it.jobId == webHistory.jobId
            }
            // ローカルの閲覧日時がない場合、WEBの閲覧日時を設定
            if (viewJobDto != null && viewJobDto.lastViewTime == null) {
                viewJobDto.lastViewTime = webHistory.referenceDate()
            }
        }
        pairs.addAll(viewJobDtos.map {
            it.jobId to it.lastViewTime
        })
        pairs.addAll(webHistories.map {
            it.jobId to it.referenceDate()
        })
        // distinctBy keeps the first pair for each jobId, and local pairs are added first, so the
        // local time wins. For example, local A at 10:00, web A at 12:00 and web B at 11:00 give
        // the order B, A. Null dates sort last.
        jobIds.addAll(pairs.distinctBy { it.first }.sortedWith(compareByDescending { it.second })
                .map { it.first })
        condition.isRequiredMediationJobs = true
        idSpecifiedJobListUseCase.load(condition)
    }

    // 閲覧済み求人の表示状態
    sealed class Status {
        /** JobIdリストを表示するためのAPI取得に成功 */
        class Success(val jobList: List<CommonNListJobEntry>) : Status()

        /** JobIdリストを表示するためのAPI取得に失敗 */
        class ApiError(val errorCode: WebApiTask.ErrorCode, val error: Error?) : Status()

        /** オフラインでAPI取得ができない */
        class OfflineError : Status()
    }
}
