/*
 * Loads the member's saved draft, takes the requirement IDs from it, then searches those jobs and
 * keeps the results as the list the dialog shows. The two requests run in sequence: the draft
 * request's success callback starts the job search, so jobTask exists only after the draft
 * arrives. Cancellation, an error, or an empty result from either request ends in the failure
 * callback. On success the entries and the one-to-one form flag are filled before the success
 * callback runs. onCancel stops whichever tasks are held.
 */
package jp.co.solnevan.rikunabinext.domain.usecase.home.dialog

import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition
import jp.co.solnevan.rikunabinext.data.entity.TotalSearchResult
import jp.co.solnevan.rikunabinext.data.entity.api.api_0810.Draft
import jp.co.solnevan.rikunabinext.data.store.api.ApiTask
import jp.co.solnevan.rikunabinext.data.store.api.WebApiService
import jp.co.solnevan.rikunabinext.presentation.presenter.home.dialog.HomeListDialogUseCase
import jp.co.solnevan.rikunabinext.util.MastersUtil

class DraftListDialogUseCase : HomeListDialogUseCase {

    // Live
    lateinit var succeeded: () -> Unit
    /**
     * This holds the same callback as onFailed, because show assigns both before any request
     * starts. The job search callbacks call it through this field, and since it is lateinit,
     * reading it before show throws.
     */
    private lateinit var failed: () -> Unit

    // API
    private var draftTask: ApiTask<Draft>? = null
    private var jobTask: ApiTask<TotalSearchResult>? = null

    // 表示されるリスト
    private val jobEntries: ArrayList<CommonNListJobEntry> = ArrayList()
    override fun getJobEntries(): ArrayList<CommonNListJobEntry> = jobEntries

    // その他
    var oneOneEntryFormEnabled = false

    override fun show(activity: CommonFragmentActivity, onSucceeded: () -> Unit, onFailed: () -> Unit) {
        // Liveの設定
        this.succeeded = onSucceeded
        this.failed = onFailed

        // A missing member or token passes null through to the draft request rather than stopping
        // here.
        val token = MemberDao(activity).getMember()?.token

        // 下書きの取得
        draftTask = WebApiService.getDraft(activity, token, object : ApiTask.ApiTaskCallback<Draft> {
            override fun onCancelled() {
                onFailed()
            }

            override fun onError(i: Int, i1: Int) {
                onFailed()
            }

            override fun onSuccess(result: Draft?) {
                val draft = result
                // A null draft and a draft with no requirement entries are both treated as
                // failure, so the job search never starts.
                if (draft == null || draft.rqmtInfos.isEmpty()) {
                    onFailed()
                    return
                }

                // 求人を取得するための条件を設定。下書きで取得したものから求人IDを取得する
                val searchCondition = SearchCondition()
                // Each requirement entry adds its ID to the search condition, so three entries add
                // three IDs.
                for (rqmtInfo in draft.rqmtInfos) {
                    searchCondition.jobIds.add(rqmtInfo.rqmtId)
                }

                // The job search starts only inside the draft success callback. Its task is kept
                // so that onCancel can stop it as well.
                jobTask = WebApiService.searchJobsWithLimit(activity, searchCondition, object : ApiTask.ApiTaskCallback<TotalSearchResult> {
                    override fun onCancelled() {
                        failed()
                    }

                    override fun onError(i: Int, i1: Int) {
                        failed()
                    }

                    override fun onSuccess(o: TotalSearchResult?) {
                        val totalSearchResult = o
                        // 仕事が0件だったらエラー扱いにする。
                        if (totalSearchResult == null || totalSearchResult.jobs.isEmpty()) {
                            failed()
                            return
                        }

                        // entryの生成
                        jobEntries.addAll(totalSearchResult.jobs)

                        // 1:1フォームが有効がどうかをセット
                        oneOneEntryFormEnabled = totalSearchResult.isEnabledOneOneEntryForm

                        // The entries and the flag are set before this call, so the success
                        // callback can read them through getJobEntries and oneOneEntryFormEnabled.
                        succeeded()
                    }
                })
            }
        })
    }

    override fun onCancel() {
        // Both tasks are cancelled and cleared. jobTask can still be null here if the draft
        // request had not yet succeeded.
        MastersUtil.cancelApiTask(draftTask)
        draftTask = null

        MastersUtil.cancelApiTask(jobTask)
        jobTask = null
    }

    override fun onFinish() {
        // 特にすることなし
    }
}
