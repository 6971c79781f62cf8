/*
 * Shows a web page in a swipe-to-refresh web view. newInstance stores the first URL in the
 * arguments. onViewCreated sets up the status bar, the login-state presenter, the error page
 * presenter and the web view presenter, then loads that URL. Each time the fragment becomes
 * visible it sends a custom object view event, installs a key event delegate and refreshes the
 * login token through the presenter made in onViewCreated. A result with request code 3100 hides
 * the web view.
 */
package app.nornelio;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import jp.co.solnevan.rikunabinext.R;

import app.account.AccountHelper;
import app.account.ResultCallback;
import app.analytics3.AppLogger;
import app.dispatch2.DispatchLambda;
import app.fragment.MemberBaseFragment;
import app.util.pattern.RoSimplePageController;
import app.config.patterns.ErrorPageController;
import app.config.patterns.PageNavigator;
import app.activity.result.IntentResultListener;
import app.tracking2.KarteUtil;
import app.tracking2.ScreenType;
import app.dynamite.LoaderUtils;
import app.webview3.WebViewClientAdapter;
import app.webview3.WebViewHolder;

/**
 * ROメディエーション応募フォーム画面
 */
public final
class RoMediationEntryFragment
        extends MemberBaseFragment
        implements
        IntentResultListener {

    //------------------------------------------------------
    // FragmentDelegate
    //------------------------------------------------------

    public final
    PageNavigator fragmentDelegate = new PageNavigator(this);

    @Override
    final
    public
    void onResult(int requestCode, Intent data) {
        WebViewHolder holder = webViewPresenter.holder;
        // holder is null until onViewCreated assigns it, so a result delivered before then is
        // ignored.
        if (holder != null && requestCode == 3100) {
            holder.webView.setVisibility(View.GONE);
        }
    }

    //------------------------------------------------------
    // visibility
    //------------------------------------------------------

    @Override
    public final
    void onVisibilityChanged(boolean isVisibleToUser) {
        super.onVisibilityChanged(isVisibleToUser);
        KarteUtil.sendCustomObjectView(ScreenType.OTHER, null);
        // Replaces the activity's key event delegate with an object built around this fragment, on
        // every visibility change.
        getBaseActivity().keyEventDelegate = new androidx.constraintlayout.core.state.a_2(this, 26);
        // Depends on loginStatusPresenter being assigned in onViewCreated; before that it is null.
        loginStatusPresenter.refreshToken(AppLogger.getScope(this));
    }

    //------------------------------------------------------
    // lifecycle
    //------------------------------------------------------

    /** ログイン状態保持プレゼンター */
    public AccountHelper loginStatusPresenter;

    @Override
    public
    View onCreateView(LayoutInflater inflater,
                      ViewGroup container,
                      Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.ro_mediation_entry_form, container, false);
        return view;
    }


    public static final int DEFAULT_INDEX = 0;

    /** A new mediation entry screen that loads url first; the url travels as the "initUrl@RoMediationJobEntryFragment" argument. */
    public static RoMediationEntryFragment newInstance(String url) {
        RoMediationEntryFragment fragment = new RoMediationEntryFragment();
        android.os.Bundle arguments = new android.os.Bundle();
        arguments.putString("initUrl@RoMediationJobEntryFragment", url);
        fragment.setArguments(arguments);
        return fragment;
    }
    /** エラー　ページプレゼンタ */
    public ErrorPageController roErrorPresenter;
    /** Web page */
    public RoSimplePageController webViewPresenter;

    @Override
    public
    void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        {
            // ステータスバー背景色をセット
            LoaderUtils.setStatusBarColor2(getActivity(), R.color.status_bar_background_white);
            LoaderUtils.setLightStatusBar(view);
        }
        // ログイン状態保持プレゼンター
        loginStatusPresenter = new AccountHelper(16, 0);
        // The presenter is created here, before any later visibility change calls refreshToken on
        // it; both calls receive the scope from AppLogger.getScope(this).
        loginStatusPresenter.initialize(AppLogger.getScope(this), new DispatchLambda(this, 13));

        // エラー　ページプレゼンタ
        roErrorPresenter = new ErrorPageController(new ViewActionHandler(this, 2));
        // The error presenter is bound to the view lifecycle, like the web page presenter below.
        roErrorPresenter.bindLifecycle(this);
        roErrorPresenter.setUpView(view);

        // title
        TextView title = (TextView) new AccountHelper(requireActivity(), view).delegate;
        if (title != null) {
            title.setVisibility(View.GONE);
        }

        // Web page
        webViewPresenter = new RoSimplePageController(new RoNavigationCallback(this));
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        // Bound to the view lifecycle owner, which ends at onDestroyView even while the fragment
        // itself may live on.
        webViewPresenter.webViewPresenter.bindLifecycle(viewLifecycleOwner);
        // The holder must be assigned before setupWebView and before swipeRefreshLayout is read from
        // it below.
        WebViewHolder holder = webViewPresenter.holder = new WebViewHolder(view, 4);
        webViewPresenter.setupWebView(holder.webView, new WebViewClientAdapter(webViewPresenter, 3), new ResultCallback(0), null);

        // 引っ張って更新の設定
        SwipeRefreshLayout swipeRefreshLayout = webViewPresenter.holder.swipeRefreshLayout;
        // The same main color fills all four slots of the refresh spinner's color scheme, so it
        // shows a single color.
        int color = ContextCompat.getColor(swipeRefreshLayout.getContext(), R.color.main);
        swipeRefreshLayout.setColorSchemeColors(color, color, color, color);
        swipeRefreshLayout.setOnRefreshListener(
                new androidx.privacysandbox.ads.adservices.java.internal.a_2(11, swipeRefreshLayout, webViewPresenter));

        // load initial page
        Bundle arguments = getArguments();
        webViewPresenter.loadUrl(requireContext(),
                arguments != null ? arguments.getString("initUrl@RoMediationJobEntryFragment") : null);
    }
}
