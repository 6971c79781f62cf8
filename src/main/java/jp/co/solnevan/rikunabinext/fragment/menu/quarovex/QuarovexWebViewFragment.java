/*
 * Shows career-advice pages in a WebView, falling back to a fixed URL when no "url" argument is
 * given, with a second WebView holding a bundled offline page. A QuarovexWebViewPresenter owns the
 * WebViewClient and observes the view lifecycle. createWebViewClient plugs two callbacks into that
 * client: onPageChanged logs page views, and urlHandler keeps internal non-member URLs in the
 * WebView and sends all other URLs to an external chooser. Visibility updates also log the current
 * URL, except the first one after onCreateView, which skipNextResume suppresses. destroyWebView
 * and closeWebView flag the client closed and drop the presenter's references.
 */
package jp.co.solnevan.rikunabinext.fragment.menu.quarovex;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity;
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiConstants;
import jp.co.solnevan.rikunabinext.fragment.BaseWebViewFragment;
import jp.co.solnevan.rikunabinext.presentation.presenter.QuarovexWebViewPresenter;
import jp.co.solnevan.rikunabinext.presentation.view.scroll.OverScrollableScrollView;
import jp.co.solnevan.rikunabinext.presentation.view.scroll.OverScrollableWebView;
import jp.co.solnevan.rikunabinext.util.AbTestUtil;
import jp.co.solnevan.rikunabinext.util.FragmentUtil;
import app.common.WebUrls;
import app.ui.click.ClickListener;
import jp.co.solnevan.rikunabinext.util.WebViewUtil;
import jp.co.solnevan.rikunabinext.util.log.BaseEventTracker;
import jp.co.solnevan.rikunabinext.util.log.KarteConstants;
import jp.co.solnevan.rikunabinext.util.log.KarteUtil;
import jp.co.solnevan.rikunabinext.util.log.SCEvents;
import jp.co.solnevan.rikunabinext.util.log.SCLog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import calvizo.core.util.ToastUtil;

/**
 * 転職ノウハウ
 */
@SuppressWarnings("unused")
public class QuarovexWebViewFragment extends BaseWebViewFragment implements View.OnClickListener {
	
	@Override
	public int getLayoutResId() {
		return R.layout.quarovex_webview_fragment;
	}

	@Override
	public int getWebViewResId() {
		return R.id.quarovex_webview;
	}

	@Override
	public void onVisibilityUpdated(boolean visible) {
		super.onVisibilityUpdated(visible);
		// errorWebView is null before onCreateView and after destroyWebView.
		if (this.errorWebView != null) {
			this.errorWebView.onResume();
		}

		if (!skipNextResume) {
			WebView presenterWebView = presenter.webView;
			// Nothing is logged when the presenter has no WebView or the URL is null or empty.
			String url = presenterWebView != null ? presenterWebView.getUrl() : null;
			if (!TextUtils.isEmpty(url)) {
				this.trackPageView(Uri.parse(url));
			}
		}
		// Reset here so that only the single update right after onCreateView goes unlogged.
		skipNextResume = false;
	}

	@Override
	public String buildUrl(Bundle arguments) {
		// Falls back to WebApiConstants.URLS.QUAROVEX when no "url" argument is given.
		return FragmentUtil.getStringArgument(this, "url", WebApiConstants.URLS.QUAROVEX);
	}

	public QuarovexWebViewPresenter presenter;

