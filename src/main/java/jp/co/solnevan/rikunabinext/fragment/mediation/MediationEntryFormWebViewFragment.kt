/*
 * Shows an entry form in a WebView and connects a presenter that holds the view holder, the page
 * callbacks and a use case for view counts. createWebViewClient reads the lateinit presenter, so
 * it may run only after onCreateView has assigned it. onViewCreated then attaches the use case,
 * adds the presenter as a lifecycle observer and hands it the holder. The key handler reads that
 * holder to route Back through the WebView history. Page callbacks come through the inner
 * delegate, which opens links externally and sends analytics bundles, built from fragment
 * arguments, for the start and completion URLs the presenter recognizes.
 */
package jp.co.solnevan.rikunabinext.fragment.mediation

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.analytics.FirebaseAnalytics
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.RikunabiNextConstants
import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity
import jp.co.solnevan.rikunabinext.domain.usecase.ViewJobUseCase
import jp.co.solnevan.rikunabinext.fragment.BaseWebViewFragment
import jp.co.solnevan.rikunabinext.presentation.presenter.OverlayHeaderCloseClickListener
import jp.co.solnevan.rikunabinext.presentation.presenter.OverlayHeaderCloseListener
import jp.co.solnevan.rikunabinext.presentation.presenter.mediation.MediationEntryFormWebViewClient
import jp.co.solnevan.rikunabinext.presentation.presenter.mediation.MediationEntryFormWebViewEventDelegate
import jp.co.solnevan.rikunabinext.presentation.presenter.mediation.MediationEntryFormWebViewPresenter
import jp.co.solnevan.rikunabinext.util.AbTestUtil.SearchResultHopeRegister
import jp.co.solnevan.rikunabinext.util.WebViewUtil
import jp.co.solnevan.rikunabinext.util.log.SCEvents
import calvizo.core.util.ToastUtil

class MediationEntryFormWebViewFragment : BaseWebViewFragment() {

    /**
     * Assigned in onCreateView; reading it before then throws, which is why the key handler checks
     * isInitialized first.
     */
    private lateinit var webViewPresenter: MediationEntryFormWebViewPresenter

    override fun buildUrl(bundle: Bundle?): String {
        // A missing argument or missing arguments bundle yields an empty URL rather than an
        // exception.
        return arguments?.getString("keyFormUrl") ?: ""
    }

