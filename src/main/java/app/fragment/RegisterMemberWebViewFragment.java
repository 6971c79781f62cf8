/*
 * Hosts the member registration web page. onCreateView makes the presenter with its navigation
 * callback before the base class builds the web view, and createWebViewClient hands that presenter
 * to the new client, which it then keeps as loadTask. onViewCreated then creates the suppression
 * dialog presenter in member-registration mode and hides both web views. It loads the offline page
 * into the error view and gives the pair to the presenter, which then observes the view lifecycle.
 * dialogPresenter stays null until onViewCreated has run, and RegisterWebViewCallback checks for
 * that before it changes the dialog's mode.
 */
package app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.account.AccountHelper;
import app.callbacks.CallbackDispatcher;
import app.callbacks.SwitchCallback;
import app.dispatch2.DispatchLambda;
import kotlin.jvm.internal.Intrinsics;
import app.webbridge.WebBridge;
import app.webview2.RegisterMemberWebViewClient;
import app.webview2.SuppressionMode;
import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiConstants;
import jp.co.solnevan.rikunabinext.presentation.presenter.DallavioSuppressionDialogPresenter;
import jp.co.solnevan.rikunabinext.presentation.presenter.RegisterMemberWebViewPresenter;

/**
 * 会員登録のWebViewを扱います。Leaving before the registration is complete asks first, through
 * the suppression dialog.
 */
public final class RegisterMemberWebViewFragment extends BaseWebViewFragment {

    public static final int DEFAULT_VALUE = 0;

    public DallavioSuppressionDialogPresenter dialogPresenter;
    public RegisterMemberWebViewPresenter webViewPresenter;

    @Override
    public int getWebViewId() {
        return R.id.registerMemberWebView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_register_member_webview;
    }

    /**
     * Called from super.onCreateView through setupWebView, so webViewPresenter must already be
     * assigned when it runs.
     */
    @Override
    public WebViewClient createWebViewClient() {
        RegisterMemberWebViewClient client = new RegisterMemberWebViewClient(webViewPresenter);
        webViewPresenter.loadTask = client;
        return client;
    }

    /**
     * The activity's first URL when it gave one, otherwise the registration page.
     */
    @Override
    public String getInitialUrl(Bundle args) {
        // With no bundle or no such key, the registration URL is used; an empty string from the
        // activity is not null, so it is still loaded.
        String url = (args == null) ? null : args.getString("firstLoadUrl@RegisterMemberWebViewFragment");
        return (url != null) ? url : WebApiConstants.URLS.MEMBER_REGISTRATION_URL;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        BaseFragmentActivity activity = getBaseActivity();
        if (activity != null) {
            // Runs on every visibility change, visible or not, and each time replaces the
            // activity's key event delegate.
            activity.keyEventDelegate = new androidx.constraintlayout.core.state.a_2(this, 21);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        webViewPresenter = new RegisterMemberWebViewPresenter(new RegisterWebViewCallback(this));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);

        // The dialog starts in member-registration mode; RegisterWebViewCallback switches it to PO
        // mode on cf_s15200 and disables it on cf_s15800.
        dialogPresenter = new DallavioSuppressionDialogPresenter(
                SuppressionMode.ENABLE_REGISTER_MEMBER, new SwitchCallback(this, 4));
        dialogPresenter.attachTo(getBaseActivity());

        // The close button asks through the dialog, or finishes the screen.
        new AccountHelper(view, new DispatchLambda(this, 8));

        AccountHelper webViews = new AccountHelper(view);
        WebView mainWebView = (WebView) webViews.holder;
        WebView errorWebView = (WebView) webViews.delegate;
        if (mainWebView != null) {
            // With multiple windows off, links that ask for a new window load in this same view.
            mainWebView.getSettings().setSupportMultipleWindows(false);
            mainWebView.setVisibility(View.GONE);
            // Page scripts reach the presenter through this bridge under the given name.
            mainWebView.addJavascriptInterface(new WebBridge(new CallbackDispatcher(webViewPresenter, 26)), "z0843");
        }
        if (errorWebView != null) {
            errorWebView.setVisibility(View.GONE);
            // The offline page is loaded while the view is still hidden.
            errorWebView.loadUrl("file:///android_asset/html/no_connection.html");
        }
        // Assigned before close() and addObserver, so the presenter already holds both web views
        // when they call into it.
        webViewPresenter.holder = webViews;
        // The progress bar hides until a page starts loading.
        webViewPresenter.close();
        // Observes the view lifecycle, so the presenter follows view creation and destruction.
        getViewLifecycleOwner().getLifecycle().addObserver(webViewPresenter);
    }
}
