/*
 * Runs a recommended-job search sorted by topic and keeps the jobs that pass the job tag and
 * show/modify filters as the dialog list. One search task is held so that onCancel can stop it.
 * The callback reports success only after two checks: the unfiltered result must be non-empty, and
 * so must the filtered one. No one-to-one form flag is kept here.
 */
package jp.co.solnevan.rikunabinext.domain.usecase.home.dialog

import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition
import jp.co.solnevan.rikunabinext.data.entity.TotalSearchResult
import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.repository.api.WebApiRepository
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTaskCallback
import jp.co.solnevan.rikunabinext.presentation.presenter.home.dialog.HomeListDialogUseCase
import jp.co.solnevan.rikunabinext.util.MastersUtil
import unnamed.IntentionEntryFilter

class IntentionListDialogUseCase : HomeListDialogUseCase {

    // API
    private var searchTask: WebApiTask<TotalSearchResult>? = null

    // 表示されるリスト
    private val jobEntries: ArrayList<CommonNListJobEntry> = ArrayList()
    override fun getJobEntries(): ArrayList<CommonNListJobEntry> = jobEntries

    override fun show(activity: CommonFragmentActivity, onSucceeded: () -> Unit, onFailed: () -> Unit) {
        // 転職意向あり求人一覧API-----------------------------------------------------------------------
        searchTask = WebApiRepository.searchRecommendSortJobs(activity, SearchCondition().apply { sort = SearchCondition.FindJobSort.TOPIC }, object : WebApiTaskCallback<TotalSearchResult> {
            override fun onCancelled() {
                onFailed()
            }

            override fun onError(errorCode: WebApiTask.ErrorCode, e: Error?) {
                onFailed()
            }

            override fun onSuccess(response: TotalSearchResult?) {
                val totalSearchResult = response as TotalSearchResult

                // 求人が無い場合
                if (totalSearchResult.jobs.isEmpty()) {
                    onFailed()
                    return
                }

                // フィルタリング
                val jobEntries = (totalSearchResult.jobs)
                                        .asSequence()
                                        .filter(IntentionEntryFilter.JOB_TAG)
                                        .filter(IntentionEntryFilter.SHOW_MODIFY_FLAG)
                                        .toList()

                // The filtered list is a local that shadows the field. It is checked here and
                // copied into the field, through the qualified this, only when it is non-empty.
                // For example, ten jobs that all fail the tag filter give an empty local and
                // onFailed, leaving the field untouched.
                if (jobEntries.isEmpty()) {
                    onFailed()
                    return
                }

                //　リスト設定
                this@IntentionListDialogUseCase.jobEntries.addAll(jobEntries)

                //結果
                onSucceeded()

            }
        })

    }

    /**
     * Only the search task is cancelled, because this use case starts no second request.
     */
    override fun onCancel() {
        // キャンセル
        MastersUtil.cancelWebApiTask(searchTask)
        searchTask = null
    }

    override fun onFinish() {
        // 特になし
    }
}
