package jp.co.solnevan.rikunabinext.domain.usecase

import androidx.lifecycle.Observer

class ResumeInputStatusObserver(private val callback:(ResumeInputStatusUseCase.Status)->Unit) :
    Observer<ResumeInputStatusUseCase.Status?> {
    override fun onChanged(it: ResumeInputStatusUseCase.Status?) {
        // Null values are dropped, so callback only ever gets a real Status.
        it?.let {
            callback(it)
        }
    }
}
