/*
 * Runs the login screen, which chooses between an SSO flow and a non-SSO flow that loads a fixed
 * login URL, each shown in a web view. onCreate checks network and connection conditions, and the
 * resulting code goes to handleErrorCode, which starts the non-SSO flow, the account chooser or
 * the SSO flow, or ends the screen. The account chooser's result comes back through
 * onActivityResult, and onLoginFlowEvent reacts to result states by scheduling jobs, launching
 * cross-resume screens or finishing. loginStatus is saved across recreation; the migration and
 * finishing states make a recreated instance skip building the layout. Presenters are created on
 * first use and reused by later calls.
 */
package jp.co.solnevan.rikunabinext.activity.auth

import account.getLoggedInMember
import android.accounts.Account
import android.accounts.AccountManager
import android.accounts.AccountManagerCallback
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBindings
import app.account.AccountHelper
import app.account.ResultCallback
import app.activity.result.ActivityNavigator
import app.analytics3.AppLogger
import app.auth4.FutureResultCallback
import app.callbacks.SwitchCallback
import app.common.AppUrlUtil
import app.common.JobKind
import app.common.WebUrls
import app.data.merge.CallbackAction
import app.dynamite.LoaderUtils
import app.eventstore.logFirebaseEvent
import app.login.ResultState
import app.prefs.BooleanPreference
import app.settings.PushPrefs
import app.settings.ReviewPrefs
import app.sso.ConnectionState
import app.sso.SsoUtils
import app.sso.clientflow.FlowListenerWrapper
import app.sso.clientflow.PkceUrlBuilder
import app.sso.clientflow.RsoClientFlow
import app.sso.login.AccountCallbacks
import app.sso.login.AccountResultCallback
import app.sso.login.AuthCallbackWebViewClient
import app.sso.login.AuthCodeCallback
import app.sso.login.AuthRequestLoader
import app.sso.login.AuthWebViewClient
import app.sso.login.CallbackPair
import app.sso.login.LoginFirstPage
import app.sso.login.LoginFlowStepAction
import app.sso.login.RsoClientFlowCallbacks
import app.sso.login.RsoWebViewClient
import app.sso2.LoginState
import app.sso2.SsoErrorHandler
import app.sso2.SsoFirstPageHandler
import app.sso2.SsoLoginCallback
import app.sso2.SsoLoginDisplayAction
import app.sso2.SsoLoginListener
import app.sso2.SsoLoginStep
import app.sso2.SsoParamsProvider
import app.tracking2.AppSystemEvent
import app.tracking2.KarteUtil
import app.tracking2.LoginEvents
import app.tracking2.SsoEvents
import app.tracking2.TrackingConstants
import app.tracking2.TrackingEvents.sendEvent
import app.util.MultiActionLambda
import app.webview2.SuppressionMode
import calvizo.core.util.ToastUtil
import calvizo.sds.util.ExceptionUtil
import com.bumptech.glide.c_2
import common.ActivitySsoLoginBinding
import io.repro.android.Repro
import provider.NotificationSettingsView
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.RNNRuntimeException
import jp.co.solnevan.rikunabinext.activity.CrossResumeExplainWebViewActivity
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto
import jp.co.solnevan.rikunabinext.data.store.api.ApiRequests
import jp.co.solnevan.rikunabinext.presentation.presenter.DallavioSuppressionDialogPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.WebViewPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.auth.NonSsoLoginFlowPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.auth.RnnLoginAfterSdkPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.auth.SsoFirstUrlPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.auth.SsoLoginFlowPresenter
import jp.co.solnevan.rikunabinext.util.MastersUtil
import jp.co.prilelor.ridsso.RSOClientParam
import jp.co.prilelor.ridsso.view.chooseaccount.RSOChooseAccountActivity
import jp.co.prilelor.ridsso.view.clientflow.RSOClientFlow.BuildException
import ssologin.SsoResultCode
import java.util.Arrays

/**
 * SSO認証・非SSO認証Activity
 */
@Suppress("DEPRECATION")
class SsoLoginActivity : AppCompatActivity() {

