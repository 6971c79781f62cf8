/*
 * Drives the message detail WebView screen and forwards URL clicks and client events to one
 * delegate's onUrlClicked. showLoading hides the WebView behind the progress bar. loadContent runs
 * page JavaScript and posts a task that swaps the progress bar for the WebView 100ms later. The
 * close listeners set the shared closeRequested flag to cancel that reveal, and showLoading clears
 * it again. The holder must be assigned before any view method runs, and entry tracking starts
 * only after the first loadContent.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.job.detail

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.presentation.view.scroll.HoldableScrollView
import jp.co.solnevan.rikunabinext.presentation.view.scroll.OverScrollableWebView
import jp.co.solnevan.rikunabinext.util.AbTestUtil.GalvaNixDialogDesign
import jp.co.solnevan.rikunabinext.util.log.SCEvents.ENTRY

/**
 * Presenter for the message web view; web events and client events both go to the delegate's
 * onUrlClicked.
 */
internal class MessageDetailWebViewPresenter(
    val context: Context,
    private val jobId: String,
    private val adjustLayout: Boolean,
    private val eventDelegate: MessageDetailWebViewEventDelegate
) : LifecycleObserver,
    MessageDetailWebViewClientEventDelegate,
    MessageDetailWebViewEventDelegate {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, so
     * hideViews, showLoading, loadContent and onDestroyFragment all need it set first.
     */
    lateinit var holder: MessageDetailViewHolder

    /**
     * Stays false until loadContent runs, so a trackEntry call made earlier does nothing.
     */
    private var trackingEnabled: Boolean = false
    /**
     * Set to true by the click and over-scroll listeners just before they finish the activity, and
     * reset by showLoading. The reveal task reads it.
     */
    var closeRequested = false

    /**
     * Tied to the main looper, so the delayed reveal changes view visibility on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Keeps the most recent reveal task so that showLoading can cancel it. It is null until
     * loadContent first runs.
     */
    private var showWebViewTask: Runnable? = null

    /**
     * 受け取ったイベントをデリゲートへ渡します
     */
    override fun onUrlClicked(url: String) {
        eventDelegate.onUrlClicked(url)
    }

    /**
     * WebViewクライアントからのイベントをデリゲートへ渡します
     */
    override fun onClientEvent(url: String) {
        eventDelegate.onUrlClicked(url)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroyFragment() {
        // Once this is null, every holder.webView?. call in this presenter does nothing.
        holder.webView = null // WebViewへの参照を解放します
    }

    /**
     * ローディング画面とWebViewを非表示にします
     */
    override fun hideViews() {
        holder.progressBar?.visibility = View.GONE
        holder.webView?.visibility = View.INVISIBLE
    }

    /**
     * ローディング画面を表示します
     */
    override fun showLoading() {
        closeRequested = false
        // Cancels a reveal that an earlier loadContent may still have pending, so the WebView is
        // not shown in the middle of a new load.
        handler.removeCallbacks(showWebViewTask)
        holder.webView?.visibility = View.INVISIBLE
        holder.progressBar?.visibility = View.VISIBLE
    }

    /**
     * コンテンツを表示します
     */
    override fun loadContent() {

        // A new task is built on each call and replaces the stored one. It runs 100ms after
        // posting and leaves the progress bar up if a close was requested first.
        showWebViewTask = Runnable {
            if (closeRequested) return@Runnable
            holder.progressBar?.visibility = View.GONE
            holder.webView?.visibility = View.VISIBLE
        }

        // When this is true, the script sets the page wrappers, the direct children of nsi-body,
        // and its tables and images to 100% width. Both branches end by calling
        // n5message.onLoaded().
        if (adjustLayout) {
            holder.webView?.loadUrl(
                "javascript:" +
                        "document.styleSheets.item(0).addRule('#page_wrapper, #header_wrapper', 'width: 100%');" +
                        "document.styleSheets.item(0).addRule('#page_wrapper .mt10, #page_wrapper_950 .mt10', 'margin-top: 0px');" +
                        "function changeWidth(element) {" +
                        "  if (element.children.length) {" +
                        "    for(var i = 0; i < element.children.length; i++) {" +
                        "      element.children[i].style.width = '100%';" +
                        "    }" +
                        "  }" +
                        "}" +
                        "changeWidth(document.getElementById('nsi-body'));" +
                        "function changeImg(element) {" +
                        "  if (element.length) {" +
                        "    for(var i = 0; i < element.length; i++) {" +
                        "      element[i].style.width = '100%';" +
                        "      element[i].style.height = 'auto';" +
                        "    }" +
                        "  }" +
                        "}" +
                        "changeImg(document.getElementById('nsi-body').getElementsByTagName('table'));" +
                        "changeImg(document.getElementById('nsi-body').getElementsByTagName('img'));" +
                        "n5message.onLoaded();"
            )
        } else {
            holder.webView?.loadUrl("javascript:n5message.onLoaded();")
        }

        // 100ms後にWebViewを表示します
        handler.postDelayed(showWebViewTask, 100)

        // Enables tracking and then records one entry view for each loadContent call.
        trackingEnabled = true
        trackEntry()
    }

    fun trackEntry() {

        if (!trackingEnabled) return

        val trackParam = Bundle().apply {
            putString(
                "id",
                jobId
            )

            // The one-tap parameter is added only when isOneTapEntry returns true. Otherwise only
            // the id is sent.
            if (GalvaNixDialogDesign.isOneTapEntry(context)) {
                putString(
                    "one_tap_n_detail",
                    "oneTap_NDetail_new"
                )
            }
        }

        val event = ENTRY.entryN5MessagePageView

        // Any exception from tracking is swallowed, so a tracking failure never interrupts
        // loadContent.
        try {
            event.track(context, trackParam)
        } catch (e: Exception) {
            // Track失敗時の例外処理
        }
    }

    /**
     * Every lookup uses fragment.view!!, so building a holder when the fragment has no view throws
     * a NullPointerException.
     */
    internal class MessageDetailViewHolder(fragment: Fragment) {
        val scrollView: HoldableScrollView =
            fragment.view!!.findViewById(R.id.message_detail_webview_header)
        val closeButton: View =
            fragment.view!!.findViewById<ImageView>(R.id.message_detail_webview_header_close)
        val progressBar: View? =
            fragment.view!!.findViewById<ProgressBar>(R.id.webview_progress_bar)
        /**
         * Declared as var so that onDestroyFragment can drop the WebView reference.
         */
        var webView: OverScrollableWebView? =
            fragment.view!!.findViewById(R.id.message_detail_webview)
    }
}
