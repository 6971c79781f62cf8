/*
 * Hosts a web-based job application form in a WebView and reacts as the user moves from the form
 * to its completion page. onCreateView builds a web-view presenter and a completion presenter.
 * onViewCreated wires the view holder, the use cases and the LiveData observers into them. The two
 * inner delegate classes are how those presenters call back into the fragment for progress,
 * logging, dialogs and navigation, and screen changes go through the activity-scoped screen
 * presenter's showScreen. The arguments bundle carries the URL, job id, source, flags and log
 * values that both logging methods read, and skipNextVisibility keeps the first visibility update
 * after view creation from logging.
 */
package jp.co.solnevan.rikunabinext.fragment.job.detail

import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics

import io.karte.android.KarteApp
import io.karte.android.tracking.ViewEvent
import io.repro.android.Repro

import java.util.Date

import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.RikunabiNextConstants
import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition
import jp.co.solnevan.rikunabinext.domain.usecase.ViewJobUseCase
import jp.co.solnevan.rikunabinext.domain.usecase.job.detail.EntryCompleteCassetteListUseCase
import jp.co.solnevan.rikunabinext.domain.usecase.job.detail.EntryCompleteVariableButtonUseCase
import jp.co.solnevan.rikunabinext.domain.usecase.torvano.TorvanoJobIdListUseCase
import jp.co.solnevan.rikunabinext.fragment.BaseWebViewFragment
import jp.co.solnevan.rikunabinext.presentation.presenter.job.detail.EntryCompleteDialogCallbackPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.job.detail.EntryCompleteDialogCallbackType
import jp.co.solnevan.rikunabinext.presentation.presenter.job.detail.EntryCompleteDialogType
import jp.co.solnevan.rikunabinext.presentation.presenter.job.detail.EntryFormCompleteEventDelegate
import jp.co.solnevan.rikunabinext.presentation.presenter.job.detail.EntryFormWebViewEventDelegate
import jp.co.solnevan.rikunabinext.presentation.presenter.job.detail.OneOneEntryFormCompleteCallbackListener
import jp.co.solnevan.rikunabinext.presentation.presenter.job.detail.OneOneEntryFormCompleteCassetteListListener
import jp.co.solnevan.rikunabinext.presentation.presenter.job.detail.OneOneEntryFormCompleteLayoutAction
import jp.co.solnevan.rikunabinext.presentation.presenter.job.detail.OneOneEntryFormCompletePresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.job.detail.OneOneEntryFormCompleteTorvanoObserver
import jp.co.solnevan.rikunabinext.presentation.presenter.job.detail.OneOneEntryFormCompleteVariableButtonListener
import jp.co.solnevan.rikunabinext.presentation.presenter.job.detail.OneOneEntryFormScreenPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.job.detail.OneOneEntryFormWebViewClient
import jp.co.solnevan.rikunabinext.presentation.presenter.job.detail.OneOneEntryFormWebViewPresenter
import jp.co.solnevan.rikunabinext.presentation.view.scroll.OverScrollableWebView
import jp.co.solnevan.rikunabinext.util.AbTestUtil
import jp.co.solnevan.rikunabinext.util.MastersUtil
import jp.co.solnevan.rikunabinext.util.SPUtil
import jp.co.solnevan.rikunabinext.util.WebViewUtil
import jp.co.solnevan.rikunabinext.util.extension.getApplicationContext
import jp.co.solnevan.rikunabinext.util.extension.sendApGetAbTestWithCallback
import jp.co.solnevan.rikunabinext.util.log.ALUtil
import jp.co.solnevan.rikunabinext.util.log.SCEvents
import jp.co.solnevan.rikunabinext.util.log.SCLog

import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao

import calvizo.sds.R2AbtestHandler

/**
 * Page-view logging runs from two paths: visibility updates through onVisibilityUpdated, and URL
 * callbacks from the web-view presenter through EntryFormWebViewEvents.
 */
class OneOneEntryFormWebViewFragment : BaseWebViewFragment() {

