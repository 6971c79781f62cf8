/*
 * Gathers the jobs for a list in two steps and reports them once to a delegate. attachFragment
 * gets both use cases from a fragment-scoped ViewModelProvider and subscribes the two listener
 * classes. Those listeners fill jobs, errorCode and error and then call deliverJobs. deliverJobs
 * picks between onError and onListLoaded, queues a mark-as-read for delivered jobs, and resets the
 * shared fields for the next round.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.torvano

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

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
    var isLoading = false

    /**
     * Creates both use cases for the fragment and routes their results here: the welcome info
     * names the jobs, and the job list delivers them.
     */
    fun attachFragment(fragment: Fragment) {
        val factory = ViewModelProvider.AndroidViewModelFactory(fragment.requireActivity().application)
        welcomeInfoUseCase = ViewModelProvider(fragment, factory).get(WelcomeInfoUseCase::class.java).also {
            it.observeStatus(fragment, TorvanoFromCompanyListWelcomeInfoListener(this))
        }
        jobListUseCase = ViewModelProvider(fragment, factory).get(IdSpecifiedJobListUseCase::class.java).also {
            it.observe(fragment, TorvanoFromCompanyListJobListListener(this))
        }
    }

    fun deliverJobs() {
        // Listeners set errorCode and error first, then jobs; while jobs is still null there is
        // nothing to report yet.
        val jobs = jobs ?: return
        val errorCode = errorCode
        isLoading = false

        // An error wins only when the list is empty too: a failed fetch stores an error code with
        // an empty list and lands here, while an empty success with no error code still goes to
        // onListLoaded.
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
        // Clearing afterwards keeps a stale error code from turning a later load into onError.
        this.jobs = null
        this.errorCode = null
        this.error = null
        isLoading = false
    }
}