    override fun createWebViewClient() = MediationEntryFormWebViewClient(webViewPresenter)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        commonActivity?.let {
            // Replaces any handler already set on the activity; returning true consumes the event,
            // and false leaves it to the activity.
            it.customKeyEventHandler = object : BaseFragmentActivity.CustomKeyEventHandler {
                override fun onKeyEvent(event: KeyEvent): Boolean {
                    if (::webViewPresenter.isInitialized) {
                        // Swallow key events while loading is in progress
                        if (webViewPresenter.holder.progressBar?.visibility == View.VISIBLE) {
                            return true
                        }

                        // Only the release of Back is handled here, so the matching ACTION_DOWN
                        // falls through and returns false.
                        if (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                            // A null WebView counts as having no history, so the activity
                            // finishes.
                            if (webViewPresenter.holder.webView?.canGoBack() ?: false) {
                                webViewPresenter.holder.webView?.goBack()
                            } else {
                                commonActivity?.finish()
                            }
                            return true
                        }
                    }
                    return false
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Assigned before the base call, because createWebViewClient and the key handler both
        // dereference it.
        webViewPresenter = MediationEntryFormWebViewPresenter(EntryFormWebViewEvents())
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val closeListener = OverlayHeaderCloseListener(commonActivity)
        val closeButton = view.findViewById<View>(R.id.closeButton)
        val title: TextView? = view.findViewById(R.id.title)
        closeButton?.setOnClickListener(OverlayHeaderCloseClickListener(closeListener))

        // When the activity or application is null this is skipped and viewJobUseCase stays unset,
        // which the completion callback guards with isViewJobUseCaseInitialized. If the presenter
        // already has a job id, findOrCreate prepares that record early.
        commonActivity?.application?.let { app ->
            ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(app))
                    .get(ViewJobUseCase::class.java)
                    .also { webViewPresenter.viewJobUseCase = it }
                    .also { useCase -> webViewPresenter.jobId?.let { useCase.findOrCreate(it) } }
        }

        // Bound to the view lifecycle rather than the fragment's, so the presenter follows the
        // view being created and destroyed.
        viewLifecycleOwner.lifecycle.addObserver(webViewPresenter)

        // The error page is loaded from bundled assets, so it can render without a network
        // connection.
        with(MediationEntryFormWebViewPresenter.ViewHolder(this)) {
            webView?.settings?.setSupportMultipleWindows(false)
            errorWebView?.let {
                WebViewUtil.configureWebView(it, false)
                it.loadUrl("file:///android_asset/html/no_connection.html")
            }
            // The holder is handed over only after its views are configured, and the key handler
            // reads it through the presenter.
            webViewPresenter.holder = this
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_mediation_entry_form_webview
    }

    override fun getWebViewResId(): Int {
        return R.id.mediation_entry_form_webView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    inner class EntryFormWebViewEvents : MediationEntryFormWebViewEventDelegate {
        override fun onLinkClicked(url: String?) {
            // A false return means no app could open the URL, so the user sees a failure toast.
            if (!SearchResultHopeRegister.openUrlWithChooser(activity, url)) {
                ToastUtil.showToast(activity, R.string.failure_start_browser)
            }
        }

        override fun onJsCallback(url: String?) {
            if (webViewPresenter.matchesStartEntry(url)) {
                context?.let { context ->
                    val bundle = Bundle()
                    // A true argument gives "1". A false or absent argument, or missing arguments,
                    // gives "0", because getBoolean defaults to false.
                    bundle.putString("torvano_add_flg", when (arguments?.getBoolean("keyTorvanoAdded") ?: false) {
                        true -> "1"
                        false -> "0"
                    })
                    bundle.putString("apply_welcome_category_code",
                            arguments?.getString("keyApplicationWelcomeCategoryCode"))
                    // Tracking failures are swallowed, so the Firebase event below is still
                    // logged.
                    try {
                        SCEvents.MEDIATION_DETAIL.ENTRY_FORM.sp800RagPage.track(context, bundle)
                    } catch (e: Exception) {
                    }

                    FirebaseAnalytics.getInstance(context)
                            .logEvent("app_form", null)
                }

            } else if (url?.let { webViewPresenter.completeEntryUrlRegex.matches(it) } ?: false) {
                context?.let { context ->
                    val bundle = Bundle()
                    bundle.putString("torvano_add_flg", when (arguments?.getBoolean("keyTorvanoAdded") ?: false) {
                        true -> "1"
                        false -> "0"
                    })
                    bundle.putString("apply_welcome_category_code",
                            arguments?.getString("keyApplicationWelcomeCategoryCode"))
                    bundle.putString("id", arguments?.getString("keyJobId"))
                    // The count is added only when the use case is set, a job id exists and a
                    // record is found. For example, a viewCount of 3 goes through toInt and
                    // becomes "3"; otherwise the key is left out.
                    when (webViewPresenter.isViewJobUseCaseInitialized()) {
                        true -> webViewPresenter.jobId?.let { webViewPresenter.viewJobUseCase.findOrCreate(it)?.viewCount }
                        false -> null
                    }?.toInt()?.toString()?.let { bundle.putString("total_view_count", it) }
                    // Failures are swallowed as in the start branch, so the completion event still
                    // reaches Firebase.
                    try {
                        SCEvents.MEDIATION_DETAIL.ENTRY_FORM.sp801RagPage.track(context, bundle)
                    } catch (e: Exception) {
                    }

                    var bundle2 = Bundle()
                    // The code is resolved against the current context before it goes into the
                    // completion event.
                    bundle2.putString("vos", RikunabiNextConstants.VosType.ENTRY_VOS_CODE.resolveCode(context))
                    FirebaseAnalytics.getInstance(context)
                            .logEvent("app_cmpltn_cnt", bundle2)
                }
            }
        }

        /**
         * The same argument is sent as "id" in the completion bundle.
         */
        override fun getJobId(): String? = arguments?.getString("keyJobId")
    }

    companion object {
        val defaultCode = 0
    }
}