	/**
	 * Assigned only in onCreate's layout branch. showProgress and hideProgress read it, so they
	 * need that branch to have run.
	 */
	lateinit var activityBinding : ActivitySsoLoginBinding
	var firstUrlPresenter : SsoFirstUrlPresenter? = null
	/**
	 * Read by onRequestPermissionsResult before it checks the request code, so it must be assigned
	 * before any permission result arrives.
	 */
	lateinit var permissionsPresenter : CallbackPair
	/**
	 * onActivityResult creates it on demand if it is not yet set. Its onFailure receives every
	 * chooser error.
	 */
	lateinit var chooseAccountPresenter : AccountCallbacks
	lateinit var sdkPresenter : LoginFirstPage
	/**
	 * Built by the first startSsoLogin call and then reused, so its web view and client controller
	 * keep their state between calls.
	 */
	lateinit var loginFlowPresenter : SsoLoginFlowPresenter
	/**
	 * Built by the first startNonSsoLogin call and then reused, together with the flow state
	 * stored on it.
	 */
	lateinit var nonSsoLoginFlowPresenter : NonSsoLoginFlowPresenter
	/**
	 * startRnnLoginAfterSdk reads it without checking, so it must be assigned before that call.
	 * clearPresenter tears it down.
	 */
	lateinit var rnnLoginAfterSdkPresenter : RnnLoginAfterSdkPresenter
	lateinit var dallavioSuppressionDialogPresenter : DallavioSuppressionDialogPresenter
	lateinit var loginFirstUrl : String

	/**
	 * Set by the two start methods. onLoginComplete uses it to pick the login event, and
	 * cancelLogin uses it to decide whether to send the SSO close event.
	 */
	var isNonSsoFlow = false
	/**
	 * Resolved on first use and cast. A provider value of another type throws ClassCastException
	 * at that point.
	 */
	val clientParam : RSOClientParam by lazy { SsoParamsProvider.clientParamProvider() as RSOClientParam }
	val nonSsoUrl : String by lazy { SsoParamsProvider.loginUrlProvider() as String }
	/**
	 * Created once per activity instance. Both flows and the TRANSACTION-ID header use it, so
	 * every request of one login shares the same id. A recreated activity gets a new id.
	 */
	val transactionId : String = ApiRequests.newTransactionId()
	/**
	 * Launches the cross-resume migration screen for SHOULD_MIGRATE_CROSS_RESUME in
	 * onLoginFlowEvent.
	 */
	val crossResumeMigrationLauncher = ActivityNavigator(this, 1)
	/**
	 * Launches CrossResumeExplainWebViewActivity for SHOULD_EXPLAIN_CROSS_RESUME.
	 */
	val crossResumeExplainLauncher = ActivityNavigator(this, 0)
	@JvmField
	var loginStatus = LoginState.NONE

	companion object {
		/**
		 * The error code reported when the account chooser returns no result or no error code.
		 */
		const val DEFAULT_ERROR_CODE = 999
	}

