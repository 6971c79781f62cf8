/*
 * Shows the member-registration page in a web view and turns page loads, back presses and close
 * taps into analytics events and a suppression dialog. onCreateView builds
 * RegisterMemberWebViewPresenter with an inner event delegate, and createWebViewClient wraps that
 * presenter, so page callbacks come back to RegisterMemberEvents. onViewCreated picks a dialog
 * strategy from a remote A/B test case and builds DallavioSuppressionDialogPresenter. Registration
 * pages then switch that presenter's enable type, and the close button and back key consult it to
 * show the dialog or finish the activity.
 */
package jp.co.solnevan.rikunabinext.fragment

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.google.firebase.analytics.FirebaseAnalytics
import io.repro.android.Repro
import java.util.regex.Pattern
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.abtest.strategy.DallavioSuppressionDialogPatternA
import jp.co.solnevan.rikunabinext.abtest.strategy.DallavioSuppressionDialogPatternB
import jp.co.solnevan.rikunabinext.abtest.strategy.DallavioSuppressionDialogPatternZ
import jp.co.solnevan.rikunabinext.abtest.strategy.DallavioSuppressionDialogStrategy
import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity
import jp.co.solnevan.rikunabinext.data.store.api.WebApiConstants
import jp.co.solnevan.rikunabinext.presentation.presenter.DallavioSuppressionDialogEventsDelegate
import jp.co.solnevan.rikunabinext.presentation.presenter.DallavioSuppressionDialogPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.DallavioSuppressionDialogResultType
import jp.co.solnevan.rikunabinext.presentation.presenter.DallavioSuppressionEnableType
import jp.co.solnevan.rikunabinext.presentation.presenter.RegisterMemberEventDelegate
import jp.co.solnevan.rikunabinext.presentation.presenter.RegisterMemberWebViewClient
import jp.co.solnevan.rikunabinext.presentation.presenter.RegisterMemberWebViewPresenter
import jp.co.solnevan.rikunabinext.util.AbTestUtil
import jp.co.solnevan.rikunabinext.util.ApplicationSessionManager
import jp.co.solnevan.rikunabinext.util.SPUtil
import jp.co.solnevan.rikunabinext.util.SessionAction
import jp.co.solnevan.rikunabinext.util.WebViewUtil
import jp.co.solnevan.rikunabinext.util.extension.getApplicationContext
import jp.co.solnevan.rikunabinext.util.log.ALUtil
import jp.co.solnevan.rikunabinext.util.log.SCEvents
import jp.co.solnevan.rikunabinext.util.log.SCLog
import calvizo.core.util.ToastUtil
import calvizo.sds.R2AbtestHandler

/**
 * 会員登録Fragment
 */
class RegisterMemberWebViewFragment : BaseWebViewFragment() {
    /**
     * Assigned in onCreateView; createWebViewClient and the key handler read it, so any earlier
     * access throws UninitializedPropertyAccessException.
     */
    private lateinit var webViewPresenter: RegisterMemberWebViewPresenter

    /**
     * Ignores the bundle, so every instance opens the same registration URL.
     */
    override fun buildUrl(bundle: Bundle?): String {
        return WebApiConstants.URLS.MEMBER_REGISTRATION_URL
    }

    override fun createWebViewClient(): WebViewClient {
        return RegisterMemberWebViewClient(webViewPresenter)
    }

    /**
     * Runs after onViewCreated, so dialogPresenter, which the key handler reads, is already set by
     * the time back presses arrive.
     */
    override fun onActivityCreated(saveInstanceState: Bundle?) {
        super.onActivityCreated(saveInstanceState)
        myActivity?.customKeyEventHandler = object : BaseFragmentActivity.CustomKeyEventHandler {
            override fun onKeyEvent(event: KeyEvent): Boolean {
                // While isKeyEventConsumed is true every key is swallowed; otherwise only a
                // back-key release is routed, and the dialog presenter's return value decides
                // whether it is consumed. Key-down events and other keys return false.
                return webViewPresenter?.run {
                    when {
                        isKeyEventConsumed -> { true }
                        event.action == KeyEvent.ACTION_UP && event.keyCode == KeyEvent.KEYCODE_BACK -> { dialogPresenter.onBackKeyPressed() }
                        else -> { false }
                    }
                } ?: false
            }
        }

        // Logs the A/B tracker event at most once per application session, since the action is
        // registered right after logging.
        if (!ApplicationSessionManager.isSessionActionRegistered(SessionAction.AB_TEST_DALLAVIO_SUPPRESSION)) {
            SCLog.i(getApplicationContext(this@RegisterMemberWebViewFragment), SCEvents.AB_TEST.DALLAVIO_SUPPRESSION_DIALOG_TRACKER)
            ApplicationSessionManager.registerSessionAction(SessionAction.AB_TEST_DALLAVIO_SUPPRESSION)
        }
    }