    /**
     * Obtained from the activity's ViewModelProvider in onActivityCreated, so every fragment of
     * the same activity that asks for this class gets the same instance.
     */
    private lateinit var screenPresenter: OneOneEntryFormScreenPresenter
    /**
     * Recreated in onCreateView for each new view; code that can run before that point checks
     * isInitialized first, as the key handler and onShown do.
     */
    private lateinit var webViewPresenter: OneOneEntryFormWebViewPresenter
    private lateinit var completePresenter: OneOneEntryFormCompletePresenter
    /**
     * Assigned in onViewCreated; both delegate classes show and hide it.
     */
    private lateinit var progressView: View

    /**
     * Set true in onCreateView and cleared by the next onVisibilityUpdated, so exactly one
     * visibility update after each view creation sends no log.
     */
    private var skipNextVisibility = false

    /**
     * Shared exit path for the back key and the close button: the completion URL leads to Finish,
     * any other URL (including null) to Escape.
     */
    private fun finishOrEscape() {
        if (completePresenter.isCompletePage(webViewPresenter.currentUrl)) {
            screenPresenter.showScreen(OneOneEntryFormScreenPresenter.Screen.Finish)
        } else {
            screenPresenter.showScreen(OneOneEntryFormScreenPresenter.Screen.Escape)
        }
    }

    /**
     * Example: just after onCreateView the flag is true, so a visible update logs nothing; a later
     * update while the completion URL is loaded sends the completion log instead.
     */
    override fun onVisibilityUpdated(visible: Boolean) {
        super.onVisibilityUpdated(visible)

        val url = webViewPresenter.currentUrl

        // A null URL skips both logs, but the flag is still cleared below.
        if (!skipNextVisibility && url != null) {
            if (completePresenter.isCompletePage(url)) {
                sendEntryCompleteLog()
            } else if (!TextUtils.isEmpty(url)) {
                sendEntryFormLog()
            }
        }

        // Cleared on every call, whichever branch ran, so the skip never lasts past one update.
        skipNextVisibility = false
    }

    /**
     * Returns the form URL from the arguments; a missing or empty value both end up as "".
     */
    override fun buildUrl(bundle: Bundle?): String {
        return arguments?.getString(KEY_INITIAL_URL)?.takeIf { !TextUtils.isEmpty(it) } ?: ""
    }

    /**
     * The client forwards page events to webViewPresenter, which onCreateView assigns before
     * super.onCreateView runs.
     */
    override fun createWebViewClient(): WebViewClient {
        return OneOneEntryFormWebViewClient(webViewPresenter)
    }

    /**
     * Takes the WebView and the error WebView off the root view, but only when the root is a
     * ViewGroup, and then tears the WebView down.
     */
    override fun destroyWebView(webView: WebView) {
        view?.let { v ->
            (v as? ViewGroup)?.let { parent ->
                parent.removeView(webView)
                // holder is only assigned in onViewCreated, so this check keeps a teardown before
                // that point from touching an unset property.
                val errorWebView = if (webViewPresenter.isHolderInitialized) {
                    webViewPresenter.holder.errorWebView
                } else {
                    null
                }
                errorWebView?.let { ewv ->
                    parent.removeView(ewv)
                }
            }
        }
        // Loading is stopped and both clients are cleared before destroy, so the WebView no longer
        // holds the presenter-backed client when it is destroyed.
        webView.removeAllViews()
        webView.stopLoading()
        webView.webViewClient = null
        webView.webChromeClient = null
        webView.destroy()
    }

    /**
     * Reads arguments afresh on every access; when there are none, each reader below falls back to
     * null or false.
     */
    private val companionArguments: Bundle? get() = arguments

    fun getJobIdArgument(): String? =
        companionArguments?.getString(KEY_JOB_ID_ARGUMENT)

    fun getFromSource(): String? =
        companionArguments?.getString(KEY_FROM_SOURCE)

    /**
     * A missing key reads as false.
     */
    fun isOneTapEntry(): Boolean =
        companionArguments?.getBoolean(KEY_IS_ONE_TAP_ENTRY) ?: false

