/*
 * Fetches the income-up intention job list, filters it by job tag and show/modify flag, and keeps
 * the remaining jobs for the dialog along with the one-to-one form flag. show stores the call in
 * incomeUpJobListCall before executing it, and the success lambda reads the response back through
 * that field. Both onCancel and onFinish cancel the call and drop the reference.
 */
package jp.co.solnevan.rikunabinext.domain.usecase.home.dialog

import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.data.entity.api.api_0691.IncomeUpIntentionJobListResponse
import jp.co.solnevan.rikunabinext.presentation.presenter.home.dialog.HomeListDialogUseCase
import jp.co.solnevan.rikunabinext.util.chain.api.GetIncomeUpIntentionJobList
import unnamed.IncomeUpEntryFilter

class IncomeUpIntentionListDialogUseCase : HomeListDialogUseCase {

    // API
    private var incomeUpJobListCall: GetIncomeUpIntentionJobList? = null

    // 表示されるリスト
    private val jobEntries: ArrayList<CommonNListJobEntry> = ArrayList()
    override fun getJobEntries(): ArrayList<CommonNListJobEntry> = jobEntries

    // その他
    var oneOneEntryFormEnabled = false

    override fun show(activity: CommonFragmentActivity, onSucceeded: () -> Unit, onFailed: () -> Unit) {
        // 年収アップ意向あり求人一覧API
        GetIncomeUpIntentionJobList(activity).also { incomeUpJobListCall = it }.execute(null,{
            // If onCancel or onFinish cleared the field before this runs, response is null, which
            // gives an empty list, a false flag and failure.
            val response = incomeUpJobListCall?.result

            // 1:1フォームが有効がどうかをセット
            oneOneEntryFormEnabled = response?.isEnabledOneOneEntryForm ?: false

            // リスト生成
            jobEntries.addAll(
                (response?.jobList ?: listOf())
                    .asSequence()
                    .filter(IncomeUpEntryFilter.JOB_TAG)
                    .filter(IncomeUpEntryFilter.SHOW_MODIFY_FLAG)
                    .toList()
            )

            // 結果
            when {
                // For example, five jobs of which none pass both filters leave the list empty and
                // lead to onFailed.
                jobEntries.isNotEmpty() -> onSucceeded()
                jobEntries.isEmpty()    -> onFailed()
            }

        },{
            // Request errors go straight to failure and leave the list as it was.
            onFailed()
        })
    }

    override fun onCancel() {
        // キャンセル
        incomeUpJobListCall?.cancel()
        incomeUpJobListCall = null
    }

    override fun onFinish() {
        // 終了
        incomeUpJobListCall?.cancel()
        incomeUpJobListCall = null
    }
}
