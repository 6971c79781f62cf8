/*
 * Web screen built on BaseWebViewFragment, which asks it for the layout, web view id, web client
 * and start URL. It also adds behaviour to the header and to visibility changes. The web client
 * and the header's over-scroll listener each get their own ExternalBrowserHandler bound to this
 * fragment. Offline, it loads a bundled no-connection page instead of the requested URL. No login
 * is needed.
 */
package app.eldera;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.fragment.home.GalvaNixWebViewFragment;
import jp.co.solnevan.rikunabinext.presentation.view.scroll.OverScrollableScrollView;
import jp.co.solnevan.rikunabinext.presentation.view.scroll.OverScrollableWebView;

import app.account.AccountHelper;
import app.fragment.BaseWebViewFragment;
import app.eventstore.KarteUtilsKt;
import kotlin.jvm.internal.Intrinsics;
import app.tracking2.KarteUtil;
import app.tracking2.ScreenType;
import app.tracking2.TrackingEvents;

import calvizo.core.util.ApplicationUtil;

public final class GalvaNixWebFragment extends BaseWebViewFragment {

	@Override
	public final WebViewClient createWebViewClient() {
		// getContext() returns null when the fragment is not attached, and that null is handed to
		// the client unchanged.
		Context context = getContext();
		return new SupportWebViewClient(context, new ExternalBrowserHandler(this));
	}

	@Override
	public final int getLayoutId() {
		return R.layout.galvanix_webview_fragment;
	}

	@Override
	public final int getWebViewId() {
		return R.id.galvaNixWebView;
	}

	@Override
	public final boolean isLoginRequired() {
		return false;
	}

	@Override
	public final void setupWebView(OverScrollableWebView webView) {
		Intrinsics.checkNotNullParameter(webView, "webView");
		super.setupWebView(webView);
		// This runs after the base setup, so this value overrides whatever the base class set for
		// multiple windows.
		webView.getSettings().setSupportMultipleWindows(false);
	}

	@Override
	public final void onVisibilityChanged(boolean z) {
		super.onVisibilityChanged(z);
		// The event is sent on every visibility change, shown or hidden, because the flag is not
		// checked.
		KarteUtil.sendCustomObjectView(ScreenType.OTHER, null);
		Bundle arguments = getArguments();
		// With no arguments, or without the notification flag, only the custom object view above
		// is sent.
		if (arguments != null && arguments.getBoolean("STARTED_FROM_REPRO_NOTIFICATION", false)) {
			CommonFragmentActivity baseActivity = getBaseActivity();
			app.settings.TrackingEvent event = TrackingEvents.apPsWebviewScreen;
			TrackingEvents.sendEvent(baseActivity, event);
		}
	}

	@Override
	public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
		Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
		View onCreateView = super.onCreateView(layoutInflater, viewGroup, bundle);
		Intrinsics.checkNotNullExpressionValue(onCreateView, "onCreateView(...)");
		View findViewById = onCreateView.findViewById(R.id.galvaNixWebViewHeader);
		Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
		OverScrollableScrollView overScrollableScrollView = (OverScrollableScrollView) findViewById;
		// The AccountHelper is not kept. Its construction with the activity and header is the only
		// call made here.
		new AccountHelper(getBaseActivity(), overScrollableScrollView);
		// This is a second ExternalBrowserHandler, separate from the one given to the web client.
		overScrollableScrollView.setOnOverScrolledListener(new ExternalBrowserHandler(this));
		return onCreateView;
	}

	@Override
	public final String getInitialUrl(Bundle bundle) {
		String str;
		// When offline, the bundle is never read and the local asset page is returned.
		if (!ApplicationUtil.isNetworkConnected(getBaseActivity())) {
			return "file:///android_asset/html/no_connection.html";
		}
		// Missing or unreadable arguments fall back to an Arguments with an empty URL, so that
		// empty URL is what gets returned.
		GalvaNixWebViewFragment.Companion.Arguments argumentsOrDefault = KarteUtilsKt.getArgumentsOrDefault(bundle, new GalvaNixWebViewFragment.Companion.Arguments(""));
		str = argumentsOrDefault.getUrl();
		return str;
	}

}
