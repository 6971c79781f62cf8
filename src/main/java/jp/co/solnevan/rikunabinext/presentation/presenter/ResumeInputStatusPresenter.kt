/*
 * Decides whether to show a resume-input prompt and publishes the outcome through a
 * ResumeInputStatusUseCase. observe must run first to bind innerUseCase, and key must be set
 * before loadStatus. Both are lateinit, so calling loadStatus or cancelRequests earlier throws.
 * loadStatus reads an A/B test case and then either publishes NeedGone or NotLogin directly, or
 * adds a listener to ResumeDataStore and starts a load. Statuses reach the caller through a
 * ResumeInputStatusObserver that wraps the given callback.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter

import android.content.Context
import android.text.TextUtils

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import jp.co.solnevan.rikunabinext.RikunabiNextApplication
import jp.co.solnevan.rikunabinext.data.store.session.ResumeDataStore
import jp.co.solnevan.rikunabinext.domain.usecase.ResumeInputStatusInfoListener
import jp.co.solnevan.rikunabinext.domain.usecase.ResumeInputStatusObserver
import jp.co.solnevan.rikunabinext.domain.usecase.ResumeInputStatusUseCase
import jp.co.solnevan.rikunabinext.util.MastersUtil

import calvizo.sds.R2AbtestHandler

class ResumeInputStatusPresenter {
    lateinit var innerUseCase: ResumeInputStatusUseCase
    lateinit var key: ResumeDataStore.ListenerKey

    fun loadStatus(context: Context) {
        val useCase = innerUseCase
        val listenerKey = key
        // The application context comes from the use case's application.
        val applicationContext = useCase.getApplication<RikunabiNextApplication>().applicationContext ?: return
        // Clears any previous registration before a new outcome is chosen.
        useCase.unregister()
        val testcase = R2AbtestHandler.getTestcase(applicationContext, "RESUME_PROMOTION")
        // A missing or empty test case falls back to pattern A
        val pattern = if (!TextUtils.equals(testcase, "\u306c\u308b\u307d") && !TextUtils.isEmpty(testcase)) {
            when (testcase) {
                "B" -> "B"
                else -> "A"
            }
        } else {
            "A"
        }
        // Pattern A publishes NeedGone at once and never touches ResumeDataStore.
        if (!TextUtils.equals(pattern, "B")) {
            useCase.statusData.value = ResumeInputStatusUseCase.Status.NeedGone()
        } else if (!MastersUtil.isMemberLoggedIn(applicationContext)) {
            useCase.statusData.value = ResumeInputStatusUseCase.Status.NotLogin()
        } else {
            // The use case records the same key that the listener is added under.
            useCase.key = listenerKey
            val listener = useCase.getInfoListener ?: ResumeInputStatusInfoListener(useCase).also { useCase.getInfoListener = it }
            ResumeDataStore.addListener(listenerKey, listener)
            ResumeDataStore.load(applicationContext)
        }
    }

    fun cancelRequests() {
        innerUseCase.unregister()
    }

    fun observe(fragment: Fragment, callback: (ResumeInputStatusUseCase.Status) -> Unit) {
        // Without an attached activity nothing is bound, and innerUseCase stays uninitialized.
        fragment.activity?.application?.let { app ->
            innerUseCase = ViewModelProvider(
                    fragment, ViewModelProvider.AndroidViewModelFactory(app)).get(ResumeInputStatusUseCase::class.java).apply {
                statusData.observe(fragment, ResumeInputStatusObserver(callback))
            }
        }
    }
}
