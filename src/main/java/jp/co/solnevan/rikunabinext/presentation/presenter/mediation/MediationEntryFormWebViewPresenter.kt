/*
 * Drives the entry form screen's views from WebView client events and the fragment lifecycle. As
 * the client's delegate it switches visibility between the content WebView, the progress bar and
 * the error WebView. It passes leaving links to onLinkClicked, and after a good page it records a
 * visit when the URL is the start-entry page. holder must be set before any callback, and
 * viewJobUseCase before a start-entry page loads. The lifecycle methods pause, resume and tear
 * down only the error WebView.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.mediation

import android.view.View
import android.widget.ProgressBar

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.domain.usecase.ViewJobUseCase
import jp.co.solnevan.rikunabinext.presentation.view.scroll.OverScrollableWebView

import kotlin.text.Regex

class MediationEntryFormWebViewPresenter(
    private val eventDelegate: MediationEntryFormWebViewEventDelegate
) : LifecycleObserver, MediationEntryFormWebViewClientEventDelegate,
    MediationEntryFormWebViewEventDelegate by eventDelegate {

    /**
     * Built on first use; matches needs the whole URL to match, so the wildcards on both sides let
     * the page name sit anywhere in it.
     */
    private val regexStartEntry: Regex by lazy { startEntryRegexSupplier() }
    val completeEntryUrlRegex: Regex by lazy { completeEntryRegexSupplier() }

    lateinit var holder: ViewHolder
    lateinit var viewJobUseCase: ViewJobUseCase

    /**
     * Lets callers check first, since reading an unset lateinit throws.
     */
    fun isViewJobUseCaseInitialized(): Boolean = ::viewJobUseCase.isInitialized

    /**
     * Runs after a failed page: the content and the progress bar are hidden and the error view is
     * shown.
     */
    override fun onLoadStarted() {
        holder.webView?.visibility = View.GONE
        holder.progressBar?.visibility = View.GONE
        holder.errorWebView?.visibility = View.VISIBLE
    }

    override fun onUrlLoaded(url: String?) {
        eventDelegate.onLinkClicked(url)
    }

    /**
     * Runs at page start; the content WebView's visibility is left as it was.
     */
    override fun onLoadFinished() {
        holder.progressBar?.visibility = View.VISIBLE
        holder.errorWebView?.visibility = View.GONE
    }

    /**
     * A null URL gives false, because let yields null and null == true is false.
     */
    fun matchesStartEntry(url: String?): Boolean = url?.let(regexStartEntry::matches) == true

    override fun onPageError(url: String?) {
        holder.run {
            webView?.visibility = View.VISIBLE
            progressBar?.visibility = View.GONE
            errorWebView?.visibility = View.GONE
        }
        if (matchesStartEntry(url)) {
            // Marks that this job's application form was reached; with no job id nothing is
            // recorded.
            jobId?.let { viewJobUseCase.setWentAppForm(it, true) }
        }
        eventDelegate.onJsCallback(url)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroyFragment() {
        // Only the reference to the content WebView is dropped, while the error WebView is
        // emptied, stopped, cut off from its clients and destroyed before it is released.
        holder.webView = null
        holder.errorWebView?.run {
            removeAllViews()
            stopLoading()
            webViewClient = null
            webChromeClient = null
            destroy()
        }
        holder.errorWebView = null
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPauseFragment() {
        holder.errorWebView?.onPause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResumeFragment() {
        holder.errorWebView?.onResume()
    }

    class ViewHolder(fragment: Fragment) {
        /**
         * Each lookup uses !! on fragment.view, so the holder must be built after the fragment's
         * view exists or it throws.
         */
        var webView: OverScrollableWebView? = fragment.view!!.findViewById(R.id.mediation_entry_form_webView)
        var errorWebView: OverScrollableWebView? = fragment.view!!.findViewById(R.id.mediation_entry_form_error_webView)
        val progressBar: View? = fragment.view!!.findViewById<ProgressBar>(R.id.mediation_entry_form_progress)
    }

    companion object {
        private fun startEntryRegexSupplier() = Regex(".*cf_s05522.jsp.*")

        private fun completeEntryRegexSupplier() = Regex(".*cf_s05542.jsp.*")
    }
}
