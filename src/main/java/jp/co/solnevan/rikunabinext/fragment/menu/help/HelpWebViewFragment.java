/*
 * Shows a help page, taken from the "url" argument, in the main WebView, with a second WebView
 * holding a bundled offline page. While a page loads, HelpWebViewClient keeps the main WebView
 * hidden. When the page finishes, it injects script that hides parts of the page and reveals the
 * view 500 ms later, unless a new load starts first or the fragment has closed. Links go through
 * handleUrl: answer-list search URLs on the help host stay in the WebView, and other links open in
 * an external chooser. The back key walks the history or closes the screen, a strong downward
 * overscroll finishes the activity, and onShown reloads while the error layout is showing.
 */
package jp.co.solnevan.rikunabinext.fragment.menu.help;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity;
import jp.co.solnevan.rikunabinext.fragment.BaseWebViewFragment;
import app.ui.click.ClickListener;
import jp.co.solnevan.rikunabinext.presentation.view.scroll.OverScrollableScrollView;
import jp.co.solnevan.rikunabinext.presentation.view.scroll.OverScrollableWebView;
import jp.co.solnevan.rikunabinext.presentation.view.web.WebViewClientWithProgress;
import jp.co.solnevan.rikunabinext.util.AbTestUtil;
import jp.co.solnevan.rikunabinext.util.FragmentUtil;
import jp.co.solnevan.rikunabinext.util.WebViewUtil;

import calvizo.sds.util.IntrinsicsKt__IntrinsicsKt;

import calvizo.core.util.ToastUtil;

/**
 * よくある質問
 */
@SuppressWarnings("Duplicates")
public class HelpWebViewFragment extends BaseWebViewFragment implements View.OnClickListener {

	@Override
	public int getLayoutResId() {
		return R.layout.standard_webview_fragment;
	}

	@Override
	public int getWebViewResId() {
		return R.id.standard_webview;
	}

	@Override
	public void onVisibilityUpdated(boolean visible) {
		super.onVisibilityUpdated(visible);
		// webView2 is null before onCreateView and after onDestroyView, and the check skips it
		// then. Only the error WebView is resumed here.
		if(webView2 != null) {
			webView2.onResume();
		}
	}


	@Override
	public String buildUrl(Bundle arguments) {
		// The arguments parameter is not read; the URL always comes from the "url" argument.
		return FragmentUtil.getStringArgument(this, "url");
	}
	
	@Override
	public WebViewClient createWebViewClient() {
		// rootView must already be set when this runs. The client is kept so that closeWebView
		// and onShown can reach it.
		errorLayout = rootView.findViewById(R.id.standard_error_layout);
		// rootView must already be set when this runs. The client is stored in a field so that
		// closeWebView, onShown and the key handler can reach it.
		webViewClient = new HelpWebViewClient(getBaseActivity(), errorLayout);
		return webViewClient;
	}

	@Override
	public void setupWebView(WebView webView) {
		super.setupWebView(webView);
		webView.getSettings().setSupportMultipleWindows(false);
		// Compatibility mode lets a secure page load some insecure subresources, following the
		// platform's mixed-content rules.
		webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
	}

	public HelpWebViewClient webViewClient;
	public View errorLayout;

  public final void closeWebView() {
		// Setting closed first means that a reveal still pending cannot show the WebView after the
		// close starts. Clearing the key handler stops back keys from reaching this fragment.
		webViewClient.closed = true;
		getBaseActivity().customKeyEventHandler = null;
    getBaseActivity().closeFragment();
  }

  public static final class HelpWebViewClient extends WebViewClientWithProgress {

		/**
		 * The handler is bound to the main looper, so the reveal runs on the UI thread, where
		 * views may be changed.
		 */
		public Handler handler = new Handler(Looper.getMainLooper());
		/**
		 * This holds the most recently posted reveal, so that onPageStarted can cancel it.
		 */
		public Runnable revealRunnable;
		public View errorLayout;
		/**
		 * closeWebView sets this flag, and the reveal runnable reads it before touching the view.
		 */
		public boolean closed;
		
