/*
 * Connects a fragment to a PoRegistrationStatusUseCase and forwards its results to a delegate.
 * attachFragment must run first: it obtains the use case from a ViewModelProvider and turns each
 * published status into either onStatusResult with a PoRegistrationStatusResultType or onError.
 * onResume then starts one resume-info request through ResumeDataStore, while onPause and reload
 * unregister it. All three do nothing before the use case is bound. The presenter's own
 * delegate-interface methods pass through unchanged to the wrapped delegate.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter

import android.app.Application
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.data.store.session.ResumeDataStore
import jp.co.solnevan.rikunabinext.domain.usecase.PoRegistrationStatusInfoListener
import jp.co.solnevan.rikunabinext.domain.usecase.PoRegistrationStatusUseCase

class PoRegistrationStatusPresenter(val delegate: PoRegistrationStatusEventDelegate) : PoRegistrationStatusEventDelegate {
    /**
     * Set only by attachFragment. The isInitialized checks guard calls made before it runs or
     * after it returned early.
     */
    lateinit var useCase: PoRegistrationStatusUseCase

    fun reload() {
        // Only unregisters the current request and issues no new load by itself.
        if (::useCase.isInitialized) {
            useCase.unregister()
        }
    }

    /**
     * Binds the fragment's use case and hands each status it publishes to delegate. Without an
     * attached activity nothing is bound.
     */
    fun attachFragment(fragment: Fragment) {
        val application = fragment.activity?.application ?: return
        // The provider is scoped to the fragment, so a repeated attach on the same fragment gets
        // back the same use case instance.
        useCase = ViewModelProvider(fragment, ViewModelProvider.AndroidViewModelFactory(application))
            .get(PoRegistrationStatusUseCase::class.java).apply {
                statusData.observe(fragment) { status ->
                    when (status) {
                        is PoRegistrationStatusUseCase.Status.Unregistered ->
                            onStatusResult(PoRegistrationStatusResultType.Unregistered(status.scoutStatus))
                        is PoRegistrationStatusUseCase.Status.Registered ->
                            onStatusResult(PoRegistrationStatusResultType.Registered(status.scoutStatus))
                        is PoRegistrationStatusUseCase.Status.Registering ->
                            onStatusResult(PoRegistrationStatusResultType.Registering(status.scoutStatus))
                        is PoRegistrationStatusUseCase.Status.Failure -> onError(status.errorCode, status.error)
                    }
                }
            }
    }

    /**
     * Asks the resume store for the member's resume info once; the listener publishes one status
     * and detaches. A request already waiting is not repeated.
     */
    fun onResume() {
        // The listening flag stops a second onResume from adding another listener while a request
        // is outstanding.
        if (!::useCase.isInitialized || useCase.listening) return
        // The key comes from the delegate, so the registration is tied to the hosting screen's
        // key.
        useCase.key = getListenerKey()
        useCase.listening = true
        // Reuses the listener cached on the use case, so the same instance is registered on every
        // resume.
        val listener = useCase.getInfoListener ?: PoRegistrationStatusInfoListener(useCase).also { useCase.getInfoListener = it }
        ResumeDataStore.addListener(useCase.key, listener)
        // The listener is added before load is called, so a result that load delivers already has
        // a listener to reach.
        ResumeDataStore.load(useCase.getApplication<Application>())
    }

    /**
     * Drops the waiting request, so no status arrives while the screen is paused.
     */
    fun onPause() {
        if (::useCase.isInitialized) {
            useCase.unregister()
        }
    }

    /**
     * These three overrides let the presenter stand in for the delegate type itself.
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
