/*
 * Hosts an RO web page in a fragment and wires its presenters when the view is created.
 * onViewCreated builds, in order, the AccountHelper, the error page controller, the download
 * starter and the web view controller. It then sets up the WebView and pull-to-refresh and loads
 * the page named by the "loadUrl@TalroNiaFragment" argument. The download starter and the web view
 * controller each hand events back through their own TalroNiaActionHandler. onVisibilityChanged
 * installs a back-key listener and refreshes the token, and onResult hides the WebView for one
 * result code.
 */
package talroNia;

import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.account.AccountHelper;
import app.account.ResultCallback;
import app.activity.result.IntentResultListener;
import app.activity.result.PermissionLauncher;
import app.analytics3.AppLogger;
import app.config.patterns.DownloadStarter;
import app.config.patterns.ErrorPageController;
import app.config.patterns.PageNavigator;
import app.dispatch2.DispatchLambda;
import app.dynamite.LoaderUtils;
import kotlin.jvm.internal.Intrinsics;
import app.dallavio.BackKeyListener;
import app.fragment.MemberBaseFragment;
import app.page.source.DownloadStartListener;
import app.page.source.RoWebViewClientDelegate;
import app.page.source.RoWebViewController;
import app.nornelio.ViewActionHandler;
import app.tracking2.KarteUtil;
import app.tracking2.ScreenType;
import app.webview3.WebViewHolder;

import jp.co.solnevan.rikunabinext.R;

/**
 * Shows an RO page in a WebView. The presenters are created in onViewCreated and read through
 * TalroNiaActionHandler, so events that arrive before then throw.
 */
public final class TalroNiaFragment extends MemberBaseFragment implements IntentResultListener {
    public static final int DEFAULT_CODE = 0;
    /**
     * Set in onViewCreated. onVisibilityChanged calls refreshToken on it and throws if it is still
     * null.
     */
    public AccountHelper loginStatusPresenter;
    public DownloadStarter fileDownloadPresenter;
    public ErrorPageController roErrorPresenter;
    public RoWebViewController webViewPresenter;

    /**
     * Created with the fragment rather than in onViewCreated, so TalroNiaActionHandler can
     * navigate through it without a null check.
     */
    public final PageNavigator pageRouter = new PageNavigator(this);

    /**
     * Also created with the fragment. TalroNiaActionHandler.onRetry sets its callback and launches
     * the storage permission request through it.
     */
    public final PermissionLauncher storagePermissionRequester = new PermissionLauncher(this);

    @Override
    public final void onResult(int i, Intent intent) {
        RoWebViewController roWebViewController = this.webViewPresenter;
        if (roWebViewController == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webViewPresenter");
            throw null;
        }
        // The holder is set in onViewCreated. Until then, or for any result code other than 3100,
        // nothing changes.
        WebViewHolder webViewHolder = roWebViewController.holder;
        if (webViewHolder != null && i == 3100) {
            // 8 is View.GONE, so the WebView is hidden after a result with code 3100.
            webViewHolder.webView.setVisibility(8);
        }
    }

    @Override
    public final void onVisibilityChanged(boolean z) {
        super.onVisibilityChanged(z);
        KarteUtil.sendCustomObjectView(ScreenType.OTHER, null);
        // Each visibility change replaces the activity's key event delegate with a BackKeyListener
        // bound to this fragment.
        getBaseActivity().keyEventDelegate = new BackKeyListener(this, 2);
        AccountHelper accountHelper = this.loginStatusPresenter;
        if (accountHelper != null) {
            accountHelper.refreshToken(AppLogger.scopeOf(this));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("loginStatusPresenter");
            throw null;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // The layout is inflated without attaching it to the container, as onCreateView requires,
        // and the returned view is attached by the fragment manager.
        return layoutInflater.inflate(R.layout.ro_message, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        LoaderUtils.setStatusBarColor2(getActivity(), R.color.status_bar_background_white);
        LoaderUtils.setLightStatusBar(view);
        AccountHelper accountHelper = new AccountHelper(16, 0);
        this.loginStatusPresenter = accountHelper;
        accountHelper.initialize(AppLogger.scopeOf(this), new DispatchLambda(this, 16));
        ErrorPageController errorPageController = new ErrorPageController(new ViewActionHandler(this, 4));
        this.roErrorPresenter = errorPageController;
        // The error controller observes this fragment's lifecycle first and then receives the
        // inflated view through setUpView.
        errorPageController.bindLifecycle(this);
        ErrorPageController errorPageController2 = this.roErrorPresenter;
        if (errorPageController2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("roErrorPresenter");
            throw null;
        }
        errorPageController2.setUpView(view);
        // The download starter and the web view controller each get a separate
        // TalroNiaActionHandler over this fragment. Both handlers read the same fragment fields,
        // so any state they share lives on the fragment.
        this.fileDownloadPresenter = new DownloadStarter(new TalroNiaActionHandler(this));
        RoWebViewController roWebViewController2 = new RoWebViewController(new TalroNiaActionHandler(this));
        this.webViewPresenter = roWebViewController2;
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");
        // The inner presenter follows the view lifecycle rather than the fragment's, since a
        // fragment can outlive its view.
        roWebViewController2.presenter.bindLifecycle(viewLifecycleOwner);
        RoWebViewController roWebViewController3 = this.webViewPresenter;
        if (roWebViewController3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webViewPresenter");
            throw null;
        }
        WebViewHolder webViewHolder = new WebViewHolder(view, 6);
        // The holder wraps views from the inflated layout. setupWebView then configures its
        // WebView with a client delegate and a download listener that both point back to this
        // controller, plus a ResultCallback in the settings slot.
        roWebViewController3.holder = webViewHolder;
        roWebViewController3.setupWebView(webViewHolder.webView, new RoWebViewClientDelegate(roWebViewController3), new ResultCallback(0), new DownloadStartListener(roWebViewController3));
        WebViewHolder webViewHolder2 = roWebViewController3.holder;
        if (webViewHolder2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("holder");
            throw null;
        }
        SwipeRefreshLayout swipeRefreshLayout = webViewHolder2.swipeRefreshLayout;
        int color = ContextCompat.getColor(swipeRefreshLayout.getContext(), R.color.main);
        // The same main color is passed four times, so every color the refresh spinner cycles
        // through is that color.
        swipeRefreshLayout.setColorSchemeColors(color, color, color, color);
        // The refresh listener holds both the layout and this controller.
        swipeRefreshLayout.setOnRefreshListener(new androidx.privacysandbox.ads.adservices.java.internal.a_2(13, swipeRefreshLayout, roWebViewController3));
        RoWebViewController roWebViewController5 = this.webViewPresenter;
        if (roWebViewController5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webViewPresenter");
            throw null;
        }
        Context requireContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
        BaseBundle arguments = getArguments();
        // The URL comes from the "loadUrl@TalroNiaFragment" argument. With no arguments, null is
        // passed to showRoPage.
        roWebViewController5.showRoPage(requireContext, arguments != null ? arguments.getString("loadUrl@TalroNiaFragment") : null);
        // A second AccountHelper, built from the activity and the view, exposes a TextView as its
        // delegate, which is hidden when present.
        AccountHelper accountHelper2 = new AccountHelper(requireActivity(), view);
        TextView textView = (TextView) accountHelper2.delegate;
        if (textView != null) {
            textView.setVisibility(8);
        }
    }
}
