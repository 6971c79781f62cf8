/*
 * Shows a know-how web page inside a home-screen WebView, trims parts of the page with injected
 * JavaScript, and opens later link taps in a separate screen or an external browser. onViewCreated
 * builds the presenter and waits for the first layout pass, while onContentShown arms loading
 * through layoutPending. loadContents runs only once both have happened, whichever comes second.
 * The first page-finished callback then marks the presenter loaded and swaps in the link handler.
 * onDestroyView detaches the presenter's client and WebView before destroying the view.
 */
package jp.co.solnevan.rikunabinext.fragment.home

import android.animation.ObjectAnimator
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.WebView
import android.net.Uri
import android.os.Bundle
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.activity.menu.quarovex.QuarovexActivity
import jp.co.solnevan.rikunabinext.data.store.api.WebApiConstants
import jp.co.solnevan.rikunabinext.presentation.presenter.QuarovexWebViewPresenter
import jp.co.solnevan.rikunabinext.presentation.view.noren.ErrorNorenBar
import jp.co.solnevan.rikunabinext.util.AbTestUtil
import app.common.WebUrls
import jp.co.solnevan.rikunabinext.util.WebViewUtil
import calvizo.sds.util.isNetworkConnected
import kotlinx.android.synthetic.main.home_quarovex.*
import calvizo.core.util.ToastUtil

/**
 * 内容：
 *     WebView でノウハウを表示するホーム画面の Fragment。
 */
class HomeQuarovexFragment : HomeIgnoreListFragment() {

	companion object {

		/**
		 * Fallback for the bottom-padding value when no display metrics are reachable, so the
		 * injected padding becomes '0px'.
		 */
		private const val defaultCode: Int = 0
	}

	lateinit var quarovexWebViewPresenter: QuarovexWebViewPresenter
	/**
	 * Set only by onContentShown; until then loadContents returns at once, even if layout has
	 * already finished.
	 */
	private var layoutPending: Boolean = false

	/**
	 * Animates the WebView's scrollY from its current value down to 0 over 200 ms and always
	 * reports that the scroll was handled.
	 */
	override fun scrollToTop(): Boolean {
		// 先頭までスクロールする
		ObjectAnimator.ofInt(homeQuarovexWebView, "scrollY", homeQuarovexWebView.scrollY, 0).apply {
			duration = 200L
			start()
		}
		return true
	}

	override fun findHeaderView(fragmentView: View): View {
		return homeQuarovexContentsLayout
	}

	override fun findErrorView(fragmentView: View): View {
		return homeQuarovexErrorLayout
	}

	override fun findProgressView(fragmentView: View): View? {
		return homeQuarovexProgressLayout
	}

	override fun findRecommendView(fragmentView: View): View {
		// Makes the recommend_accident child visible if it exists; the same container is passed to
		// the presenter in onViewCreated.
		return homeQuarovexAccidentLayout.apply {
			findViewById<View>(R.id.recommend_accident)?.visibility = View.VISIBLE
		}
	}

	override fun getPageName(): String = "quarovex"

	override fun onDestroyView() {
		// Presenter
		quarovexWebViewPresenter.let {
			// Marks the client closed and drops the presenter's references before the WebView
			// itself is destroyed, so later callbacks find nothing to act on.
			it.webViewClient?.closed = true
			it.webViewClient = null
			it.webView = null
		}
		// WebView の破棄
		homeQuarovexWebView?.apply {
			stopLoading()
			webViewClient = null
			webChromeClient = null
			destroy()
		}
		super.onDestroyView()
	}

	override fun onContentShown() {
		// Once the first page has finished, showing the tab again does not reload it.
		if (quarovexWebViewPresenter.isLoaded) return
		layoutPending = true
		commonActivity.startLoading()
		loadContents()
	}

