/*
 * Requests the member's examination list and narrows its valid job entries with three filters.
 * Surviving entries are marked and get company names copied onto their titles, then are kept for
 * the dialog with the one-to-one form flag. Failure is reported for cancellation, request errors,
 * a null or entry-less response, or when no entry survives the filters. onCancel stops the single
 * held task.
 */
package jp.co.solnevan.rikunabinext.domain.usecase.home.dialog

import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.data.entity.api.api_0530.ExaminationList
import jp.co.solnevan.rikunabinext.data.store.api.ApiTask
import jp.co.solnevan.rikunabinext.data.store.api.WebApiService
import jp.co.solnevan.rikunabinext.presentation.presenter.home.dialog.HomeListDialogUseCase
import jp.co.solnevan.rikunabinext.util.MastersUtil
import unnamed.ExaminationEntryFilter

class TorvanoListDialogUseCase : HomeListDialogUseCase {

    // API
    private var examinationTask: ApiTask<ExaminationList>? = null

    // 表示されるリスト
    private val jobEntries: ArrayList<CommonNListJobEntry> = ArrayList()
    override fun getJobEntries(): ArrayList<CommonNListJobEntry> = jobEntries

    // その他
    var oneOneEntryFormEnabled = false
    
    override fun show(activity: CommonFragmentActivity, onSucceeded: () -> Unit, onFailed: () -> Unit) {
        // The token may be null when no member is stored, and it is passed on as is along with the
        // arguments 1 and 100.
        examinationTask = WebApiService.getExaminationList(activity, MemberDao(activity).getMember()?.token, 1, 100, object : ApiTask.ApiTaskCallback<ExaminationList> {
            override fun onCancelled() {
                onFailed()
            }

            override fun onError(i1: Int,i2: Int) {
                onFailed()
            }

            override fun onSuccess(result: ExaminationList?) {
                val examinationList = result

                // 選考中求人一覧APIレスポンスの結果が無い場合
                if (examinationList == null || examinationList.validJobEntries().isEmpty()) {
                    onFailed()
                    return
                }

                // フィルタリング
                val refinedJobEntries = (examinationList.validJobEntries())
                        .asSequence()
                        .filter(ExaminationEntryFilter.JOB_TAG)
                        .filter(ExaminationEntryFilter.SHOW_MODIFY_FLAG)
                        .filter(ExaminationEntryFilter.ALREADY_APPLY)
                        .toList()

                // Filters apply in this order: tag, show/modify, then already-applied. For
                // example, four valid entries with one failing any filter leave three, and none
                // left means failure.
                if (refinedJobEntries.isEmpty()) {
                    onFailed()
                    return
                }

                // リスト設定
                refinedJobEntries.forEach { entry ->
                    entry.examinationAlreadyAdd = true
                    //　Titleオブジェクトに会社名をセット
                    val title = entry.title
                    // An entry without a title skips the name copy but is still marked and kept.
                    if (title != null) {
                        title.companyName = entry.companyName
                        title.officialCompanyName = entry.officialCompanyName
                    }
                }
                // The entries were changed in place before being added, so the dialog gets the
                // marked objects with their titles filled in.
                jobEntries.addAll(refinedJobEntries)

                // 1:1フォームが有効がどうかをセット
                oneOneEntryFormEnabled = examinationList.isEnabledOneOneEntryForm

                //結果
                onSucceeded()
            }
        })
    }

    override fun onCancel() {
        // キャンセル
        MastersUtil.cancelApiTask(examinationTask)
        examinationTask = null
    }

    /**
     * Because this does nothing, a request still running is stopped only through onCancel.
     */
    override fun onFinish() {
        // 特になし
    }
}
