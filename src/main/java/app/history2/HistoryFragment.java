/*
 * Hosts the history screen: a ViewPager2 of tab pages fed by HistoryTabAdapter, with tab titles
 * supplied through TabLayoutMediator by HistoryTabStrategy, opening on the tab passed in the
 * fragment arguments. onViewCreated builds the AccountHelper, adapter and pager, and the other
 * callbacks assume those fields are already set. onDataReset, onResult and HistoryTabStrategy each
 * look up the RoHistoryViewedFragment at the pager's current position and act on its
 * WebViewController. HistoryWebCallbacks reaches back into the public pageNavigator, linkHandler,
 * loginStatusPresenter and viewPager fields to navigate, log out or switch tabs.
 */
package app.history2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import app.account.AccountHelper;
import app.activity.result.ActivityNavigator;
import app.activity.result.IntentResultListener;
import app.analytics3.AppLogger;
import app.config.patterns.PageNavigator;
import app.dispatch2.DispatchLambda;
import app.fragment.MemberBaseFragment;
import app.tracking2.KarteUtil;
import app.tracking2.ScreenType;
import app.webview3.WebViewController;
import app.webview3.WebViewHolder;

import bottomnav.NavigationRequest;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import history.HistoryTab;
import history.HistoryTabAdapter;

import java.io.Serializable;

import jp.co.solnevan.rikunabinext.R;

public final class HistoryFragment extends MemberBaseFragment
        implements IntentResultListener {

    public static final int defaultIndex = 0;

    @NonNull
    public final PageNavigator pageNavigator = new PageNavigator(this);

    @NonNull
    public final ActivityNavigator linkHandler = new ActivityNavigator(this, 15);

    @Nullable
    public HistoryTabAdapter pagerAdapter;

    @Nullable
    public ViewPager2 viewPager;

    /**
     * Created in onViewCreated; onVisibilityChanged and the ShareUri branch of HistoryWebCallbacks
     * assume it is already set.
     */
    @Nullable
    public AccountHelper loginStatusPresenter;

    /**
     * Reloads the current tab's WebView. It returns early without reloading when there is no page
     * for the current position, the page has no context, the controller has no holder, or the
     * WebView still shows the configured start URL (TextUtils.equals also counts two nulls as
     * equal). pageLoaded is set just before reloadPage.
     */
    @Override
    public void onDataReset() {
        HistoryTabAdapter adapter = pagerAdapter;
        assert adapter != null;
        ViewPager2 pager = viewPager;
        assert pager != null;

        RoHistoryViewedFragment fragment
                = HistoryTabAdapter.findFragmentForTab(this, pager.getCurrentItem());
        if (fragment == null) {
            return;
        }

        Context c = fragment.getContext();
        if (c == null) {
            return;
        }

        WebViewController presenter = fragment.roHistoryWebViewPresenter;
        assert presenter != null;

        WebViewHolder holder = presenter.holder;
        if (holder == null) {
            return;
        }

        // WebView の URL が初期 URL と等しい時は、リロード処理を行わない
        String url = holder.webView.getUrl();
        if (TextUtils.equals(url, presenter.pageConfig.url)) {
            return;
        }
        presenter.pageLoaded = true;
        presenter.reloadPage(c);
    }

    /**
     * Only requestCode 3100 has an effect: it hides the current tab's WebView when that tab's page
     * and holder exist. Every other code is ignored, and the Intent data is never read.
     */
    @Override
    public void onResult(int requestCode, @Nullable Intent data) {
        HistoryTabAdapter adapter = pagerAdapter;
        assert adapter != null;
        ViewPager2 pager = viewPager;
        assert pager != null;

        RoHistoryViewedFragment fragment
                = HistoryTabAdapter.findFragmentForTab(this, pager.getCurrentItem());
        if (fragment != null) {
            WebViewController presenter = fragment.roHistoryWebViewPresenter;
            assert presenter != null;

            WebViewHolder holder = presenter.holder;
            if (holder != null && requestCode == 3100) {
                holder.webView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);

        // The visible flag is not checked, so every call installs a fresh HistoryTabStrategy as
        // the activity's key handler and refreshes the token. The refresh relies on onViewCreated
        // having created loginStatusPresenter.
        KarteUtil.sendCustomObjectView(ScreenType.OTHER, null);
        //noinspection ConstantConditions
        getBaseActivity().keyEventDelegate = new HistoryTabStrategy(this);

        AccountHelper loginStatusPresenter = this.loginStatusPresenter;
        assert loginStatusPresenter != null;

        loginStatusPresenter.refreshToken(AppLogger.contextOf(this));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.history_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loginStatusPresenter = new AccountHelper(16, 0);
        loginStatusPresenter.initialize(AppLogger.contextOf(this), new DispatchLambda(this, 9));

        pagerAdapter = new HistoryTabAdapter(this);
        viewPager = view.findViewById(R.id.history_view_pager);
        viewPager.setAdapter(pagerAdapter);
        TabLayout tabLayout = view.findViewById(R.id.history_tab_layout);
        // The mediator asks HistoryTabStrategy.onConfigureTab for each position's title, and the
        // listener makes the activity recompute its error view whenever a new tab is selected.
        new TabLayoutMediator(tabLayout, viewPager, new HistoryTabStrategy(this)).attach();
        tabLayout.addOnTabSelectedListener(new HistoryTabSelectedListener(this));

        // 表示するタブ選択
        Bundle arguments = getArguments();
        // Example: with no arguments or no value under the key, VIEWED is used; a Serializable
        // that is not a HistoryTab leaves the pager on its default position.
        Serializable tab = null;
        if (arguments != null) {
            tab = arguments.getSerializable("initHistoryTab@HistoryActivity");
        }
        if (tab == null) {
            tab = HistoryTab.VIEWED;
        }
        HistoryTab historyTab = tab instanceof HistoryTab
                ? (HistoryTab) tab
                : null;
        if (historyTab != null) {
            viewPager.setCurrentItem(historyTab.index);
        }
    }

    @NonNull
    @Override
    public NavigationRequest getInitialTab() {
        // Reports HISTORY as the navigation entry for this screen.
        return NavigationRequest.HISTORY;
    }
}