	@Override
	public WebViewClient createWebViewClient() {
		// errorLayout is looked up through the WebView's parent. If the parent is not a View,
		// errorLayout keeps its earlier value, which is null at first, and is passed on that way.
		ViewParent parent = webView.getParent();
		if (parent instanceof View) {
			errorLayout = ((View) parent).findViewById(R.id.quarovex_error_layout);
		}

		Context context = getContext();
		// The presenter and both callbacks are set up only when the fragment has a context.
		if (context != null) {
			presenter = new QuarovexWebViewPresenter(context, webView, errorLayout);
			QuarovexWebViewPresenter.QuarovexWebViewClient client = presenter.webViewClient;
			if (client != null) {
				client.onPageChanged = new Function1<Uri, Unit>() {
					@Override
					public Unit invoke(Uri uri) {
						// This reads the presenter's current client at call time, not the captured
						// one. A null client still logs; skipTracking suppresses the log.
						QuarovexWebViewPresenter.QuarovexWebViewClient currentClient = presenter.webViewClient;
						if (currentClient == null || !currentClient.skipTracking) {
							trackPageView(uri);
						}
						return null;
					}
				};
			}
			if (client != null) {
				client.urlHandler = new Function2<WebView, Uri, Integer>() {
					@Override
					public Integer invoke(WebView webView, Uri uri) {

						int returnValue;
						CommonFragmentActivity activity = getBaseActivity();
						if (activity == null) {
							// With no activity, 0 is returned and nothing is opened.
							return 0;
						}

						// For example, an internal URL that is not member-only returns -1 and
						// stays in the WebView. A member-only internal URL is opened outside, like
						// an external one.
						if (WebUrls.isInternalUrl(uri) && !WebViewUtil.isMemberOnlyUrl(uri)) {
							/*
							 * サービスドメインのURLかつ会員認証用URLでない場合は転職ノウハウにて処理を行う
							 */
							returnValue = -1;
						} else {
							/*
							 * それ以外の場合はブラウザにて処理を行う
							 */
							if (!AbTestUtil.SearchResultHopeRegister.openUrlWithChooser(activity, uri.toString())) {
								ToastUtil.showToast(activity, activity.getString(R.string.failure_start_browser), null);
							}

							// 外部ブラウザで開いたのでWebViewでの読み込みは中断する
							webView.stopLoading();

							// 1 is returned, and loading is stopped, even if the chooser failed.
							returnValue = 1;
						}

						return returnValue;
					}
				};
			}
			// The presenter follows the view lifecycle, not the fragment's. getViewLifecycleOwner
			// throws if no view exists, so this must run during view creation.
			getViewLifecycleOwner().getLifecycle().addObserver(presenter);
		}

		return presenter.webViewClient;
	}

	@Override
	public void destroyWebView(@NonNull WebView webView) {
		if (presenter.webViewClient != null) {
			// The client is flagged closed before the presenter drops its client and WebView
			// references.
			presenter.webViewClient.closed = true;
		}
		presenter.webViewClient = null;
		presenter.webView = null;
		View rootView = getView();
		if (rootView instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) rootView;
			// Both WebViews are detached from the root view before they are destroyed.
			group.removeView(webView);
			group.removeView(errorWebView);
		}

		webView.removeAllViews();
		webView.stopLoading();
		webView.setWebViewClient(null);
		webView.setWebChromeClient(null);
		webView.destroy();