    /**
     * Sends the completion page view to every analytics sink used here; it returns at once when no
     * activity context is available.
     */
    fun sendEntryCompleteLog() {
        val context = baseActivity?.applicationContext ?: return
        val tracker = SCEvents.ENTRY.entrySp801PageView
        val eventParams = Bundle()

        val isTorvanoAdded = companionArguments?.getBoolean(KEY_IS_TORVANO_ADDED) ?: false
        // The Torvano flag is sent as the string "1" or "0", with a missing argument counted as
        // "0".
        eventParams.putString("torvano_add_flg", if (isTorvanoAdded) "1" else "0")
        eventParams.putString(
            "apply_welcome_category_code",
            companionArguments?.getString(KEY_APPLICATION_WELCOME_CATEGORY_CODE),
        )
        eventParams.putString("id", getJobIdArgument())

        // viewJobUseCase is only assigned in onViewCreated when an application exists, hence the
        // check; total_view_count is left out when it isn't set, when there is no job id or when
        // findOrCreate yields nothing.
        val viewCount = if (completePresenter.isViewJobUseCaseInitialized) {
            completePresenter.getJobId()?.let { jobId ->
                completePresenter.viewJobUseCase.findOrCreate(jobId)?.viewCount
            }
        } else {
            null
        }
        if (viewCount != null) {
            eventParams.putString("total_view_count", viewCount.toInt().toString())
        }

        // Example: a one-tap entry under the new dialog design from source "ap_403ap_002" gives
        // "oneTap_offerApply_new"; a one-tap entry under the old design from any other source
        // gives "oneTap_Apply_origin"; a non one-tap entry gives "".
        val oneTapFm = if (AbTestUtil.GalvaNixDialogDesign.isOneTapEntry(context) && isOneTapEntry()) {
            if (TextUtils.equals(getFromSource(), "ap_403ap_002")) {
                "oneTap_offerApply_new"
            } else {
                "oneTap_Apply_new"
            }
        } else if (!AbTestUtil.GalvaNixDialogDesign.isOneTapEntry(context) && isOneTapEntry()) {
            if (TextUtils.equals(getFromSource(), "ap_403ap_002")) {
                "oneTap_offerApply_origin"
            } else {
                "oneTap_Apply_origin"
            }
        } else {
            ""
        }
        eventParams.putString("one_tap_fm_complete", oneTapFm)

        // The remaining-items and remaining-days values are added only when the caller put them in
        // the arguments.
        companionArguments?.getString(KEY_REMAINING_ITEMS_LOG)?.let { remainingItemsLog ->
            eventParams.putString("entry_remaining_items", remainingItemsLog)
        }
        companionArguments?.getString(KEY_REMAINING_DAYS_LOG)?.let { remainingDaysLog ->
            eventParams.putString("entry_remaining_days", remainingDaysLog)
        }

        try {
            tracker.track(context, eventParams)
        } catch (e: Exception) {
        }

        val karteEvent = ViewEvent("ViewApplyComplete", null, "応募完了ページ", null)
        // Nothing is sent when e is null.
        KarteApp.o.e?.b(karteEvent, null, null)

        SPUtil.PushPermission.sendPageView(context, ALUtil.PAGE.ENTRY_COMPLETE)

        val jobId = getJobIdArgument()
        val logger = AppEventsLogger.newLogger(context)
        // The Facebook event goes out only when a member row exists; CustomerId comes from
        // convertNumericCode on the member id, and ProductId may be null.
        MemberDao(context).getMember()?.let { member ->
            logger.logEvent(
                "ViewWebApplyCompleted",
                Bundle().also { bundle ->
                    bundle.putString("CustomerId", MastersUtil.convertNumericCode(member.memberId))
                    bundle.putString("ProductId", jobId)
                },
            )
        }

        // The callback fetches the application context when it runs and logs the A/B tracker only
        // if one is available.
        sendApGetAbTestWithCallback("sp_801") {
            val ctx = getApplicationContext()
            if (ctx != null) {
                SCLog.i(ctx, SCEvents.AB_TEST.optimizeEntryCompletedTracker)
            }
        }

        // The Firebase completion count carries the vos code that resolveCode works out from the
        // context.
        val firebaseEventParams = Bundle().apply {
            putString(
                "vos",
                RikunabiNextConstants.VosType.ENTRY_VOS_CODE
                    .resolveCode(context),
            )
        }
        FirebaseAnalytics.getInstance(context).logEvent("app_cmpltn_cnt", firebaseEventParams)
    }