	override fun onCreate(savedInstanceState : Bundle?) {
		super.onCreate(savedInstanceState)

		// The typed getSerializable overload exists only from API 33. Older versions use the
		// untyped call with a safe cast, which yields null for a value of another type. On either
		// path a null value falls back to NONE.
		val restoredStatus = if (Build.VERSION.SDK_INT >= 33) {
			if (savedInstanceState != null) {
				savedInstanceState.getSerializable("loginStatus@SsoLoginActivity", LoginState::class.java)
			} else {
				null
			}
		} else if (savedInstanceState != null) {
			savedInstanceState.getSerializable("loginStatus@SsoLoginActivity") as? LoginState
		} else {
			null
		}
		loginStatus = restoredStatus ?: LoginState.NONE
		// クロスレジューム移行中または終了処理中の場合は画面を作り直さない
		if (loginStatus != LoginState.LAUNCHING_CROSS_RESUME_MIGRATION &&
			loginStatus != LoginState.FINISHING) {
			// The slide-in animation plays only when the layout is built, which includes a restore
			// from any state other than migration or finishing.
			overridePendingTransition(
				R.anim.overlay_slide_in_up, R.anim.overlay_fade_out
			)

			WebUrls.clearTermsCookies()

			// デザインの設定
			val view = layoutInflater.inflate(R.layout.activity_sso_login, null, false)
			// Each required child is looked up first. A missing one throws at once, naming its
			// resource, before the binding is built.
			val contents = ViewBindings.findChildViewById<FrameLayout>(view, R.id.ssoLoginContents)
				?: throw NullPointerException(
					"Missing required view with ID: " + view.resources.getResourceName(R.id.ssoLoginContents)
				)
			val firstPageLayout = ViewBindings.findChildViewById<ScrollView>(view, R.id.ssoLoginFirstPageLayout)
				?: throw NullPointerException(
					"Missing required view with ID: " + view.resources.getResourceName(R.id.ssoLoginFirstPageLayout)
				)
			val progress = ViewBindings.findChildViewById<ProgressBar>(view, R.id.ssoLoginProgress)
				?: throw NullPointerException(
					"Missing required view with ID: " + view.resources.getResourceName(R.id.ssoLoginProgress)
				)
			// The inflated root must be a LinearLayout, or the cast throws.
			val binding = ActivitySsoLoginBinding(view as LinearLayout, contents, firstPageLayout, progress)
			setContentView(binding.root)
			activityBinding = binding

			val extras = intent.extras
			// The suppression dialog runs in ENABLE_LOGIN mode only when the extra is true.
			// Missing extras or a missing flag give DISABLE.
			val suppressionMode =
				if (extras != null && extras.getBoolean("dallavioSuppression@SsoLoginActivity", false)) {
					SuppressionMode.ENABLE_LOGIN
				} else {
					SuppressionMode.DISABLE
				}
			dallavioSuppressionDialogPresenter =
				DallavioSuppressionDialogPresenter(suppressionMode, SwitchCallback(this, 0))
			dallavioSuppressionDialogPresenter.attachTo(this)

			// The close button asks the dallavio dialog first, or cancels the login.
			AccountHelper(findViewById<View>(android.R.id.content), SsoLoginStep(this, 0))

			// Status and progress are set before the check because the check can call
			// handleErrorCode synchronously and end the screen inside onCreate.
			loginStatus = LoginState.RUNNING_AVAILABLE_CHECK
			showProgress()
			val appContext = applicationContext
			// The first URL check loads the login URL; its result goes on to the permission check.
			val onSsoAvailable = SsoLoginStep(this, 1)
			// Both failure paths of the check go through handleErrorCode. There, 102 ends the
			// screen with an error toast and 101 switches to non-SSO login.
			val onCheckError = { errorCode : Int, errorMessage : String? ->
				handleErrorCode(errorCode, errorMessage)
			}
			// SSOログインが利用可能かを判定する
			if (!c_2.b(appContext)) {
				onCheckError(102, "There is no valid network connection for SSO login.")
			} else {
				// Any Data Saver status other than DISABLED counts as restricted. Example:
				// RESTRICT_BACKGROUND_STATUS_WHITELISTED still gives true.
				val restrictBackground =
					(appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
						.restrictBackgroundStatus != ConnectivityManager.RESTRICT_BACKGROUND_STATUS_DISABLED
				val activeNetworkMetered =
					(appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
						.isActiveNetworkMetered
				// An empty authenticator or own package name throws instead of reporting an error
				// code.
				val authenticatorPackageName = c_2.v(this)
				val packageName = appContext.packageName
				if (TextUtils.isEmpty(authenticatorPackageName)) {
					throw IllegalStateException("failed in get Authenticator app package name.")
				}
				if (TextUtils.isEmpty(packageName)) {
					throw IllegalStateException("failed in get self package name.")
				}
				// False when this app's own package is the authenticator package returned above.
				val isOtherPackage = !TextUtils.equals(appContext.packageName, authenticatorPackageName)
				// ConnectionState combines the three flags. If SSO is unavailable, the result is
				// code 101 and the screen falls back to non-SSO login.
				if (ConnectionState(restrictBackground, activeNetworkMetered, isOtherPackage).ssoAvailable) {
					onSsoAvailable()
				} else {
					onCheckError(101, "Non-SSO login is possible.")
				}
			}

			// Back never navigates inside the web view: it closes the dallavio dialog if one is
			// shown, else ends the screen with CANCEL.
			onBackPressedDispatcher.addCallback {
				SsoLoginCallback(this@SsoLoginActivity, 0).invoke(null)
			}
		}
	}

	override fun onResume() {
		super.onResume()

		if (isFinishing) {
			return
		}
		// StatusBarの表示を白色に変更し、暗い色のアイコンに変更する
		MastersUtil.setStatusBarColor2(this, R.color.white)
		MastersUtil.setLightStatusBar(findViewById(android.R.id.content))
	}

	/**
	 * This runs on every start, not only the first. A member stored while the screen was in the
	 * background also ends it with OK.
	 */
	override fun onStart() {
		super.onStart()

		/**
		 * 既にログイン済みの場合は処理せず終了
		 */
		if (applicationContext.getLoggedInMember() != null) {
			finishWithResult(SsoResultCode.OK)
		}
	}

	override fun onSaveInstanceState(outState : Bundle) {
		// Written under the same key that onCreate reads back.
		outState.putSerializable("loginStatus@SsoLoginActivity", loginStatus)
		super.onSaveInstanceState(outState)
	}

	/**
	 * Handles only request code 1, which is the chooser started by startChooseAccount. Missing
	 * data gives DEFAULT_ERROR_CODE. RESULT_OK builds an Account from the name and type extras and
	 * requests its login hint. Any other result passes the chooser's error_code (999 if absent)
	 * and error_message to onFailure.
	 */
	@Deprecated("")
	override fun onActivityResult(requestCode : Int, resultCode : Int, data : Intent?) {
		super.onActivityResult(requestCode, resultCode, data)

		// Built here if not yet assigned, so the handlers exist whenever a chooser result arrives.
		if (!::chooseAccountPresenter.isInitialized) {
			chooseAccountPresenter = AccountCallbacks(SsoFirstPageHandler(this, 0), SsoFirstPageHandler(this, 1))
		}
		val presenter = chooseAccountPresenter
		if (requestCode == 1) {
			if (data == null) {
				presenter.onFailure.invoke(DEFAULT_ERROR_CODE, null)
			} else if (resultCode == RESULT_OK) {
				val account = Account(
					data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME),
					data.getStringExtra(AccountManager.KEY_ACCOUNT_TYPE)
				)
				// The hint lookup reports back to the presenter, together with the chosen account,
				// through AccountResultCallback.
				AccountHelper(this as Context).requestLoginHint(account, AccountResultCallback(presenter, account))
			} else {
				val errorCode = data.getIntExtra("error_code", DEFAULT_ERROR_CODE)
				val errorMessage = data.getStringExtra("error_message")
				presenter.onFailure.invoke(errorCode, errorMessage)
			}
		}
	}

	/**
	 * 権限取得結果の受け取り
	 */
	override fun onRequestPermissionsResult(
		requestCode : Int, permissions : Array<String>,
		grantResults : IntArray,
	) {
		// Only request code 256 is handled. onGranted needs the count of granted results to equal
		// the number of requested permissions. Example: two permissions with [GRANTED, DENIED]
		// give 1 != 2, so onDenied runs. Empty permission and result arrays give 0 == 0 and call
		// onGranted.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)

		val presenter = permissionsPresenter
		if (requestCode == 256) {
			val granted = ArrayList<Int>()
			for (result in grantResults) {
				if (result == PackageManager.PERMISSION_GRANTED) {
					granted.add(result)
				}
			}
			if (granted.size == permissions.size) {
				presenter.onGranted.invoke()
			} else {
				presenter.onDenied.invoke()
			}
		}
	}

	// ログインフローから通知されたイベントを処理する
	fun onLoginFlowEvent(event : ResultState) {
		// States not listed here are ignored.
		when (event) {
			// A token success only schedules the permission job. The screen stays open until
			// SUCCESS_RNN_LOGIN or a failure state arrives.
			ResultState.SUCCESS_GET_ACCESS_TOKEN -> LoaderUtils.scheduleJobNow(this, JobKind.sendPermissionJob)
			ResultState.FAILURE_GET_ACCESS_TOKEN, ResultState.FAILURE_GET_MEMBER_INFO -> showErrorAndCancel()
			// Completion needs a stored member. If none can be read, the login counts as failed
			// and ends with an error toast and CANCEL.
			ResultState.SUCCESS_RNN_LOGIN -> {
				applicationContext?.getLoggedInMember()?.let { member ->
					onLoginComplete(member)
					finishWithResult(SsoResultCode.OK)
				} ?: showErrorAndCancel()
			}
			ResultState.SHOULD_MIGRATE_CROSS_RESUME -> {
				// クロスレジューム移行画面
				loginStatus = LoginState.LAUNCHING_CROSS_RESUME_MIGRATION
				crossResumeMigrationLauncher.openMigrateOrRegister(this, SsoLoginCallback(this, 2), false)
			}
			ResultState.SHOULD_EXPLAIN_CROSS_RESUME -> {
				// クロスレジューム説明画面
				loginStatus = LoginState.LAUNCHING_CROSS_RESUME_EXPLAIN
				crossResumeExplainLauncher.launchIntent(
					Intent(this, CrossResumeExplainWebViewActivity::class.java), SsoLoginCallback(this, 3)
				)
				// Called right after the launch to turn off the transition animation for the
				// explain screen.
				overridePendingTransition(0, 0)
			}
			ResultState.FAILURE_UPDATE_NOTIFICATION_CONFIG -> {
				// The notification settings are the last step and not needed for the login, so a
				// failure there still completes it when a logged-in member can be read.
				val appContext = applicationContext
				if (appContext != null) {
					val member = appContext.getLoggedInMember()
					if (member != null) {
						onLoginComplete(member)
						finishWithResult(SsoResultCode.OK)
						return
					}
				}
				showErrorAndCancel()
			}
			// Only hides the progress. It does not finish the screen.
			ResultState.DONE_ALL -> hideProgress()
			else -> {}
		}
	}

	// エラーコードに基づいたエラー処理の起動
	fun handleErrorCode(errorCode : Int, errorMessage : String?) {
		// 100 cancels. 101, 107 and 108 fall back to non-SSO login. 102 and 103 show an error and
		// cancel. 104 and 110 open the account chooser. 106 starts SSO login without a chosen
		// account. Any other code is reported as an exception and ends with CANCEL.
		when (errorCode) {
			100 -> cancelLogin()
			101, 107, 108 -> {
				startNonSsoLogin()
				sendEvent(applicationContext, LoginEvents.apLogin)
				c_2.S(applicationContext, 10)
			}
			102, 103 -> showErrorAndCancel()
			104 -> startChooseAccount()
			106 -> {
				// With null arguments, the controller keeps whatever account and hint it already
				// holds.
				startSsoLogin(null, null)
				sendEvent(applicationContext, SsoEvents.ssoAp901)
				c_2.S(applicationContext, 11)
			}
			110 -> startChooseAccount()
			else -> {
				// 想定外のエラーの場合はエラーを送信して終了する
				ExceptionUtil.send(
					this, RNNRuntimeException(
					"SSO Login Error code=" + errorCode + ", "
						+
						"message=" + errorMessage
				)
				)
				finishWithResult(SsoResultCode.CANCEL)
			}
		}
	}

	/**
	 * 内部的にfinish()をしている箇所
	 * ・ログイン画面完了時
	 * ・キャンセル時
	 */
	override fun finish() {
		// Every finish, including the one from finishWithResult, plays the slide-down exit
		// animation.
		super.finish()
		overridePendingTransition(0, R.anim.overlay_slide_out_down)
	}

	/**
	 * SSOログインフローの開始
	 */
	fun startSsoLogin(
		loginAccount : Account?,
		chosenAccountName : String?,
	) {
		// The status and flag are set first, so a later cancel or completion reports SSO events
		// even if this method returns early.
		loginStatus = LoginState.RUNNING_SSO_FLOW
		isNonSsoFlow = false

		if (!::loginFlowPresenter.isInitialized) {
			loginFlowPresenter = SsoLoginFlowPresenter(
				this, findViewById<ViewGroup>(R.id.ssoLoginContents), clientParam
			)
		}
		val presenter = loginFlowPresenter
		// loginFirstUrl is assigned only by the first-URL check's success callback. Reading it
		// before that callback runs throws UninitializedPropertyAccessException.
		val firstUrl = loginFirstUrl
		// The flow shows the progress before a token page loads and hides it after a URL page.
		val onFlowStart = SsoLoginStep(this, 3)
		val onFlowEnd = SsoLoginStep(this, 5)
		val onFlowError = SsoErrorHandler(this)
		val transactionId = transactionId
		// Returns quietly when the presenter has no web view. The status is already
		// RUNNING_SSO_FLOW at that point.
		val webView = presenter.webView ?: return
		// The controller's oneTimeToken holds the login URL and authenticatorPackage the login
		// hint of the chosen account.
		val controller = presenter.ssoClient
		controller.oneTimeToken = firstUrl
		if (loginAccount != null) {
			controller.account = loginAccount
			controller.authenticatorPackage = chosenAccountName
		}
		// The client must be an RsoWebViewClient. Otherwise the method returns before the flow is
		// wired or started.
		val ssoClient = presenter.webViewClient as? RsoWebViewClient ?: return
		ssoClient.activity = this
		ssoClient.clientFlowHelper = controller
		webView.webViewClient = ssoClient

		// Completion starts the RNN login after the SDK through a new presenter.
		val listener = RsoClientFlowCallbacks(
			this, transactionId, webView, SsoLoginDisplayAction(this), onFlowError, onFlowStart, onFlowEnd
		)
		if (TextUtils.isEmpty(controller.oneTimeToken)) {
			throw IllegalStateException()
		}
		val loginUrl = controller.oneTimeToken
		// The client flow is built and started only once per controller. While
		// controller.owner exists, a repeat call only re-attaches the web view client and
		// shows the web view.
		if (controller.owner == null) {
			// 選択したアカウントとURLのlogin_hintが一致しない場合は選択を破棄する
			val loginHint = controller.authenticatorPackage
			val uri = Uri.parse(loginUrl)
			AppLogger.debug("h", "[unmatchedLoginHint]ssoLoginUrlString=" + loginUrl)
			AppLogger.debug(
				"h",
				"[unmatchedLoginHint]actual=" + uri.getQueryParameter("login_hint") + " check=" + loginHint
			)
			if (loginHint == null) {
				AppLogger.debug("h", "[unmatchedLoginHint]not chosen account")
			} else if (!uri.queryParameterNames.contains("login_hint")) {
				AppLogger.debug("h", "[unmatchedLoginHint]not contains login_hint")
			} else if (TextUtils.equals(uri.getQueryParameter("login_hint"), loginHint)) {
				AppLogger.debug("h", "[unmatchedLoginHint]matched login_hint")
			} else {
				AppLogger.debug("h", "[unmatchedLoginHint]unmatched login_hint")
				controller.account = null
				controller.authenticatorPackage = null
			}
			val account = controller.account
			// If addAccountStarted is still set, an add-account step began but its result never
			// came back. The controller is reset and error 110 goes to the listener instead of
			// starting a flow.
			if (controller.addAccountStarted) {
				AppLogger.debug("h", "startClientFlowdestroyed in add account.")
				controller.addAccountStarted = false
				controller.owner = null
				controller.account = null
				controller.authenticatorPackage = null
				listener.onError(110, "cant receive add account result. (maybe destroyed activity)", null)
			} else {
				val param = controller.clientParam
				AppLogger.debug("h", "startClientFlowSSOClientParam=" + param)
				AppLogger.debug("h", "startClientFlowloginAccount=" + account)
				AppLogger.debug("h", "startClientFlowssoLoginUrlString=" + loginUrl)
				val accountRepository : AccountHelper? = AccountHelper(this as Context)
				val oidcParamFactory : ResultCallback? = ResultCallback(0)
				val oidcUriFactory : ResultCallback? = ResultCallback(0)
				val stateHolder = FlowListenerWrapper(controller, listener)
				val callback = NotificationSettingsView(controller)
				if (accountRepository == null || oidcParamFactory == null) {
					throw BuildException(
						"[ClientApp] [RSOClientFlow] illegal argument for build RSOClientFlow: must need accountRepository:"
							+ accountRepository + " oidcUriFactory:" + oidcUriFactory
							+ " Self-oidcParamFactory:" + oidcParamFactory
							+ " rsoClientFlowStateHolder:" + stateHolder
					)
				}
				// owner is assigned before startFlow, so even a flow that throws while starting is
				// not rebuilt by a repeat call. oneTimeToken is cleared only after startFlow
				// returns.
				val clientFlow = RsoClientFlow(
					accountRepository, oidcUriFactory, oidcParamFactory, stateHolder, callback
				)
				controller.owner = clientFlow
				clientFlow.startFlow(Uri.parse(loginUrl), param, account)
				controller.oneTimeToken = null
			}
		}
		// The web view is shown whether the flow was started just now or is already running.
		webView.visibility = View.VISIBLE
	}

	/**
	 * Sets up state like startSsoLogin, but loads nonSsoUrl directly. The PkceUrlBuilder is
	 * created once and kept in presenter.loginFlowState, so repeat calls reuse it and reload the
	 * URL.
	 */
	fun startNonSsoLogin() {
		loginStatus = LoginState.RUNNING_NON_SSO_FLOW
		isNonSsoFlow = true
		if (!::nonSsoLoginFlowPresenter.isInitialized) {
			nonSsoLoginFlowPresenter = NonSsoLoginFlowPresenter(
				this, findViewById<ViewGroup>(R.id.ssoLoginContents), SsoLoginListener(this)
			)
		}
		val presenter = nonSsoLoginFlowPresenter
		val url = nonSsoUrl
		val transactionId = transactionId
		val webView = presenter.webView ?: return
		val flow = presenter.loginFlowState ?: PkceUrlBuilder(
			AuthRequestLoader(
				applicationContext, transactionId, webView,
				AuthCodeCallback(presenter), MultiActionLambda(presenter, 6)
			)
		).also { presenter.loginFlowState = it }
		// A client of any other type ends the method before the URL loads, leaving the status at
		// RUNNING_NON_SSO_FLOW.
		val nonSsoClient = presenter.webViewClient as? AuthWebViewClient ?: return
		nonSsoClient.activity = this
		nonSsoClient.nonSsoFlow = flow
		nonSsoClient.onPageFinish = LoginFlowStepAction(presenter, 1)
		nonSsoClient.onPageStart = LoginFlowStepAction(presenter, 0)
		presenter.webView?.webViewClient = nonSsoClient
		webView.loadUrl(url)
		webView.visibility = View.VISIBLE
	}

	/**
	 * The presenter is read without an initialization check. The page loads with this activity's
	 * transactionId in the TRANSACTION-ID header.
	 */
	fun startRnnLoginAfterSdk(url : String) {
		val presenter : WebViewPresenter = rnnLoginAfterSdkPresenter
		// The callback URL's code starts the RNN login; a bad one, like a load error, ends with
		// an error toast and CANCEL.
		val onLoadError = SsoLoginCallback(this, 8)
		val transactionId = transactionId
		val webView = presenter.webView ?: return
		val rnnClient = presenter.webViewClient as? AuthCallbackWebViewClient ?: return
		// Success goes through CallbackAction, which is also given the error callback, so both
		// outcomes can end in onLoadError.
		rnnClient.onSuccess = CallbackAction(3, presenter, onLoadError)
		rnnClient.onFailure = onLoadError
		rnnClient.onStartBrowser = SsoLoginCallback(this, 9)
		webView.webViewClient = rnnClient
		val headers = HashMap<String, String>()
		headers["TRANSACTION-ID"] = transactionId
		webView.loadUrl(url, headers)
	}

	/**
	 * Tears down the presenter of an earlier RNN login, so its web view and its observer of the
	 * login results do not handle the next one.
	 */
	fun clearPresenter() {
		// Does nothing when no RNN login presenter has been created.
		if (::rnnLoginAfterSdkPresenter.isInitialized) {
			rnnLoginAfterSdkPresenter.viewModel.resultState.removeObservers(this)
			rnnLoginAfterSdkPresenter.onDestroyEvent()
		}
	}

	/**
	 * Returns before any tracking if the application context is null. It sends the login event
	 * that matches isNonSsoFlow and schedules the login log job.
	 */
	fun onLoginComplete(member : MemberDto) {
		val appContext = applicationContext ?: return
		(PushPrefs(appContext, 1).lastActionDateStart as BooleanPreference).clearKey()

		if (isNonSsoFlow) {
			sendEvent(appContext, LoginEvents.loginEvent)
		} else {
			sendEvent(appContext, SsoEvents.ssoLogin)
		}
		LoaderUtils.scheduleJobNow(appContext, JobKind.totalApplyLoginLogJob)
		// The first completed login finds didLoginAlready false and sets it, so only that call
		// takes the second branch. Every later login takes the first.
		val reviewedFlag = ReviewPrefs(appContext).didLoginAlready
		if (reviewedFlag.getValue()) {
			c_2.S(appContext, 13)
		} else {
			reviewedFlag.setValue(true)
			c_2.S(appContext, 12)
		}

		Repro.track("CompleteLogin")
		Repro.setStringUserProfile("Login", "済")

		AppUrlUtil.setLoggedIn(true)
		KarteUtil.trackLoginStatus(member)
		logFirebaseEvent(appContext, AppSystemEvent(3))
		AppLogger.setProperty(TrackingConstants.HASH_MEMBER_ID, LoaderUtils.hashMemberId("-", member))
		AppLogger.setProperty(TrackingConstants.LOGIN_STATUS, "ログイン済")
		AppLogger.recordTrack(TrackingConstants.CHANGE_LOGIN, "ログイン")
	}

	fun cancelLogin() {
		// isNonSsoFlow is false before either flow starts, so a cancel during the availability
		// check also sends the SSO close event.
		if (!isNonSsoFlow) {
			sendEvent(applicationContext, SsoEvents.ssoAtClose)
		}
		finishWithResult(SsoResultCode.CANCEL)
	}

	/**
	 * エラーを表示して終了
	 */
	fun showErrorAndCancel() {
		ToastUtil.showToast(this, R.string.noren_error_api)
		finishWithResult(SsoResultCode.CANCEL)
	}

	/**
	 * 結果を設定して終了
	 */
	fun finishWithResult(resultCode : SsoResultCode) {
		// FINISHING is set before finish(), so state saved during teardown makes a recreated
		// onCreate skip building the layout. setResult receives resultCode.code.
		loginStatus = LoginState.FINISHING

		setResult(resultCode.code)
		finish()
	}

	/**
	 * プログレスを非表示にする
	 */
	fun hideProgress() {
		// Needs activityBinding, which only onCreate's layout branch assigns.
		activityBinding.ssoLoginProgress.visibility = View.GONE
	}

	/**
	 * プログレスを表示する
	 */
	fun showProgress() {
		activityBinding.ssoLoginProgress.visibility = View.VISIBLE
	}

	fun startChooseAccount() {
		// Without the SSO permissions, the method only logs and returns, leaving the status at
		// WAITING_RESULT_CHOOSE_ACCOUNT.
		loginStatus = LoginState.WAITING_RESULT_CHOOSE_ACCOUNT

		val param = clientParam
		val permissions = SsoUtils.ssoPermissions
		if (AppLogger.hasPermissions(applicationContext, permissions)) {
			val appContext = applicationContext
			val granted = if (AppLogger.hasPermissions(appContext.applicationContext, permissions)) {
				true
			} else {
				AppLogger.debug("d", "Not granted needs permission.")
				false
			}
			// When permission is missing, the account list is empty instead of being queried.
			val accounts : Array<Account> = if (!granted) {
				arrayOf()
			} else {
				(AccountHelper(appContext.applicationContext).holder as AccountManager)
					.getAccountsByType("jp.co.solnevan")
			}
			// Authenticatorのバージョン確認
			val repository = AccountHelper(appContext)
			val versionCallback = SwitchCallback(appContext, 0)
			val options = Bundle()
			// Requests a version token for a fixed account with notifyAuthFailure false and a null
			// handler. The result goes to FutureResultCallback, and the chooser starts at once
			// without waiting for it.
			options.putInt("baseAuthenticatorVersionInt", 31)
			(repository.holder as AccountManager).getAuthToken(
				Account("jp.co.solnevan", "jp.co.solnevan"), "authTokenType_version", options, false,
				// FutureResultCallback implements the raw AccountManagerCallback, which Kotlin sees as
				// a star projection.
				@Suppress("UNCHECKED_CAST")
				(FutureResultCallback(repository, versionCallback, 5) as AccountManagerCallback<Bundle>), null
			)
			val accountList = ArrayList(Arrays.asList(*accounts))
			// Request code 1 matches onActivityResult. The account list is an ArrayList, so it is
			// passed through the Serializable putExtra overload.
			startActivityForResult(
				Intent(this, RSOChooseAccountActivity::class.java)
					.putExtra("accountList", accountList)
					.putExtra("clientParam", param)
					.putExtra("overrideDescription", null as String?),
				1
			)
		} else {
			AppLogger.debug("d", "Not granted needs permission.")
		}
	}

}
