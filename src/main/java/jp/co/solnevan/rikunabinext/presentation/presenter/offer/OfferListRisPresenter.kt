/*
 * Passes resume input status changes and the listener key straight to the delegate. As a lifecycle
 * observer, it also reacts when the owning lifecycle pauses.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.offer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import jp.co.solnevan.rikunabinext.data.store.session.ResumeDataStore
import jp.co.solnevan.rikunabinext.domain.usecase.ResumeInputStatusUseCase
import jp.co.solnevan.rikunabinext.presentation.presenter.ResumeInputStatusPresenter

class OfferListRisPresenter(val delegate: OfferListRisEventDelegate) : OfferListRisEventDelegate by delegate,
    LifecycleObserver {
    var isActive: Boolean = false
    val statusPresenter: ResumeInputStatusPresenter = ResumeInputStatusPresenter()

    override fun onResumeInputStatusChanged(status: ResumeInputStatusUseCase.Status) {
        delegate.onResumeInputStatusChanged(status)
    }

    override fun getListenerKey(): ResumeDataStore.ListenerKey = delegate.getListenerKey()

    /**
     * On pause the presenter is marked inactive and the status presenter's pending requests are
     * cancelled.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPauseFragment() {
        isActive = false
        statusPresenter.cancelRequests()
    }
}
