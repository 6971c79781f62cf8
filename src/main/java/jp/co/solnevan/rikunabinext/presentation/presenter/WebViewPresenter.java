/*
 * Base class that finds or creates a WebView inside a parent view and keeps it in step with the
 * activity lifecycle. The constructor registers the presenter as an observer. It then reuses a
 * WebView found by the subclass's view ID unless that view's tag marks it destroyed; otherwise it
 * creates and attaches a new one. Last, it builds the client through a subclass hook. Each
 * lifecycle handler stores its event in the WebView's tag and skips work when the tag already
 * holds that event, so a repeated event is handled once. Destroy tears the view down and drops the
 * reference.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.CallSuper;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import kotlin.jvm.internal.Intrinsics;

/**
 * WebView用Presenterの親クラス.
 */
public abstract class WebViewPresenter implements LifecycleObserver {

	/**
	 * WebView.
	 */
	public WebView webView;
	/**
	 * WebViewClient.
	 */
	public final WebViewClient webViewClient;


	/**
	 * コンストラクタ.
	 *
	 * @param	activity	FragmentActivity.
	 * @param	parentView	WebViewが属するView.
	 */
	public WebViewPresenter(FragmentActivity activity, ViewGroup parentView) {
		Intrinsics.checkNotNullParameter(activity, "activity");
		Lifecycle lifecycle = activity.getLifecycle();
		Intrinsics.checkNotNullExpressionValue(lifecycle, "getLifecycle(...)");
		// Adding the observer can deliver catch-up events up to the activity's current state right
		// away, before webView is assigned below, so the handlers null-check webView.
		lifecycle.addObserver(this);

		// 既存のViewをparentから探す
		if (parentView != null) {
			webView = parentView.findViewById(getViewId());
		}
		if (webView != null) {
			Object tag = webView.getTag();
			// A tag of ON_DESTROY means this view was already destroyed by an earlier presenter,
			// so it is detached and replaced rather than reused.
			if (tag == Lifecycle.Event.ON_DESTROY) {
				// 破棄済みは削除
				if (parentView != null) parentView.removeView(webView);
				webView = null;
			}
		}
		// 見つからなかった場合は新たに追加
		if (webView == null) {
			webView = createWebView(activity);
			if (parentView != null) parentView.addView(webView);
		}

		// This runs a subclass override from the base constructor, so the override must not rely
		// on subclass fields, which are not yet set at this point.
		webViewClient = createWebViewClient();
	}

	/**
	 * WebView生成.
	 *
	 * @param	activity	Context.
	 *
	 * @return	WebView.
	 */
	public abstract WebView createWebView(Context activity);
	/**
	 * WebViewClient生成.
	 *
	 * @return	WebViewClient.
	 */
	public WebViewClient createWebViewClient() { return null; }
	/**
	 * WebViewのID（リソースID）.
	 *
	 * @return	WebViewのID（リソースID）.
	 */
	public abstract int getViewId();


	@OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
	@CallSuper
	public void onCreateEvent() {
		if (webView != null) webView.setTag(Lifecycle.Event.ON_CREATE);
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
	@CallSuper
	public void onDestroyEvent() {
		Object tag = webView != null ? webView.getTag() : null;
		if (tag == Lifecycle.Event.ON_DESTROY) return;
		if (webView != null) webView.setTag(Lifecycle.Event.ON_DESTROY);

		// 破棄
		if (webView != null) {
			webView.stopLoading();
			webView.setWebChromeClient(null);
			webView.destroy();
		}
		webView = null;
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
	@CallSuper
	public void onPauseFragment() {
		Object tag = webView != null ? webView.getTag() : null;
		if (tag == Lifecycle.Event.ON_PAUSE) return;
		if (webView != null) webView.setTag(Lifecycle.Event.ON_PAUSE);

		if (webView != null) {
			webView.onPause();
		}
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
	@CallSuper
	public void onResumeEvent() {
		Object tag = webView != null ? webView.getTag() : null;
		if (tag == Lifecycle.Event.ON_RESUME) return;
		if (webView != null) webView.setTag(Lifecycle.Event.ON_RESUME);

		if (webView != null) {
			webView.onResume();
		}
	}
}