    /**
     * Sends the form page view; unlike the completion log, a true KEY_IS_SEND_PV_LOG argument
     * makes it return before any sink is called.
     */
    fun sendEntryFormLog() {
        val context = baseActivity?.applicationContext ?: return

        val isSendPvLog =
            companionArguments?.getBoolean(KEY_IS_SEND_PV_LOG) ?: false

        if (isSendPvLog) {
            return
        }

        val tracker = SCEvents.ENTRY.entrySp800PageView
        val eventParams = Bundle()

        val isTorvanoAdded = companionArguments?.getBoolean(KEY_IS_TORVANO_ADDED) ?: false
        eventParams.putString("torvano_add_flg", if (isTorvanoAdded) "1" else "0")
        eventParams.putString(
            "apply_welcome_category_code",
            companionArguments?.getString(KEY_APPLICATION_WELCOME_CATEGORY_CODE),
        )

        // Only the old-design one-tap case gets a value here, e.g. a one-tap entry from
        // "ap_403ap_002" gives "oneTap_offerFM_origin"; the new design and non one-tap entries
        // both send "".
        val oneTapFmOpen =
            if (!AbTestUtil.GalvaNixDialogDesign.isOneTapEntry(context) && isOneTapEntry()) {
                if (TextUtils.equals(getFromSource(), "ap_403ap_002")) {
                    "oneTap_offerFM_origin"
                } else {
                    "oneTap_FM_origin"
                }
            } else {
                ""
            }
        eventParams.putString("one_tap_fm_open", oneTapFmOpen)

        try {
            tracker.track(context, eventParams)
        } catch (e: Exception) {
        }

        val karteEvent = ViewEvent("ViewApplyForm", null, "応募フォーム", null)
        KarteApp.o.e?.b(karteEvent, null, null)

        SPUtil.PushPermission.sendPageView(context, ALUtil.PAGE.ENTRY_FORM)
        Repro.track("WebApply")
        // A null job id is sent to Criteo as "".
        SPUtil.PushPermission.trackCriteoEvent(context, "1t0nhb", getJobIdArgument().orEmpty())

        val jobId = getJobIdArgument()
        val logger = AppEventsLogger.newLogger(context)
        MemberDao(context).getMember()?.let { member ->
            logger.logEvent(
                "ViewWebApply",
                Bundle().also { bundle ->
                    bundle.putString("CustomerId", MastersUtil.convertNumericCode(member.memberId))
                    bundle.putString("ProductId", jobId)
                },
            )
        }

        // Firebase gets a bare app_form event with no parameters.
        FirebaseAnalytics.getInstance(context).logEvent("app_form", null)
    }

