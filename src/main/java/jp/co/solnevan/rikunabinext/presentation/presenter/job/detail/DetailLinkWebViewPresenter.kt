/*
 * Acts as the web view client's event delegate and toggles the progress bar and web view held in
 * its holder. The remaining DetailLinkWebViewEventDelegate calls, including onUrlClicked, go to
 * the wrapped delegate. It also observes a lifecycle and drops the web view reference on
 * ON_DESTROY. holder must be assigned before any callback arrives.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.job.detail

import android.content.Context
import android.view.View
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.presentation.view.scroll.OverScrollableWebView

internal class DetailLinkWebViewPresenter(
    val context: Context,
    private val eventDelegate: DetailLinkWebViewEventDelegate
) : LifecycleObserver,
    DetailLinkWebViewClientEventDelegate,
    DetailLinkWebViewEventDelegate by eventDelegate {

    internal lateinit var holder: DetailLinkViewHolder

    /**
     * The client's outgoing URL is passed to onUrlClicked, which the wrapped eventDelegate
     * implements.
     */
    override fun onClientUrl(url: String) = onUrlClicked(url)

    override fun showLoading() {
        holder.progressBar?.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        holder.progressBar?.visibility = View.GONE
        holder.webView?.visibility = View.VISIBLE
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroyFragment() {
        // After this, the ?. calls on webView do nothing.
        holder.webView = null
    }

    override fun hideContent() {
        holder.progressBar?.visibility = View.GONE
        // INVISIBLE hides the web view but keeps its layout space, unlike the GONE used for the
        // progress bar.
        holder.webView?.visibility = View.INVISIBLE
    }

    class DetailLinkViewHolder(fragment: Fragment) {
        /**
         * Throws NullPointerException if the fragment has no view when the holder is built.
         */
        val progressBar: View? = fragment.view!!.findViewById<ProgressBar>(R.id.webview_progress_bar)
        var webView: OverScrollableWebView? = fragment.view!!.findViewById(R.id.detail_link_webview)
    }
}