		errorWebView.removeAllViews();
		errorWebView.stopLoading();
		errorWebView.setWebViewClient(null);
		errorWebView.setWebChromeClient(null);
		errorWebView.destroy();
		// Nulling the field makes onPause and onVisibilityUpdated skip the destroyed error
		// WebView.
		errorWebView = null;
	}

  @Override
  public void setupWebView(WebView webView) {
    super.setupWebView(webView);
    webView.getSettings().setSupportMultipleWindows(false);
  }

  public final void closeWebView() {
		if (presenter.webViewClient != null) {
			// The same closed flag as destroyWebView is set here. Clearing the key handler stops
			// back keys from reaching this fragment.
			presenter.webViewClient.closed = true;
		}
		presenter.webViewClient = null;
		getBaseActivity().customKeyEventHandler = null;
		getBaseActivity().closeFragment();
	}

	public final void trackPageView(Uri uri) {
		Context context = getContext();
		// The path must match exactly. "/tenshokuknowhow/" logs the top page, while
		// "/tenshokuknowhow" or "/tenshokuknowhow/a/" is logged as content, with its path under
		// "url_quarovex".
		if (TextUtils.equals(uri.getPath(), "/tenshokuknowhow/")) {
			SCLog.i(context, SCEvents.QUAROVEX.quarovexPage);

		} else {
			Bundle bundle = new Bundle();
			bundle.putString("url_quarovex", uri.getPath());
			BaseEventTracker tracker = SCEvents.QUAROVEX.quarovexContentPage;
			// Any exception from the tracker is swallowed, so a logging failure never interrupts
			// navigation.
			try {
				tracker.track(context, bundle);
			} catch (Exception e) {
				// 計測の失敗は無視する
			}
		}

		// The Karte view is logged for every path, top page or content.
		KarteUtil.trackView(KarteConstants.Event.View.OTHER);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.quarovex_webview_header_close) {
			this.closeWebView();
		}
	}

	/**
	 * This is true only between onCreateView and the next onVisibilityUpdated.
	 */
	public boolean skipNextResume;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.skipNextResume = false;

		getBaseActivity().customKeyEventHandler = new BaseFragmentActivity.CustomKeyEventHandler() {

			@Override
			public boolean onKeyEvent(KeyEvent keyEvent) {

				// 読み込み中はキー操作を無視する
				if (presenter.isLoading()) {
					// Consuming keys while loading also blocks back.
					return true;
				}

				int keyCode = keyEvent.getKeyCode();
				if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
					// presenter.webView is null after destroyWebView, and the screen then closes
					// instead of going back.
					WebView presenterWebView = presenter.webView;
					if (presenterWebView != null && presenterWebView.canGoBack()) {
						presenterWebView.goBack();
					} else {
						// The handler is reached only on ACTION_UP of back; the ACTION_DOWN falls
						// through to return false.
						QuarovexWebViewFragment.this.closeWebView();
					}
					return true;
				}
				return false;
			}
		};
	}

	@Override
	@NonNull
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 直後のonVisibilityUpdatedでは計測しない
		skipNextResume = true;
		View rootView = super.onCreateView(inflater, container, savedInstanceState);
		View closeButton = rootView
				.findViewById(R.id.quarovex_webview_header_close);
		closeButton.setOnClickListener(this);

		/*
		 * 接続エラー時の表示用WebView
		 */
		errorWebView = (OverScrollableWebView) rootView.findViewById(R.id.quarovex_error_webview);
		WebViewUtil.configureWebView(errorWebView, false);
		// The offline page is loaded once for each view creation.
		errorWebView.loadUrl("file:///android_asset/html/no_connection.html");

		return rootView;
	}

	public View errorLayout;
	public OverScrollableWebView errorWebView;

	@Override
	public void onPause() {
		if (this.errorWebView != null) {
			this.errorWebView.onPause();
		}
		super.onPause();
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The views report only clamped overscrolls, so deltaY is all this listener reads.
		ClickListener scrollListener = new ClickListener() {
			@Override
			public boolean onViewClick(View view, int deltaY) {
				// Only a value below -100 finishes the activity; -150 does, while -100 does not.
				// The header and both WebViews share this listener.
				if (deltaY < -100) {
					getBaseActivity().finish();
					return true;
				}
				return false;
			}
		};

		OverScrollableScrollView header = (OverScrollableScrollView) view.findViewById(R.id.quarovex_webview_header);
		header.setOnOverScrolledListener(scrollListener);
		webView.setOnOverScrolledListener(scrollListener);
		// This runs after onCreateView, which has already assigned errorWebView.
		errorWebView.setOnOverScrolledListener(scrollListener);
	}

	@Override
	public void onShown() {
		if (!presenter.isLoading()) {
			// A reload happens only when nothing is loading, the client still exists and its error
			// layout is visible.
			if (presenter.webViewClient != null && presenter.webViewClient.errorLayout.getVisibility() == View.VISIBLE) {
				webView.reload();
			}
		}
	}
}
