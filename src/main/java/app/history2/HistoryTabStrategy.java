/*
 * Serves the history screen in two roles. As TabLayoutMediator's strategy it labels each tab with
 * the title of the HistoryTab whose index equals that position. As the activity's key handler it
 * turns a released back key into a step back in the current tab's WebView history. Both roles
 * assume HistoryFragment.onViewCreated has already set the pager and adapter.
 */
package app.history2;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import app.input.KeyEventHandler;
import app.webview3.WebViewController;
import app.webview3.WebViewHolder;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import history.HistoryTab;
import history.HistoryTabAdapter;

import java.util.NoSuchElementException;

import jp.co.solnevan.rikunabinext.presentation.presenter.ro.RoWebViewPresenter;

public final class HistoryTabStrategy implements TabLayoutMediator.TabConfigurationStrategy, KeyEventHandler {

    @NonNull
    public final HistoryFragment fragment;

    public HistoryTabStrategy(@NonNull HistoryFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The result tells the caller whether the event was consumed. It is true while the page's
     * progress view is visible or when the WebView could go back, and false when it could not go
     * back or for any other key or action on a page that has a controller. It is also true when no
     * page or controller exists for the current position.
     */
    @Override
    public boolean handle(@NonNull KeyEvent event) {
        HistoryFragment fragment = this.fragment;
        assert fragment.pagerAdapter != null;
        ViewPager2 pager = fragment.viewPager;
        assert pager != null;

        int currentItem = pager.getCurrentItem();
        RoHistoryViewedFragment page = HistoryTabAdapter.findFragmentForTab(fragment, currentItem);
        boolean handled = true;
        if (page != null && page.roHistoryWebViewPresenter != null) {
            // 戻るキーが離された時だけ WebView の履歴を戻る
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                WebViewController presenter = page.roHistoryWebViewPresenter;
                WebViewHolder holder = presenter.holder;
                if (holder != null) {
                    View progressView = holder.progress;
                    if (progressView.getVisibility() == View.VISIBLE) {
                        return handled;
                    }
                    RoWebViewPresenter webViewPresenter = presenter.presenter;
                    handled = webViewPresenter.canGoBack();
                    // Progress is shown before goBack, so another back press while the page loads
                    // is absorbed by the visibility check above.
                    if (handled) {
                        progressView.setVisibility(View.VISIBLE);
                        webViewPresenter.goBack();
                    }
                    return handled;
                }
            }
            handled = false;
        }
        return handled;
    }

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        HistoryFragment fragment = this.fragment;
        assert fragment.pagerAdapter != null;

        Context context = fragment.requireContext();
        // Linear search matching position against HistoryTab.index; a position with no matching
        // tab throws NoSuchElementException.
        for (HistoryTab historyTab : HistoryTab.values()) {
            if (position == historyTab.index) {
                String string = context.getString(historyTab.titleResId);
                tab.setText(string);
                return;
            }
        }
        throw new NoSuchElementException("Array contains no element matching the predicate.");
    }
}
