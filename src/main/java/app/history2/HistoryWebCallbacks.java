/*
 * Receives the WebView and error-page events of one RoHistoryViewedFragment and turns them into
 * tracking events, error display and navigation. Events that navigate or change tabs go through
 * the fragment's parentDelegate to the enclosing HistoryFragment and are dropped when that
 * reference is null. Several tracking branches switch on the ordinal of the page's HistoryTab, so
 * cases 0, 1 and 2 follow that enum's declaration order, and any other ordinal sends nothing.
 */
package app.history2;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.analytics3.AppLogger;
import app.common.WebUrls;
import app.config.patterns.DraftsPage;
import app.config.patterns.EntriesPage;
import app.config.patterns.ErrorPageController;
import app.config.patterns.ErrorPageListener;
import app.config.patterns.HomePageType;
import app.config.patterns.NetworkErrorPage;
import app.config.patterns.PageType;
import app.config.patterns.SearchPageType;
import app.config.patterns.ShareUri;
import app.config.patterns.ViewedPage;
import app.tracking2.TrackingEvents;
import app.tracking2.UrlRouter;
import app.webview3.WebViewController;
import app.webview3.WebViewEventListener;

import history.HistoryTab;

import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity;
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;

import provider.NotificationSettingsView;

public final class HistoryWebCallbacks implements ErrorPageListener, WebViewEventListener {

    @NonNull
    public final RoHistoryViewedFragment fragment;