    /**
     * Installs the back-key handler on the activity, replacing any handler already set there, and
     * fetches the activity-scoped screen presenter.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        baseActivity?.customKeyEventHandler = object : BaseFragmentActivity.CustomKeyEventHandler {
            override fun onKeyEvent(event: KeyEvent): Boolean {
                // Key events can arrive before the view (and its presenter) has been created
                if (this@OneOneEntryFormWebViewFragment::webViewPresenter.isInitialized) {
                    // While the error page is shown, every key event is consumed, so back does
                    // nothing.
                    if (webViewPresenter.errorShown) {
                        return true
                    }

                    // Only the key-up of back is handled; its key-down, and all other keys, return
                    // false.
                    if (event.keyCode == KeyEvent.KEYCODE_BACK &&
                        event.action == KeyEvent.ACTION_UP
                    ) {
                        // Back first steps through the WebView's history, and only when there is
                        // none does it leave through finishOrEscape.
                        if (webViewPresenter.holder.webView?.canGoBack() == true) {
                            webViewPresenter.holder.webView?.goBack()
                            return true
                        }
                        finishOrEscape()
                        return true
                    }
                }
                return false
            }
        }
        // Throws if the fragment has no base activity at this point.
        screenPresenter = ViewModelProvider(baseActivity!!)
            .get(OneOneEntryFormScreenPresenter::class.java)
    }

    /**
     * Starts a new view with the skip flag set and fresh presenters, each given its delegate.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        skipNextVisibility = true
        webViewPresenter = OneOneEntryFormWebViewPresenter(EntryFormWebViewEvents())
        completePresenter = OneOneEntryFormCompletePresenter(EntryFormCompleteEvents())
        // The presenters are created before this call, so they are already set by the time the
        // base class builds its view.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Looks up the progress bar that the delegates toggle.
        progressView = requireView().findViewById<ProgressBar>(R.id.oneOneProgressBar)

        val closeButton = view.findViewById<View>(R.id.closeButton)
        val titleView = view.findViewById<TextView>(R.id.title)

        // On the completion page, a fragment opened from "ap_subscription" closes to Home; every
        // other case takes the same path as the back key.
        closeButton?.setOnClickListener {
            if (completePresenter.isCompletePage(webViewPresenter.currentUrl) &&
                TextUtils.equals(getFromSource(), "ap_subscription")
            ) {
                screenPresenter.showScreen(OneOneEntryFormScreenPresenter.Screen.Home)
            } else {
                finishOrEscape()
            }
        }

        // The holder must be set before anything below, and before destroyWebView or onShown,
        // reads webViewPresenter.holder.
        val holder = OneOneEntryFormWebViewPresenter.ViewHolder(this)
        webViewPresenter.holder = holder
        holder.webView?.settings?.setSupportMultipleWindows(false)

        // The error page is loaded from a bundled asset ahead of time, and both WebViews start
        // hidden until the presenter decides which to show.
        holder.errorWebView?.let { errorWebView ->
            WebViewUtil.configureWebView(errorWebView, false)
            errorWebView.loadUrl("file:///android_asset/html/no_connection.html")
        }
        holder.webView?.visibility = View.GONE
        holder.errorWebView?.visibility = View.GONE

        // Error and progress state are reset for the new view, and the presenter then follows the
        // view's lifecycle.
        webViewPresenter.errorShown = false
        webViewPresenter.hideProgress()
        viewLifecycleOwner.lifecycle.addObserver(webViewPresenter)

        baseActivity?.application?.let { application ->
            val factory = ViewModelProvider.AndroidViewModelFactory(application)
            // Fragment-scoped ViewModel; the same get call below for completePresenter returns
            // this same instance from the fragment's ViewModelStore, so both presenters share one
            // ViewJobUseCase.
            val viewModel = ViewModelProvider(this, factory).get(ViewJobUseCase::class.java)
            webViewPresenter.viewJobUseCase = viewModel

            webViewPresenter.getJobId()?.let { jobId ->
                viewModel.findOrCreate(jobId)
            }
        }

        // Exposes the completion JavaScript bridge to page scripts under the name "android".
        view.findViewById<OverScrollableWebView>(R.id.oneOneFormWebView)
            .addJavascriptInterface(
                OneOneEntryFormCompletePresenter.EntryFormCompleteJsInterface(
                    view,
                    OneOneEntryFormCompleteLayoutAction(completePresenter, this@OneOneEntryFormWebViewFragment),
                ),
                "android",
            )
        viewLifecycleOwner.lifecycle.addObserver(completePresenter)

        // The use cases below are only wired when the activity has an application; otherwise
        // completePresenter's use-case properties stay unset.
        activity?.application?.let { application ->
            val factory = ViewModelProvider.AndroidViewModelFactory(application)

            val torvanoJobIdListUseCase =
                ViewModelProvider(this, factory).get(TorvanoJobIdListUseCase::class.java)
            val torvanoObserver = OneOneEntryFormCompleteTorvanoObserver(completePresenter, this)
            // The observer is registered before fetchJobIds so the resulting status reaches the
            // Torvano observer.
            torvanoJobIdListUseCase.observeStatus(
                this,
                Observer { status -> torvanoObserver.onChanged(status) },
            )
            completePresenter.torvanoJobIdListUseCase = torvanoJobIdListUseCase
            torvanoJobIdListUseCase.fetchJobIds()

            completePresenter.viewJobUseCase =
                ViewModelProvider(this, factory).get(ViewJobUseCase::class.java)

            // Changes in whether a variable-button list exists are passed on to completePresenter
            // through the listener.
            completePresenter.variableButtonUseCase =
                ViewModelProvider(this, factory).get(EntryCompleteVariableButtonUseCase::class.java)
                    .also { useCase ->
                        useCase.listExistsStatus.observe(
                            viewLifecycleOwner,
                            EntryCompleteVariableButtonUseCase.ListExistsStatusObserver(
                                OneOneEntryFormCompleteVariableButtonListener(completePresenter),
                            ),
                        )
                    }

            completePresenter.cassetteListUseCase =
                ViewModelProvider(this, factory).get(EntryCompleteCassetteListUseCase::class.java)
                    .also { useCase ->
                        val cassetteListListener = OneOneEntryFormCompleteCassetteListListener(completePresenter)
                        // Each cassette-list result is handed to the listener, which updates
                        // completePresenter.
                        useCase.status.observe(
                            viewLifecycleOwner,
                            Observer { result -> cassetteListListener.invoke(result) },
                        )
                    }

            // Maps the A/B testcase to a variant: "B" gives "B" and "C" gives "C"; empty, the
            // exact string checked below, or any other value gives "A".
            val testcase =
                R2AbtestHandler.getTestcase(requireContext(), "OPTIMIZE_ENTRY_COMPLETED")
            completePresenter.optimizationAbTestCase =
                if (TextUtils.isEmpty(testcase) || testcase == "ぬるぽ") {
                    "A"
                } else {
                    when (testcase) {
                        "B" -> "B"
                        "C" -> "C"
                        else -> "A"
                    }
                }
            // The dialog callback presenter is activity-scoped, so a dialog and this fragment
            // reach the same instance; its events are delivered to completePresenter only while
            // the view exists.
            activity?.let { fragmentActivity ->
                ViewModelProvider(fragmentActivity)
                    .get(EntryCompleteDialogCallbackPresenter::class.java)
                    .also { callback ->
                        completePresenter.dialogCallbackPresenter = callback
                        callback.observe(viewLifecycleOwner, OneOneEntryFormCompleteCallbackListener(completePresenter))
                    }
            }
        }
    }

    /**
     * When the error page is still visible but errorShown is false, the form WebView is reloaded;
     * before onCreateView has run this does nothing.
     */
    override fun onShown() {
        if (!::webViewPresenter.isInitialized) {
            return
        }
        if (!webViewPresenter.errorShown) {
            val errorWebView = webViewPresenter.holder.errorWebView
            if (errorWebView != null && errorWebView.visibility == View.VISIBLE) {
                webViewPresenter.holder.webView?.reload()
            }
        }
    }