		public HelpWebViewClient(Context context, View errorLayout) {
			super(context);
			this.errorLayout = errorLayout;
		}
    
		@Override
		public void onPageFinished(final WebView view, final String url) {
			
			// ヘルプページの不要コンテンツを非表示
			view.loadUrl("javascript:/* \u4e0d\u8981\u30b3\u30f3\u30c6\u30f3\u30c4\u306e\u975e\u8868\u793a\u5316 */function hiddenElements(elements) {  if(elements.length) {    for (var i = 0; i < elements.length; i++) { elements[i].parentNode.style.display = 'none'; }  }}function hiddenDiv(elements) {  if(elements.length) {    for (var i = 0; i < elements.length; i++) { elements[i].style.display = 'none'; }  }}hiddenElements(document.getElementsByClassName('rn_FloatLeft'));hiddenElements(document.getElementsByClassName('rc_HeadrBotton'));document.getElementById('rn_RelatedAnswers_3').style.display='none';document.getElementById('rn_MobileAnswerFeedback_4').style.display='none';hiddenDiv(document.getElementsByClassName('rn_Ask'));");
			
			revealRunnable = new Runnable() {
				@Override
				public void run() {
					if(closed) {
						return;
					}
					view.setVisibility(View.VISIBLE);
					// The superclass onPageFinished runs only inside this reveal. It is skipped
					// when the reveal is cancelled or closed is set.
					HelpWebViewClient.super.onPageFinished(view, url);
				}
			};
			
			// 500ms後にWebViewを表示する（次のページ読み込み開始時に取り消される）
			handler.postDelayed(revealRunnable,500);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// This cancels a reveal still pending from the previous page, so it cannot show the
			// WebView in the middle of the new load.
			handler.removeCallbacks(revealRunnable);
			
			if (WebViewUtil.isInBackForwardHistory(view, url)) {
	      // 履歴にあるURLの場合はエラー表示しない
				view.setVisibility(View.INVISIBLE);
				errorLayout.setVisibility(View.GONE);
	    } else if (!IntrinsicsKt__IntrinsicsKt.isNetworkConnected(context)) {
	        errorLayout.setVisibility(View.VISIBLE);
	        view.setVisibility(View.GONE);
      } else {
	      	// 表示されるまでWebViewは非表示にしておく
					view.setVisibility(View.INVISIBLE);
	        errorLayout.setVisibility(View.GONE);
      }
		}
    
    /**
     * Returns -1 to leave the decision to the superclass, and 1 after sending the URL outside and
     * stopping the load. For example, a non-member URL on the help host with path
     * /app/answers/list/kw/x/search/1 returns -1. A member-only URL of the same shape falls
     * through to the chooser.
     */
    public final int handleUrl(WebView view, Uri uri) {
    	boolean isHelpHost = TextUtils.equals(uri.getHost(), "support.example");
    	if (isHelpHost && uri.getPath().startsWith("/app/answers/list/") && uri.getPath().endsWith("/search/1")) {
        // ヘルプの回答一覧検索URLはWebView内で処理する
        if (!WebViewUtil.isMemberOnlyUrl(uri)) {
          return -1;
        }
      }
    	
      // context is the one given to the constructor. A chooser can only be opened from an
      // Activity; any other context gets the failure toast.
      Context activityContext = context;
    	if (activityContext instanceof Activity) {
    		if (!AbTestUtil.SearchResultHopeRegister.openUrlWithChooser((Activity) activityContext, uri.toString())) {
    			ToastUtil.showToast(context, R.string.failure_start_browser);
		    }
	    } else {
    		ToastUtil.showToast(context, R.string.failure_start_browser);
	    }
    	
      // 外部ブラウザで開いたのでWebViewでの読み込みは中断する
	    view.stopLoading();
    	// 1 is returned, and loading is stopped, even when the browser failed to open.
    	return 1;
    }

		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
    	Uri uri = request.getUrl();
			// A result of 1 returns true, and the WebView does not load the URL. A result of -1
			// defers to the superclass.
			int result = handleUrl(view, uri);
			if (result != -1) {
				return result == 1;
			}
			return super.shouldOverrideUrlLoading(view, request);
		}