    public HistoryWebCallbacks(@NonNull RoHistoryViewedFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The error presenter's flag is set before the null checks, so it changes even when no context
     * or URL is available. Example: a URL matching isCf01900Page on the second-declared tab sends
     * sp702NoLoginScreen and then abTestSlot3. A URL matching neither check is handed to UrlRouter
     * and sends no slot event.
     */
    @Override
    public void onUrlChanged(@Nullable String url) {
        ErrorPageController presenter = fragment.roErrorPresenter;
        assert presenter != null;
        presenter.showMessageOnError = true;

        Context context = fragment.getContext();
        if (context == null) {
            return;
        }
        if (url == null) {
            return;
        }

        if (WebUrls.isCf01900Page(url) || WebUrls.isCf11010Page(url)) {
            switch (fragment.getHistoryTab().ordinal()) {
                case 0:
                    TrackingEvents.sendEvent(context, TrackingEvents.spHistoryNoLoginScreen);
                    break;
                case 1:
                    TrackingEvents.sendEvent(context, TrackingEvents.sp702NoLoginScreen);
                    break;
                case 2:
                    TrackingEvents.sendEvent(context, TrackingEvents.spAppliedRagNoLoginScreen);
                    break;
            }
        } else {
            Context routeContext = fragment.requireContext();
            UrlRouter.route(routeContext, url);
        }

        if (WebUrls.isCf01900Page(url)) {
            TrackingEvents.sendEvent(context, TrackingEvents.abTestSlot3);
        } else if (WebUrls.isCf11010Page(url)) {
            TrackingEvents.sendEvent(context, TrackingEvents.abTestSlot4);
        }
    }

    /**
     * Tests pageType in a fixed order and acts on the first match. The three history page types
     * switch the parent's pager to that tab rather than leaving the screen, ShareUri logs out, and
     * any unmatched type goes to PageNavigator.navigateTo.
     */
    @Override
    public void onPageTypeResolved(@NonNull PageType pageType) {
        HistoryFragmentRef parent = fragment.parentDelegate;
        if (parent == null) {
            return;
        }

        //noinspection ConstantConditions
        if (pageType instanceof SearchPageType) {
            parent.fragment.pageNavigator.openUrl(parent.fragment, pageType.uri);

        } else if (pageType instanceof HomePageType) {
            CommonFragmentActivity activity = parent.fragment.getBaseActivity();
            HistoryFragment next = parent.fragment;
            if (activity != null) {
                // The enclosing HistoryFragment itself, not a new instance, is passed to the
                // activity as its pending fragment.
                activity.setPendingFragment(next, true);
            }

        } else if (pageType instanceof ShareUri) {
            assert parent.fragment.loginStatusPresenter != null;

            parent.fragment.loginStatusPresenter.logout(AppLogger.contextOf(parent.fragment));

        } else if (pageType instanceof ViewedPage) {
            // タブ切り替え
            //noinspection ConstantConditions
            parent.fragment.viewPager.setCurrentItem(HistoryTab.VIEWED.index);

        } else if (pageType instanceof DraftsPage) {
            // タブ切り替え
            //noinspection ConstantConditions
            parent.fragment.viewPager.setCurrentItem(HistoryTab.DRAFT.index);

        } else if (pageType instanceof EntriesPage) {
            // タブ切り替え
            //noinspection ConstantConditions
            parent.fragment.viewPager.setCurrentItem(HistoryTab.ENTRY.index);

        } else {
            parent.fragment.pageNavigator.navigateTo(parent.fragment, pageType);
        }
    }

    /**
     * Passes the error page, which may be null, together with a possibly null context straight to
     * the error presenter.
     */
    @Override
    public void onContentReady(@Nullable NetworkErrorPage errorPage) {
        ErrorPageController presenter = fragment.roErrorPresenter;
        assert presenter != null;

        presenter.showError(fragment.getContext(), errorPage);
    }

    @Override
    public void onPageReset() {
        ErrorPageController presenter = fragment.roErrorPresenter;
        assert presenter != null;

        presenter.hideError();
    }

    /**
     * Matches on the request URL's last path segment. The first two segments are tracked only for
     * requests the WebView reports as user gestures, while the last two are tracked for any
     * request, and the tab ordinal then picks one of three events. Example: cf_s01960.jsp
     * requested without a gesture on the first-declared tab still sends spHistoryToSso.
     */
    @Override
    public void onRequestIntercepted(@Nullable WebResourceRequest request) {
        Context context = fragment.getContext();
        if (context == null) {
            return;
        }

        Uri uri = request != null ? request.getUrl() : null;
        if (uri == null) {
            return;
        }

        // request is non-null here, because a null request leaves uri null and returns above.
        boolean fromUserGesture = request.hasGesture();
        if (TextUtils.equals(uri.getLastPathSegment(), "cp_s07210.jsp") && fromUserGesture) {
            switch (fragment.getHistoryTab().ordinal()) {
                case 0:
                    TrackingEvents.sendEvent(context, TrackingEvents.spHistoryToRegister);
                    break;
                case 1:
                    TrackingEvents.sendEvent(context, TrackingEvents.sp702ToRegister);
                    break;
                case 2:
                    TrackingEvents.sendEvent(context, TrackingEvents.spAppliedToRegister);
                    break;
            }

        } else if (TextUtils.equals(uri.getLastPathSegment(), "cp_i11010.jsp") && fromUserGesture) {
            switch (fragment.getHistoryTab().ordinal()) {
                case 0:
                    TrackingEvents.sendEvent(context, TrackingEvents.spHistoryEmailSend);
                    break;
                case 1:
                    TrackingEvents.sendEvent(context, TrackingEvents.sp702EmailSend);
                    break;
                case 2:
                    TrackingEvents.sendEvent(context, TrackingEvents.spAppliedEmailSend);
                    break;
            }

        } else if (TextUtils.equals(uri.getLastPathSegment(), "cf_s01960.jsp")) {
            switch (fragment.getHistoryTab().ordinal()) {
                case 0:
                    TrackingEvents.sendEvent(context, TrackingEvents.spHistoryToSso);
                    break;
                case 1:
                    TrackingEvents.sendEvent(context, TrackingEvents.sp702ToSso);
                    break;
                case 2:
                    TrackingEvents.sendEvent(context, TrackingEvents.spAppliedToSso);
                    break;
            }

        } else if (TextUtils.equals(uri.getLastPathSegment(), "cf_s12000.jsp")) {
            switch (fragment.getHistoryTab().ordinal()) {
                case 0:
                    TrackingEvents.sendEvent(context, TrackingEvents.spHistoryToOldMember);
                    break;
                case 1:
                    TrackingEvents.sendEvent(context, TrackingEvents.sp702ToOldMember);
                    break;
                case 2:
                    TrackingEvents.sendEvent(context, TrackingEvents.spAppliedToOldMember);
                    break;
            }
        }
    }

    /**
     * Asks the host activity to recompute its error view; with no parent or no activity nothing
     * happens.
     */
    @Override
    public void onRetry() {
        HistoryFragmentRef parent = fragment.parentDelegate;
        if (parent == null) {
            return;
        }

        BaseFragmentActivity activity = parent.fragment.getBaseActivity();
        if (activity != null) {
            activity.updateErrorVisibility();
        }
    }

    /**
     * Hands the URL, possibly null, to the parent's ActivityNavigator.openWebScreen; it is dropped
     * when there is no parent.
     */
    @Override
    public void onPageLoaded(@Nullable String url) {
        HistoryFragmentRef parent = fragment.parentDelegate;
        if (parent != null) {
            parent.fragment.linkHandler.openWebScreen(parent.fragment, url);
        }
    }

    /**
     * Shows the message on the parent's activity; nothing is shown when there is no parent or no
     * activity.
     */
    @Override
    public void onErrorMessage(@Nullable String errorMessage) {
        HistoryFragmentRef parent = fragment.parentDelegate;
        if (parent != null) {
            CommonFragmentActivity activity = parent.fragment.getBaseActivity();
            if (activity != null) {
                NotificationSettingsView.showMessage(activity, errorMessage);
            }
        }
    }

    /**
     * Asks the page's WebViewController to show its fallback page, assuming the controller has
     * already been set.
     */
    @Override
    public void onRefresh() {
        WebViewController presenter = fragment.roHistoryWebViewPresenter;
        assert presenter != null;

        presenter.showFallbackPage();
    }
}
