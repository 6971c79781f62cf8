/*
 * Connects a fragment's list screen to a fragment-scoped TorvanoListUseCase and passes its results
 * to the delegate. attachFragment must run first: it stores the use case and watches its status
 * for as long as the fragment's view exists. On success, the response goes to the delegate, and
 * entries with a welcome category code are queued to be marked as read. On failure, the error code
 * and error go to the delegate.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.torvano

import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity
import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.entity.api.api_0530.ExaminationList
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.domain.translator.TorvanoMyselfItemTranslator
import jp.co.solnevan.rikunabinext.domain.usecase.torvano.TorvanoListUseCase
import jp.co.solnevan.rikunabinext.service.MarkAsReadWelcomeInfoIntentService

class TorvanoMyselfListPresenter(val delegate: TorvanoMyselfListEventDelegate) : TorvanoMyselfListEventDelegate {

    /**
     * Set by attachFragment; null before it runs.
     */
    private var useCase: TorvanoListUseCase? = null

    fun getUseCase(): TorvanoListUseCase? = useCase

    override fun onExaminationsLoaded(response: ExaminationList) {
        delegate.onExaminationsLoaded(response)
    }

    override fun onError(errorCode: WebApiTask.ErrorCode, error: Error?) {
        delegate.onError(errorCode, error)
    }

    override fun getCommonFragmentActivity(): CommonFragmentActivity? {
        return delegate.commonFragmentActivity
    }

    fun attachFragment(fragment: Fragment) {
        // The ViewModel is scoped to the fragment, so later calls for the same fragment get the
        // same use case instance back.
        val useCase = ViewModelProvider(fragment).get(TorvanoListUseCase::class.java)
        this.useCase = useCase
        // viewLifecycleOwner throws if the fragment's view does not exist yet, so this must be
        // called once the view is created.
        useCase.statusLiveData.observe(fragment.viewLifecycleOwner) {
            if (it is TorvanoListUseCase.Status.Success) {
                val response = it.response
                delegate.onExaminationsLoaded(response)
                // When the activity or its context is null, the delegate still gets the response,
                // but no read jobs are queued.
                delegate.commonFragmentActivity?.applicationContext?.also { context ->
                    // Mark welcome info as read for entries that carry a welcome category
                    val jobs = response
                        .validJobEntries()
                        .filter {
                            // TextUtils.isEmpty treats both null and "" as empty, so entries with
                            // either are skipped.
                            !TextUtils.isEmpty(it.applicationWelcomeCategoryCode)
                        }
                        .map { TorvanoMyselfItemTranslator.translate(it) }
                    MarkAsReadWelcomeInfoIntentService.enqueueMarkAsReadJobs(context, jobs)
                }
            } else if (it is TorvanoListUseCase.Status.Failure) {
                val errorCode = it.errorCode
                val error = it.error
                delegate.onError(errorCode, error)
            }
        }
    }
}