	override fun isAvailable(): Boolean {
		// Reports availability only when the page is scrolled to the very top.
		return homeQuarovexWebView.scrollY == 0
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		WebViewUtil.configureWebView(homeQuarovexWebView, false)
		context?.let {
			quarovexWebViewPresenter = QuarovexWebViewPresenter(
				it,
				homeQuarovexWebView,
				findRecommendView(view)
			).also { presenter ->
				viewLifecycleOwner.lifecycle.addObserver(presenter)
				// The presenter is created only when a context exists, and the WebView uses the
				// presenter's own client so its callbacks go through the presenter.
				homeQuarovexWebView.webViewClient = presenter.webViewClient
			}
		}
		// レイアウト確定後に一度だけ読み込む
		homeQuarovexContentsPadding.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
			override fun onGlobalLayout() {
				homeQuarovexContentsPadding?.let {
					// Removing the listener first ensures this load attempt runs on only one
					// layout pass; the null check covers a view that is already gone.
					it.viewTreeObserver.removeOnGlobalLayoutListener(this)
					loadContents()
				}
			}
		})
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		return inflater.inflate(R.layout.home_quarovex, container, false)
	}

	override fun setHeaderVisibility(visibility: Int) {
		if(visibility == View.GONE) {
			// GONE の代わりに INVISIBLE を使う
			homeQuarovexContentsLayout.visibility = View.INVISIBLE
		} else {
			homeQuarovexContentsLayout.visibility = visibility
		}
	}

	fun loadContents() {
		if (!layoutPending) return
		// 高さが確定していなければ読み込まない
		if (homeQuarovexContentsPadding?.height == 0) return
		// Converts the padding view's pixel height to dp, for example 300 px at density 2.0 gives
		// 150, which becomes '150px' of bottom padding in the page.
		val heightDp: Int = context?.resources?.displayMetrics?.let { displayMetrics ->
			(homeQuarovexContentsPadding.height / displayMetrics.density).toInt()
		} ?: defaultCode
		// The script hides page elements by class and index and adds the bottom padding, so an
		// element's position in the page decides what is hidden.
		quarovexWebViewPresenter.let { presenter ->
			presenter.webViewClient?.hideElements = "javascript:" +
					"/* 不要コンテンツの非表示化 */" +
					"function hiddenElements(elements) {" +
					"    if (elements.length) {\n" +
					"        for (var i = 0; i < elements.length; i++) { elements[i].style.display = 'none'; }" +
					"    }" +
					"}" +
					"/* ヘッダ */" +
					"document.getElementsByClassName('rnn-icon--headerLogo')[0].parentNode.removeAttribute('href');" +
					"document.getElementsByClassName('rnn-header__inner')[0].style.height = '65px';" +
					"document.getElementsByClassName('rnn-header__menu')[0].style.display = 'none';" +
					"/* フッタ */" +
					"hiddenElements(document.getElementsByClassName('rnn-footer'));" +
					"/* ヘッダ/フッタ 共通 */" +
					"hiddenElements(document.getElementsByClassName('localResetNamespace'));" +
					"/* 見出し */" +
					"document.getElementsByClassName('rnn-hero')[0].style.display = 'none';" +
					"/* タブ */" +
					"hiddenElements(document.getElementsByClassName('rnn-link__list'));" +
					"/* 企業インタビュー */" +
					"document.getElementsByClassName('rnn-tenshokuMinna')[0].style.display = 'none';" +
					"/* 転職エージェント活用ガイド */" +
					"document.getElementsByClassName('rnn-tenshokuMinna')[3].style.display = 'none';" +
					"document.getElementsByClassName('rnn-content')[2].style.paddingBottom = '0px';" +
					"/* キーワードから探す */" +
					"document.getElementsByClassName('rnn-content')[3].style.display = 'none';" +
					"document.getElementsByClassName('rnn-content')[3].style.paddingBottom = '0px';" +
					"/* みんなの転職（リンク群） */" +
					"hiddenElements(document.getElementsByClassName('rnn-tenshokuMinna__others'));" +
					"/* ページ下部の罫線 */" +
					"document.getElementsByClassName('rnn-quarovex')[0].style.borderBottom='none';" +
					"/* ログイン */" +
					"hiddenElements(document.getElementsByClassName('rnn-login'));" +
					"document.getElementsByClassName('rnn-content')[4].style.paddingBottom = '0px';" +
					"/* 下のスペース */" +
					"document.getElementsByClassName('rnn-quarovex')[0].style.paddingBottom = '${heightDp}px';" +
					"/* スクロールトップのが none とか hidden で消せないのでパワーで解決する */" +
					"var target = document.getElementById('wpfront-scroll-top-container');" +
					"target.parentNode.removeChild(target);"
			val client = presenter.webViewClient
			// The first page-finished event goes to onInitPageFinished, which clears this hook
			// again.
			client?.onPageChanged = { onInitPageFinished() }
			// Until the first page finishes, every URL override returns 0.
			client?.urlHandler = { _, _ -> 0 }
			// On a load error, shows the error bar and the error message, then runs the
			// page-selected handling just as a successful load does.
			client?.doOnReceivedError = { _, _ ->
				// エラー表示
				ErrorNorenBar.showMessageText(commonActivity, commonActivity.getString(R.string.api_error2))
				showErrorMessage(R.string.contents_error_api)
				onPageSelected()
			}
			presenter.webView?.loadUrl(WebApiConstants.URLS.QUAROVEX_TOP_PAGE)
		}
	}

	/**
	 * 初回ページの読み込み完了時の処理
	 */
	private fun onInitPageFinished() {
		// A finished page without network is treated like a load error, and isLoaded stays false
		// so the next onContentShown retries.
		if(!isNetworkConnected(requireContext())) {
			ErrorNorenBar.showMessageText(commonActivity, commonActivity.getString(R.string.api_error2))
			showErrorMessage(R.string.contents_error_api)
			onPageSelected()
			return
		}

		// The presenter is marked loaded only after the connectivity check passes.
		quarovexWebViewPresenter.isLoaded = true
		quarovexWebViewPresenter.let { presenter ->
			presenter.webViewClient?.onPageChanged = {}
			// URL オーバーライド処理
			presenter.webViewClient?.urlHandler = shouldOverride@{ view: WebView, uri: Uri ->
				val context = context ?: return@shouldOverride 1
				// With no activity the handler returns 0, while a missing context returns 1 before
				// this point.
				val activity = commonActivity ?: return@shouldOverride 0
				// When the activity refuses a transition, the load is simply stopped.
				if (!activity.canTransition()) {
					view.stopLoading()
				} else {
					// URL判定
					if (WebUrls.isInternalUrl(uri) && !WebViewUtil.isMemberOnlyUrl(uri)) {
						// アプリ内で表示する
						val bundle = Bundle()
						bundle.putString("url", uri.toString())
						val intent = Intent(activity, QuarovexActivity::class.java)
						intent.putExtras(bundle)
						// Internal, non-member-only URLs open in QuarovexActivity with the URL
						// passed under the "url" key.
						activity.startActivityForResult(intent, 50)
						activity.overridePendingTransition(R.anim.overlay_slide_in_up, R.anim.overlay_fade_out)
					} else if (!AbTestUtil.SearchResultHopeRegister.openUrlWithChooser(activity, uri.toString())) {
						// 外部ブラウザを起動できなかった
						ToastUtil.showToast(context, context.getString(R.string.failure_start_browser), null)
					}
					// Both branches stop the WebView load, so the home page itself never navigates
					// away.
					view.stopLoading()
				}
				1
			}
		}
		// The empty state is shown and page selection is handled only after the link handler has
		// been installed.
		showEmptyState()
		onPageSelected()
	}

}
