/*
 * Fetches the jobs open for immediate application, keeps those passing the job tag and show/modify
 * filters, and records whether the one-to-one entry form is enabled. The call object is stored in
 * applyJobListCall before execute runs. The result lambda reads the response back through that
 * field, and both onCancel and onFinish cancel and clear it.
 */
package jp.co.solnevan.rikunabinext.domain.usecase.home.dialog

import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.data.entity.api.api_0690.ImmediatelyApplyJobListResponse
import jp.co.solnevan.rikunabinext.presentation.presenter.home.dialog.HomeListDialogUseCase
import jp.co.solnevan.rikunabinext.util.chain.api.GetImmediatelyApplyJobList
import unnamed.ImmediatelyApplyEntryFilter

class ImmediatelyApplyListDialogUseCase : HomeListDialogUseCase {

    // API
    private var applyJobListCall: GetImmediatelyApplyJobList? = null

    // 表示されるリスト
    private val jobEntries: ArrayList<CommonNListJobEntry> = ArrayList()
    override fun getJobEntries(): ArrayList<CommonNListJobEntry> = jobEntries

    // その他
    var oneOneEntryFormEnabled = false

    override fun show(activity: CommonFragmentActivity, onSucceeded: () -> Unit, onFailed: () -> Unit) {
        // 即応募可能求人一覧APIの取得
        GetImmediatelyApplyJobList(activity).also { applyJobListCall = it }.execute(null, {
            // If the field was cleared before this runs, response is null. That falls back to an
            // empty list and a false flag, and then to failure below.
            val response = applyJobListCall?.result
            // 1:1フォームが有効がどうかをセット
            oneOneEntryFormEnabled = response?.isEnabledOneOneEntryForm ?: false
            // リスト生成
            jobEntries.addAll(
                (response?.jobList ?: listOf())
                    .asSequence()
                    .filter(ImmediatelyApplyEntryFilter.JOB_TAG)
                    .filter(ImmediatelyApplyEntryFilter.SHOW_MODIFY_FLAG)
                    .toList()
            )

            // 結果
            when {
                // Exactly one branch runs: at least one filtered entry means success, and none
                // means failure even when the response itself had jobs.
                jobEntries.isNotEmpty() -> onSucceeded()
                jobEntries.isEmpty()    -> onFailed()
            }

        },{
            // The error lambda reports failure without touching the list or the flag.
            onFailed()
        })
    }

    override fun onCancel() {
        // キャンセル
        applyJobListCall?.cancel()

        applyJobListCall = null
    }

    override fun onFinish() {
        // 終了
        applyJobListCall?.cancel()
        applyJobListCall = null
    }
}
