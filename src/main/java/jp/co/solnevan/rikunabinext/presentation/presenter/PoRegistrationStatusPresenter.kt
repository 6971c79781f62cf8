package jp.co.solnevan.rikunabinext.presentation.presenter

import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.data.store.session.ResumeDataStore
import jp.co.solnevan.rikunabinext.domain.usecase.PoRegistrationStatusUseCase

class PoRegistrationStatusPresenter(val delegate: PoRegistrationStatusEventDelegate) : PoRegistrationStatusEventDelegate {
    lateinit var useCase: PoRegistrationStatusUseCase

    fun reload() {
        // reload can run before useCase is assigned. Reading an unset lateinit throws, so
        // unregister only once it is set.
        if (::useCase.isInitialized) {
            useCase.unregister()
        }
    }

    /**
     * The callbacks below are passed to delegate unchanged.
     */
    override fun onError(errorCode: WebApiTask.ErrorCode, error: Error?) {
        delegate.onError(errorCode, error)
    }
    override fun getListenerKey(): ResumeDataStore.ListenerKey {
        return delegate.getListenerKey()
    }
    override fun onStatusResult(type: PoRegistrationStatusResultType) {
        delegate.onStatusResult(type)
    }
}