    /**
     * Created in onViewCreated; the close action, the key handler and page callbacks all read it
     * afterwards.
     */
    private lateinit var dialogPresenter: DallavioSuppressionDialogPresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Created before super.onCreateView so that createWebViewClient, which reads this field,
        // finds it initialized if it is called there.
        webViewPresenter = RegisterMemberWebViewPresenter(RegisterMemberEvents())

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Lazily filled by findCachedView; cleared when the view is destroyed so views from an old
     * hierarchy are not returned after it is recreated.
     */
    private var viewCache: HashMap<Int, View>? = null
    override fun onDestroyView() {
        super.onDestroyView()

        viewCache?.clear()
    }

    /**
     * Receives callbacks from RegisterMemberWebViewPresenter and maps them to browser launches,
     * analytics and progress-bar visibility.
     */
    inner class RegisterMemberEvents : RegisterMemberEventDelegate {
        override fun onNameChanged(name: String?) {
            // no-op
        }

        override fun onEmailChanged(email: String?) {
            myActivity?.run {
                // Shows a failure toast when the helper reports it could not open the URL.
                if (!AbTestUtil.SearchResultHopeRegister.openUrlWithChooser(this, email)) {
                    ToastUtil.showToast(this, this.getString(R.string.failure_start_browser), null)
                }
            }
        }

        /**
         * Classifies the loaded URL and sends page-specific analytics; the first matching case
         * wins, so a URL that is both the first page and a completion page only logs as the first
         * page.
         */
        override fun onPasswordChanged(url: String?) {
            url?.apply {
                getApplicationContext(this@RegisterMemberWebViewFragment)?.run {
                    val isRegisterFirstPage = if (TextUtils.isEmpty(Uri.parse(url).host)) false else
                        Pattern.compile(".*" + "cf_s11010.jsp" + ".*").matcher(url).find()
                    val is900Page = try { TextUtils.equals(Uri.parse(url).lastPathSegment, "cf_s15200.jsp") } catch (e: Exception) { false }
                    val is903Page = try { TextUtils.equals(Uri.parse(url).lastPathSegment, "cf_s15800.jsp") } catch (e: Exception) { false }
                    if (isRegisterFirstPage) {
                        // 会員登録最初のページ
                        SCLog.i(this, SCEvents.WEB_VIEW.REGISTER_FIRST_PAGE)
                    } else if (is900Page) {
                        // After this page the dialog presenter switches to the PO-registration
                        // mode that later close and back actions read.
                        dialogPresenter.enableType = DallavioSuppressionEnableType.ENABLE_REGISTER_PO
                        SCLog.i(this, SCEvents.WEB_VIEW.PAGE_900_EVENT)
                        SPUtil.PushPermission.sendPageView(this, ALUtil.PAGE.SCOUT_RESUME_REGISTER)
                        SPUtil.PushPermission.sendPageView(this, ALUtil.PAGE.MEMBER_COMPLETE)
                        Repro.track("completeRegistration")
                        Adjust.trackEvent(AdjustEvent("YOUR_ADJUST_EVENT_TOKEN_REGISTRATION"))

                        val params = Bundle()
                        params.putString("vos", "YOUR_VOS_ID")
                        FirebaseAnalytics.getInstance(this).logEvent("reg_date", params)
                    } else if (is903Page) {
                        // Once this completion page loads, the dialog type is DISABLE.
                        dialogPresenter.enableType = DallavioSuppressionEnableType.DISABLE
                        SCLog.i(this, SCEvents.WEB_VIEW.PAGE_903)
                        SPUtil.PushPermission.sendPageView(this, ALUtil.PAGE.SCOUT_RESUME_COMPLETE)
                        Repro.track("POregistration")
                        Adjust.trackEvent(AdjustEvent("YOUR_ADJUST_EVENT_TOKEN_PO_REGISTRATION"))

                        val params = Bundle()
                        params.putString("vos", "YOUR_VOS_ID")
                        FirebaseAnalytics.getInstance(this).logEvent("po_reg_cmpltn_cnt", params)
                    }
                }
            }
        }

        /**
         * Shows the progress bar; findCachedView returns null once the view is gone, so the call
         * then does nothing.
         */
        override fun onBackPressed() {
            // プログレスバー 表示
            (findCachedView(R.id.registerMemberProgressBar) as? ProgressBar)?.run {
                visibility = View.VISIBLE
            }
        }

        /**
         * Hides the progress bar; also called once from onViewCreated so it starts hidden.
         */
        override fun onNext() {
            // プログレスバー 非表示
            (findCachedView(R.id.registerMemberProgressBar) as? ProgressBar)?.run {
                visibility = View.GONE
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With the dialog enabled the close button shows it instead of leaving; otherwise the
        // hosting activity is finished.
        val closeAction = {
            if (dialogPresenter.shouldShowDialog()) {
                dialogPresenter.showDialog()
            } else {
                myActivity?.finish()
            }
        }
        val closeButton = view.findViewById<View?>(R.id.closeButton)
        val title = view.findViewById<TextView?>(R.id.title)
        if (closeButton != null) {
            closeButton.setOnClickListener { closeAction.invoke() }
        }

        // With no context the strategy falls back to pattern Z.
        val dallavioStrategy: DallavioSuppressionDialogStrategy = context?.run {
            val testcase = R2AbtestHandler.getTestcase(this, "REGISTER_DALLAVIO_SUPPRESS")
            when {
                // 未設定のテストケースはパターンZ
                TextUtils.equals(testcase, "\u306c\u308b\u307d") || TextUtils.isEmpty(testcase) -> DallavioSuppressionDialogPatternZ()
                // Only the exact value "B" selects pattern B; any other non-empty value, e.g. "A"
                // or "C", falls to pattern A.
                testcase == "B" -> DallavioSuppressionDialogPatternB()
                else -> DallavioSuppressionDialogPatternA()
            }
        } ?: DallavioSuppressionDialogPatternZ()

        // A strategy that reports suppression starts the presenter in ENABLE_REGISTER_MEMBER;
        // otherwise it starts in DISABLE until a page callback changes it.
        dialogPresenter = DallavioSuppressionDialogPresenter(
            if (dallavioStrategy.isDialogSuppressed())
                DallavioSuppressionEnableType.ENABLE_REGISTER_MEMBER
            else
                DallavioSuppressionEnableType.DISABLE,
            DallavioSuppressionDialogEvents()
        )
        // Attached with the activity, which may be null here.
        dialogPresenter.attach(myActivity)

        webViewPresenter.run {
            viewHolder = RegisterMemberWebViewPresenter.ViewHolder(this@RegisterMemberWebViewFragment)
            // The non-null assertion holds because viewHolder was assigned on the line above.
            viewHolder!!.mainWebView?.run {
                settings.setSupportMultipleWindows(false) // 複数WebViewを開かない
            }
            viewHolder!!.noConnectionWebView?.run {
                WebViewUtil.configureWebView(this, false)
                loadUrl("file:///android_asset/html/no_connection.html")
            }
            // Both web views start hidden regardless of the settings above.
            viewHolder!!.run {
                mainWebView?.visibility = View.GONE
                noConnectionWebView?.visibility = View.GONE
            }

            // Resets the flag so the key handler routes back presses again for a new view.
            isKeyEventConsumed = false
            delegate.onNext()
            // Observes the view lifecycle, not the fragment's, so the presenter follows each view
            // creation and destruction.
            this@RegisterMemberWebViewFragment.viewLifecycleOwner.lifecycle.addObserver(this)
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_register_member_webview
    }

    override fun getWebViewResId(): Int {
        return R.id.registerMemberWebView
    }

    /**
     * Handles the dialog's outcome: both results dismiss it, and only BACK_TO_SEARCH_RESULT also
     * leaves the screen.
     */
    inner class DallavioSuppressionDialogEvents : DallavioSuppressionDialogEventsDelegate {
        override fun onDialogResult(type: DallavioSuppressionDialogResultType) {
            when (type) {
                // Dismisses only, leaving the user on the registration page.
                DallavioSuppressionDialogResultType.TO_PO_REGISTER -> {
                    dialogPresenter.dismissDialog()
                }
                DallavioSuppressionDialogResultType.BACK_TO_SEARCH_RESULT -> {
                    dialogPresenter.dismissDialog()
                    myActivity?.finish()
                }
            }
        }

        /**
         * Returns the fragment's activity, which may be null once the fragment is detached.
         */
        override fun getActivity(): FragmentActivity? {
            return this@RegisterMemberWebViewFragment.myActivity
        }
    }

    /**
     * Creates the cache map on first use, then returns a cached view or looks it up in the root
     * view. Only non-null results are stored, so a missing id is looked up again each call, and
     * with no view the result is null.
     */
    fun findCachedView(actionBarResId: Int): View? {
        val viewCache = viewCache ?: run {
            HashMap<Int, View>().also { viewCache = it }
        }
        return viewCache[actionBarResId] ?: view?.run {
            findViewById<View>(actionBarResId)?.also {
                viewCache[actionBarResId] = it
            }
        }
    }
}
