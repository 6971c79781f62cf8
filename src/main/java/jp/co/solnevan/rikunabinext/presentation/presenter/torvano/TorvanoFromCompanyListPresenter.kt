package jp.co.solnevan.rikunabinext.presentation.presenter.torvano

import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.domain.usecase.WelcomeInfoUseCase
import jp.co.solnevan.rikunabinext.domain.usecase.search.IdSpecifiedJobListUseCase
import jp.co.solnevan.rikunabinext.service.MarkAsReadWelcomeInfoIntentService

class TorvanoFromCompanyListPresenter(
    private val delegate: TorvanoFromCompanyListEventDelegate
) : TorvanoFromCompanyListEventDelegate by delegate {

    lateinit var welcomeInfoUseCase: WelcomeInfoUseCase
    lateinit var jobListUseCase: IdSpecifiedJobListUseCase

    var jobs: List<CommonNListJobEntry>? = null
    var errorCode: WebApiTask.ErrorCode? = null
    var error: Error? = null

    // 読み込み中か否か
    private var loading = false

    /**
     * Hands over one stored result, then clears it. It does nothing while jobs is null, so
     * errorCode and error must be set before this is called.
     */
    fun deliverJobs() {
        val jobs = jobs ?: return
        val errorCode = errorCode
        loading = false

        // A failure that still produced jobs is shown as a list, not as an error.
        if (errorCode != null && jobs.isEmpty()) {
            // 取得に失敗していて一覧が空ならエラーを返す
            val error = error
            delegate.onError(errorCode, error)
        } else {
            // 一覧を受け渡す
            val jobCassetteDataList = ArrayList<CommonNListJobEntry>().also { it.addAll(jobs) }
            delegate.onListLoaded(jobCassetteDataList)

            // 既読フラグ更新
            delegate.commonFragmentActivity
                ?.applicationContext
                ?.let { MarkAsReadWelcomeInfoIntentService.enqueueMarkAsReadJobs(it, jobs) }
        }
        // Clearing the fields makes a repeated call do nothing until new results arrive.
        this.jobs = null
        this.errorCode = null
        this.error = null
        loading = false
    }
}