    override fun getLayoutResId(): Int = R.layout.fragment_one_one_form_webview

    /**
     * The same view id that onViewCreated looks up to attach the JavaScript bridge.
     */
    override fun getWebViewResId(): Int = R.id.oneOneFormWebView

    /**
     * Callbacks the completion presenter uses to reach the fragment's activity, progress bar,
     * arguments, dialogs and screen navigation.
     */
    private inner class EntryFormCompleteEvents : EntryFormCompleteEventDelegate {
        override fun getCommonFragmentActivity(): CommonFragmentActivity? = baseActivity

        override fun hideProgress() {
            progressView.visibility = View.GONE
        }

        override fun showProgress() {
            progressView.visibility = View.VISIBLE
        }

        override fun getFromSource(): String? = this@OneOneEntryFormWebViewFragment.getFromSource()

        override fun prepareForDialog() {
            // A dialog still shown from an earlier step is closed before the next one opens.
            completePresenter.currentDialog?.dismissAllowingStateLoss()
        }

        override fun showDialog(type: EntryCompleteDialogType) {
            // Without an activity context it returns before the progress bar is hidden or anything
            // is logged.
            val context = baseActivity?.applicationContext ?: return
            progressView.visibility = View.GONE
            // Each dialog type logs its own view event.
            when (type) {
                EntryCompleteDialogType.DEFAULT ->
                    SCLog.i(context, SCEvents.ENTRY_COMPLETE.dialogView)
                EntryCompleteDialogType.VARIABLE_BUTTON ->
                    SCLog.i(context, SCEvents.ENTRY_COMPLETE.dialogBView)
                EntryCompleteDialogType.CASSETTE_LIST ->
                    SCLog.i(context, SCEvents.ENTRY_COMPLETE.dialogCView)
            }
        }

        override fun getJobId(): String? = getJobIdArgument()

        /**
         * Turns a dialog callback into a screen and always hands it to showScreen, with None used
         * for Close and for any type not listed.
         */
        override fun setDialogCallback(type: EntryCompleteDialogCallbackType) {
            val screen = when (type) {
                EntryCompleteDialogCallbackType.Home ->
                    OneOneEntryFormScreenPresenter.Screen.Home
                // HomeSubscription only leads to the subscription home when the fragment was
                // opened from "ap_subscription"; otherwise it is plain Home.
                EntryCompleteDialogCallbackType.HomeSubscription ->
                    if (TextUtils.equals(getFromSource(), "ap_subscription")) {
                        OneOneEntryFormScreenPresenter.Screen.HomeThroughSubscription
                    } else {
                        OneOneEntryFormScreenPresenter.Screen.Home
                    }
                EntryCompleteDialogCallbackType.HomeIntention ->
                    OneOneEntryFormScreenPresenter.Screen.HomeIntention
                EntryCompleteDialogCallbackType.HistoryList ->
                    OneOneEntryFormScreenPresenter.Screen.HistoryList
                EntryCompleteDialogCallbackType.OfferList ->
                    OneOneEntryFormScreenPresenter.Screen.OfferList
                EntryCompleteDialogCallbackType.MessageList ->
                    OneOneEntryFormScreenPresenter.Screen.MessageList
                EntryCompleteDialogCallbackType.ViewedList ->
                    OneOneEntryFormScreenPresenter.Screen.ViewedList
                EntryCompleteDialogCallbackType.TorvanoList ->
                    OneOneEntryFormScreenPresenter.Screen.TorvanoList
                EntryCompleteDialogCallbackType.DraftList ->
                    OneOneEntryFormScreenPresenter.Screen.DraftList
                EntryCompleteDialogCallbackType.SearchResultList ->
                    OneOneEntryFormScreenPresenter.Screen.JobList
                // With no stored search condition, an empty SearchCondition is used.
                EntryCompleteDialogCallbackType.LastSearchResultList ->
                    OneOneEntryFormScreenPresenter.Screen.LastSearchResultList(
                        completePresenter.searchCondition ?: SearchCondition(),
                    )
                EntryCompleteDialogCallbackType.DeadlineTorvanoList ->
                    OneOneEntryFormScreenPresenter.Screen.DeadlineTorvanoList
                EntryCompleteDialogCallbackType.DeadlineDraftList ->
                    OneOneEntryFormScreenPresenter.Screen.DeadlineDraftList
                EntryCompleteDialogCallbackType.NewOnlyList ->
                    OneOneEntryFormScreenPresenter.Screen.OnlyNewList
                EntryCompleteDialogCallbackType.DeadlineOnlyList ->
                    OneOneEntryFormScreenPresenter.Screen.OnlyDeadlineList
                is EntryCompleteDialogCallbackType.JobDetail ->
                    OneOneEntryFormScreenPresenter.Screen.JobDetail(type.entry)
                is EntryCompleteDialogCallbackType.JobEntryForm ->
                    OneOneEntryFormScreenPresenter.Screen.EntryForm(type.entry)
                // Close dismisses the current dialog itself and then asks for no screen change.
                EntryCompleteDialogCallbackType.Close -> {
                    completePresenter.currentDialog?.dismissAllowingStateLoss()
                    OneOneEntryFormScreenPresenter.Screen.None
                }
                else -> OneOneEntryFormScreenPresenter.Screen.None
            }

            screenPresenter.showScreen(screen)
        }
    }

