/*
 * Drives the two WebViews of the entry form screen from the WebView client's events. It toggles
 * their visibility, shows or hides progress, and records that the application form was reached for
 * the current job. It implements the client's event delegate and forwards the rest to the
 * EntryFormWebViewEventDelegate it wraps. holder must be assigned before any event or lifecycle
 * callback runs, and the lifecycle methods pause, resume and tear down errorWebView.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.job.detail

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.domain.usecase.ViewJobUseCase
import jp.co.solnevan.rikunabinext.presentation.view.scroll.OverScrollableWebView

class OneOneEntryFormWebViewPresenter(
    private val delegate: EntryFormWebViewEventDelegate
) : LifecycleObserver, WebViewClientEventDelegate, EntryFormWebViewEventDelegate by delegate {

    lateinit var holder: ViewHolder

    var errorShown = false

    lateinit var viewJobUseCase: ViewJobUseCase

    class ViewHolder(fragment: Fragment) {
        /**
         * The !! throws if the fragment has no view yet, so a ViewHolder can only be built after
         * the view exists.
         */
        var webView: OverScrollableWebView? = fragment.view!!.findViewById(R.id.oneOneFormWebView)
        var errorWebView: OverScrollableWebView? = fragment.view!!.findViewById(R.id.oneOneFormErrorWebView)
    }

    /**
     * Hides webView, shows errorWebView and stops the progress indicator.
     */
    override fun showContentView() {
        holder.webView?.visibility = View.GONE
        holder.errorWebView?.visibility = View.VISIBLE
        errorShown = false
        hideProgress()
    }

    override fun openExternalLink(url: String) {
        openBrowser(url)
    }

    override fun onLoadFinished(url: String?) {
        holder.webView?.visibility = View.VISIBLE
        holder.errorWebView?.visibility = View.GONE
        errorShown = false
        hideProgress()
        // handleEntryCompletion comes from the wrapped delegate and receives the finished URL,
        // which may be null.
        handleEntryCompletion(url)
    }

    override fun onLoadStarted(url: String?) {
        holder.errorWebView?.visibility = View.GONE
        errorShown = true
        showProgress()
        onEntryUrlReached(url)
    }

    /**
     * The went-app-form flag is saved only when getJobId returns a job ID, so a null ID skips the
     * save.
     */
    override fun onEntryRequested() {
        onFormShown()
        getJobId()?.let { jobId ->
            viewJobUseCase.setWentAppForm(jobId, true)
        }
    }

    val currentUrl: String?
        get() = holder.webView?.url

    /** False until the fragment's view sets holder. */
    val isHolderInitialized: Boolean
        get() = ::holder.isInitialized

    /**
     * errorWebView is detached from its clients and destroyed before it is nulled. webView is only
     * dropped.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroyFragment() {
        holder.webView = null
        holder.errorWebView?.apply {
            this.removeAllViews()
            this.stopLoading()
            this.webViewClient = null
            this.webChromeClient = null
            this.destroy()
        }
        holder.errorWebView = null
    }

    /**
     * Only errorWebView is paused and resumed.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPauseFragment() {
        holder.errorWebView?.onPause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResumeFragment() {
        holder.errorWebView?.onResume()
    }
}
