/*
 * Observes the use case's status, ignores the value (null included), and runs callback on every
 * change.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.job.detail

import androidx.lifecycle.Observer
import jp.co.solnevan.rikunabinext.domain.usecase.job.detail.JobDetailKodawariUseCase
import jp.co.solnevan.rikunabinext.fragment.CommonFragment

internal class KodawariStatusObserver(presenter: JobDetailKodawariPresenter, fragment: CommonFragment, val callback: () -> Unit) : Observer<JobDetailKodawariUseCase.Status?> {
    override fun onChanged(t: JobDetailKodawariUseCase.Status?) {
        callback()
    }
}