    /**
     * Callbacks the web-view presenter uses for external links, progress, page logging and entry
     * completion.
     */
    private inner class EntryFormWebViewEvents : EntryFormWebViewEventDelegate {
        override fun openBrowser(url: String) {
            screenPresenter.showScreen(
                OneOneEntryFormScreenPresenter.Screen.Browser(url),
            )
        }

        override fun hideProgress() {
            progressView.visibility = View.GONE
        }

        override fun showProgress() {
            progressView.visibility = View.VISIBLE
        }

        /**
         * Completion log path for URL changes; onVisibilityUpdated covers visibility changes.
         */
        override fun onEntryUrlReached(url: String) {
            if (completePresenter.isCompletePage(url)) {
                sendEntryCompleteLog()
            }
        }

        override fun getJobId(): String? = getJobIdArgument()

        override fun onFormShown() {
            sendEntryFormLog()
        }

        /**
         * Runs the conversion tracking for a completed entry; any URL that is not a completion
         * page is ignored.
         */
        override fun handleEntryCompletion(url: String) {
            if (!completePresenter.isCompletePage(url)) {
                return
            }

            val context = baseActivity?.applicationContext ?: return

            // The purchase event is sent only while getLastEntryDate returns 0, and
            // setLastEntryDate is called right after on every completion.
            if (MastersUtil.getLastEntryDate(context) == 0L) {
                val tracker = SCEvents.ENTRY.entryPurchase
                val eventParams = Bundle()
                eventParams.putString("id", getJobIdArgument())

                try {
                    tracker.track(context, eventParams)
                } catch (e: Exception) {
                }
            }

            MastersUtil.setLastEntryDate(context)

            Repro.track("WebApplyCompleted")

            SPUtil.PushPermission.trackCriteoTransaction(
                "rarnx9",
                getJobIdArgument().orEmpty(),
            )

            // The extra Criteo event is sent only when the current time falls within the adjust
            // session.
            if (AbTestUtil.SearchResultHopeRegister.isWithinAdjustSession(context, Date())) {
                SPUtil.PushPermission.trackCriteoEvent(
                    context,
                    "mk6m9p",
                    getJobIdArgument().orEmpty(),
                )
            }

            // Marks the job as applied: findOrCreate makes sure a record exists, and the record is
            // then looked up in viewedJobs by id and saved with alreadyApplied set.
            val jobId = completePresenter.getJobId() ?: return
            val viewJobUseCase = completePresenter.viewJobUseCase
            viewJobUseCase.findOrCreate(jobId)
            val viewJob = viewJobUseCase.viewedJobs.find { TextUtils.equals(jobId, it.jobId) }
            if (viewJob != null) {
                viewJob.alreadyApplied = true
                viewJobUseCase.saveViewJob(viewJob)
            }
        }
    }

    /**
     * Argument keys carry the class name as a suffix; the public ones can also be used by code
     * outside this class.
     */
    companion object {
        private const val KEY_INITIAL_URL =
            "formUrl@OneOneEntryFormWebViewFragment"

        private const val KEY_JOB_ID_ARGUMENT =
            "jobId@OneOneEntryFormWebViewFragment"

        private const val KEY_FROM_SOURCE =
            "from@OneOneEntryFormWebViewFragment"

        private const val KEY_IS_TORVANO_ADDED =
            "isTorvanoAdded@OneOneEntryFormWebViewFragment"

        const val KEY_APPLICATION_WELCOME_CATEGORY_CODE =
            "applicationWelcomeCategoryCode@OneOneEntryFormWebViewFragment"

        const val KEY_IS_SEND_PV_LOG =
            "isSendPvLog@OneOneEntryFormWebViewFragment"

        const val KEY_REMAINING_ITEMS_LOG = "remainingItemsLog@OneOneEntryFormWebViewFragment"

        const val KEY_REMAINING_DAYS_LOG = "remainingDaysLog@OneOneEntryFormWebViewFragment"

        const val KEY_IS_ONE_TAP_ENTRY = "isOneTapEntry@OneOneEntryFormWebViewFragment"
    }
}
