/*
 * Tracks a single in-flight resume input status request for a fragment. Call
 * observeResumeInputStatus first: it routes results to the delegate and ties the presenter to the
 * view lifecycle. fetchResumeInputStatus then starts a request unless one is pending, and pausing
 * cancels it.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.torvano

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import jp.co.solnevan.rikunabinext.domain.usecase.ResumeInputStatusUseCase
import jp.co.solnevan.rikunabinext.presentation.presenter.ResumeInputStatusPresenter

/**
 * RIS状態の取得を封じ込めたPresenter
 */
class TorvanoListRisPresenter(
    private val delegate: TorvanoListRisEventDelegate
) : TorvanoListRisEventDelegate by delegate, LifecycleObserver {

    private val resumeInputStatusPresenter = ResumeInputStatusPresenter()

    // リスナーのロードが完了せず、失敗してもいない場合にtrueになる
    private var loading: Boolean = false

    /** True while the resume input status is being fetched. */
    val isLoading: Boolean
        get() = loading

    fun observeResumeInputStatus(fragment: Fragment) {
        // Any delivered status, including an error, ends the loading state before the delegate
        // sees it.
        resumeInputStatusPresenter.observe(fragment, { status: ResumeInputStatusUseCase.Status ->
            loading = false
            delegate.onStatusChanged(status)
        })
        resumeInputStatusPresenter.key = delegate.listenerKey
        fragment.viewLifecycleOwner.lifecycle.addObserver(this)
    }

    fun fetchResumeInputStatus(context: Context) {
        if (loading) {
            // すでに取得を実行している場合何もしない
            return
        }
        loading = true
        resumeInputStatusPresenter.loadStatus(context)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPauseFragment() {
        // Clearing the flag along with the cancel keeps a request that never reports back from
        // blocking every later fetch.
        loading = false
        resumeInputStatusPresenter.cancelRequests()
    }
}
