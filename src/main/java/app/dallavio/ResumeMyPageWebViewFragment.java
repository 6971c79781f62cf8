/*
 * Builds the Resume MyPage web screen. onCreateView creates the page presenter. onViewCreated then
 * sets up the suppression dialog, the header over-scroll and account handlers, the two web views
 * and a JavaScript bridge, and finally ties the presenter to the view lifecycle. Back presses
 * reach the presenter and the dialog through a BackKeyListener that the fragment installs on its
 * activity.
 */
package app.dallavio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.account.AccountHelper;
import app.callbacks.CallbackDispatcher;
import app.callbacks.SwitchCallback;
import kotlin.jvm.internal.Intrinsics;
import app.fragment.BaseWebViewFragment;
import app.menu.resume.ResumeMyPageWebViewClient;
import app.menu.resume.ResumePresenterBridge;
import app.webbridge.WebBridge;
import app.webview2.CrossResumeWebViews;
import app.webview2.SuppressionMode;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity;
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.presentation.presenter.DallavioSuppressionDialogPresenter;
import jp.co.solnevan.rikunabinext.presentation.presenter.menu.resume.ResumeMyPageWebViewPresenter;
import jp.co.solnevan.rikunabinext.presentation.view.scroll.OverScrollableScrollView;

/**
 * Resume MyPage web screen. Back presses go through BackKeyListener type 0, and leaving to other
 * URLs is guarded by the dallavio suppression dialog.
 */
public final class ResumeMyPageWebViewFragment extends BaseWebViewFragment {

    public static final int flags = 0;

    /**
     * Assigned in onCreateView and read by BackKeyListener. Until then, reads in this class throw
     * an uninitialized-property exception.
     */
    public ResumeMyPageWebViewPresenter webViewPresenter;
    /**
     * Assigned in onViewCreated. BackKeyListener reads it on back presses away from the MyPage
     * URL.
     */
    public DallavioSuppressionDialogPresenter dialogPresenter;

    @Override
    public final WebViewClient createWebViewClient() {
        ResumeMyPageWebViewPresenter presenter;

        // Fails with an uninitialized-property exception if called before onCreateView has set the
        // presenter. The client reaches the presenter only through the bridge wrapper.
        presenter = webViewPresenter;
        if (presenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webViewPresenter");
            throw null;
        }

        ResumePresenterBridge p = new ResumePresenterBridge(presenter);
        ResumeMyPageWebViewClient bridge = new ResumeMyPageWebViewClient();
        bridge.presenter = p;
        return bridge;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_resume_mypage_webview;
    }

    @Override
    public final int getWebViewId() {
        return R.id.resume_mypage_webview;
    }

    @Override
    public final boolean isLoginRequired() {
        return false;
    }

    @Override
    public final void onVisibilityChanged(boolean z) {
        // z is not checked, so the listener is reinstalled on every visibility change, in either
        // direction.
        super.onVisibilityChanged(z);
        BaseFragmentActivity activity = getBaseActivity();
        if (activity != null) {
            // Replaces whatever key delegate the activity held, so the last fragment to run this
            // receives back presses.
            activity.keyEventDelegate = new BackKeyListener(this, 0);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Set before super.onCreateView, so createWebViewClient finds the presenter if view
        // creation calls it.
        ResumeMyPageWebViewPresenter p = new ResumeMyPageWebViewPresenter(new WebViewCallback(this));
        webViewPresenter = p;
        View v = super.onCreateView(inflater, container, savedInstanceState);
        Intrinsics.checkNotNullExpressionValue(v, "onCreateView(...)");
        return v;
    }

    @Override
    public final void onViewCreated(View v, Bundle b) {
        Intrinsics.checkNotNullParameter(v, "view");
        super.onViewCreated(v, b);
        SuppressionMode suppressionMode = SuppressionMode.ENABLE_ON_BOARDING;
        // The dialog runs in ENABLE_ON_BOARDING mode, with a SwitchCallback bound to this
        // fragment.
        DallavioSuppressionDialogPresenter dialogPresenter = new DallavioSuppressionDialogPresenter(suppressionMode, new SwitchCallback(this, 5));
        this.dialogPresenter = dialogPresenter;

        CommonFragmentActivity activity = getBaseActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "getBaseActivity(...)");
        // getBaseActivity must be non-null here, or the not-null check throws.
        dialogPresenter.attachTo(activity);

        View headerView = v.findViewById(R.id.resume_mypage_header);
        Intrinsics.checkNotNullExpressionValue(headerView, "findViewById(...)");
        OverScrollableScrollView scrollView = (OverScrollableScrollView) headerView;
        DallavioHandler handler = new DallavioHandler(this, 0);
        scrollView.setOnOverScrolledListener(new SwitchCallback(handler, 5));

        getBaseActivity();

        DallavioHandler handler2 = new DallavioHandler(this, 1);
        // The AccountHelper is built on the root view with a kind-1 DallavioHandler, and no
        // reference to it is kept.
        new AccountHelper(v, handler2);
        ResumeMyPageWebViewPresenter webViewPresenter = this.webViewPresenter;
        if (webViewPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webViewPresenter");
            throw null;
        }
        // Both web views start hidden; the error view is preloaded with the offline page
        CrossResumeWebViews holder = new CrossResumeWebViews(v, 3);
        View webview1 = holder.getWebView();
        if (webview1 != null) {
            webview1.setVisibility(8);
        }
        View web2 = holder.getErrorWebView();
        if (web2 != null) {
            web2.setVisibility(8);
        }
        WebView web3 = holder.getErrorWebView();
        if (web3 != null) {
            web3.loadUrl("file:///android_asset/html/no_connection.html");
        }
        // The presenter gets the holder only after both views are hidden and the offline page is
        // queued.
        webViewPresenter.holder = holder;
        CallbackDispatcher dispatcher = new CallbackDispatcher(webViewPresenter, 29);
        WebBridge bridge = new WebBridge(dispatcher);
        WebView web4 = holder.getWebView();
        if (web4 != null) {
            // Page JavaScript reaches the presenter through this bridge, which is exposed under
            // the name z0843 and dispatched by CallbackDispatcher kind 29.
            web4.addJavascriptInterface(bridge, "z0843");
        }

        ResumeMyPageWebViewPresenter webViewPresenter2 = this.webViewPresenter;
        if (webViewPresenter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webViewPresenter");
            throw null;
        }
        // Observing the view lifecycle rather than the fragment's lifecycle ties the presenter's
        // callbacks to this view instance.
        this.getViewLifecycleOwner().getLifecycle().addObserver(webViewPresenter2);
    }

    @Override
    public final String getInitialUrl(Bundle arguments) {
        // The arguments parameter is ignored. The URL comes from getArguments under the
        // url@ResumeMyPageWebViewFragment key, and a missing bundle or key yields an empty string.
        Bundle b = getArguments();
        String value;
        String str;
        if (b != null) {
            value = b.getString("url@ResumeMyPageWebViewFragment");
        }
        else value = null;
        if (value != null) {
            str = value;
        }
        else str = "";
        return str;
    }
}