		@SuppressWarnings("deprecation")
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				// On API 24 and above, the WebResourceRequest overload does the routing, so this
				// overload returns false and leaves the URL to the WebView.
				return false;
			}
			int result = handleUrl(view, Uri.parse(url));
			if (result != -1) {
				return result == 1;
			}
			return super.shouldOverrideUrlLoading(view, url);
		}

  }

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.standard_webview_header_close) {
			this.closeWebView();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// This replaces whatever handler the activity had. closeWebView sets it back to null.
		getBaseActivity().customKeyEventHandler = new BaseFragmentActivity.CustomKeyEventHandler() {

			@Override
			public boolean onKeyEvent(KeyEvent e) {

				if (webView == null) {
					// With no main WebView, the key goes back to the activity.
					return false;
				}

				if (webViewClient.isLoading) {
          // 読み込み中はキー操作を無視する
					return true;
				}

				// Only ACTION_UP acts. The matching ACTION_DOWN reaches return false.
				if (e.getKeyCode() == KeyEvent.KEYCODE_BACK && e.getAction() == KeyEvent.ACTION_UP) {
					if (webView.canGoBack()) {
						webView.goBack();
					} else {
						closeWebView();
					}
					return true;
				}
				return false;
			}
		};
	}

  @Override
  @NonNull
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {
    View rootView = super.onCreateView(inflater, container, savedInstanceState);

    ClickListener scrollListener = new ClickListener() {
      @Override
      public boolean onViewClick(View view, int deltaY) {
        // Only a value below -100 finishes the activity; -150 does, while -100 and -50 do not. The
        // header, the error WebView and the main WebView share this listener.
        if (deltaY < -100) {
          getBaseActivity().finish();
          return true;
        }
        return false;
      }
    };

    OverScrollableScrollView header = (OverScrollableScrollView) rootView.findViewById(R.id.standard_webview_header);
    header.setOnOverScrolledListener(scrollListener);

    View closeButton = rootView.findViewById(R.id.standard_webview_header_close);
    closeButton.setOnClickListener(this);

    /*
     * 接続エラー時の表示用WebView
     */
    webView2 = (OverScrollableWebView) rootView.findViewById(R.id.standard_error_webview);
    WebViewUtil.configureWebView(webView2, false);
    // The offline page is loaded once for each view creation, ready for when the error layout is
    // shown.
    webView2.loadUrl("file:///android_asset/html/no_connection.html");
    webView2.setOnOverScrolledListener(scrollListener);

    webView.setOnOverScrolledListener(scrollListener);

    return rootView;
  }

	public OverScrollableWebView webView2;

  @Override
  public void onDestroyView() {

    webView2.stopLoading();
    webView2.setWebViewClient(null);
    webView2.setWebChromeClient(null);
    webView2.destroy();
    // Nulling the field makes onPause and onVisibilityUpdated skip the destroyed WebView.
    webView2 = null;
    super.onDestroyView();
  }

	@Override
	public void onPause() {
		if(webView2 != null) {
			webView2.onPause();
		}
		super.onPause();
	}

	@Override
	public void onShown() {
    // This is true when there is no client or the client is not loading. A reload also needs the
    // error layout to be visible.
    boolean unFinishedContent = webViewClient == null || !webViewClient.isLoading;
    // ページがエラーかつコンテンツ読込中でない場合のみリロードする
		if (unFinishedContent && errorLayout.getVisibility() == View.VISIBLE) {
			webView.reload();
		}
	}

}
