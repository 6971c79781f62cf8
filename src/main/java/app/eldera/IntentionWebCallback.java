/*
 * Turns web view events from the intention tab into tracking events, home navigation and error
 * page changes. Each method reads the fragment's fields at call time, so the error controller must
 * be set by onViewCreated before any event arrives, or the call throws. Page changes go through
 * HomeDialogHost to the parent HomeFragment and are skipped once the fragment's view is destroyed.
 */
package app.eldera;

import bottomnav.NavigationRequest;
import home.HomeFragment;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;

import androidx.viewpager2.widget.ViewPager2;

import app.common.WebUrls;
import app.config.patterns.ErrorPageController;
import app.config.patterns.HomePageType;
import app.config.patterns.QuarovexPage;
import app.config.patterns.NetworkErrorPage;
import app.config.patterns.PageType;
import app.config.patterns.SearchPageType;
import app.config.patterns.ShareUri;
import kotlin.jvm.internal.Intrinsics;
import app.home.AldeRaPresenter;
import app.home.tabs.HomeTab;
import app.home.tabs.TabLookup;
import app.home.tabs.TabPage;
import app.tracking2.TrackingEvents;
import webview.RoWebViewCallback;

public final class IntentionWebCallback implements RoWebViewCallback {

    public final HomeIntentionFragment fragment;

    public IntentionWebCallback(HomeIntentionFragment homeIntentionFragment) {
        this.fragment = homeIntentionFragment;
    }

    @Override
    public final void onOpenUrl(String string) {
        HomeIntentionFragment intentionFragment = this.fragment;
        ErrorPageController errorPageController = intentionFragment.roErrorPresenter;
        if (errorPageController == null) {
            Intrinsics.throwUninitializedPropertyAccessException("roErrorPresenter");
            throw null;
        }
        errorPageController.showMessageOnError = true;
        Context context = intentionFragment.getContext();
        if (context == null) return;
        if (string == null) return;

        if (!WebUrls.isCf01900Page(string) && !WebUrls.isCf11010Page(string)) {
            Uri uri = Uri.parse(string);
            if (!TextUtils.isEmpty(uri.getHost())) {
                String lastSegment = uri.getLastPathSegment();
                String queryParam = uri.getQueryParameter("psnlz_id");
                if (TextUtils.equals(lastSegment, "cf_s01150.jsp") && TextUtils.equals(queryParam, "0001")) {
                    TrackingEvents.sendEvent(context, TrackingEvents.sp000ShikoScreen);
                }
            }
        } else {
            TrackingEvents.sendEvent(context, TrackingEvents.sp000ShikoNoLoginScreen);
        }

        if (WebUrls.isCf01900Page(string)) {
            TrackingEvents.sendEvent(context, TrackingEvents.abTestSlot3);
        } else if (WebUrls.isCf11010Page(string)) {
            TrackingEvents.sendEvent(context, TrackingEvents.abTestSlot4);
        }
    }

    /**
     * Checks run in a fixed order and the first match wins. Search pages and unmatched types both
     * go to menuDelegate. Home pages navigate to HomeFragment. ShareUri reloads tabs 0 and 1,
     * refreshes all tab fragments and restarts the AldeRa chain. QuarovexPage jumps to DEFAULT_TAB
     * without animation.
     */
    @Override
    public final void onPageChanged(PageType pageType) {
        Intrinsics.checkNotNullParameter(pageType, "pageType");
        HomeDialogHost dialogHost = this.fragment.homeHost;
        if (dialogHost != null) {
            HomeFragment host = dialogHost.host;
            if (pageType instanceof SearchPageType) {
                host.menuDelegate.navigateTo(host, pageType);
            } else if (pageType instanceof HomePageType) {
                host.getBaseActivity().navigateTo(NavigationRequest.HOME, HomeFragment.class);
            } else if (pageType instanceof ShareUri) {
                // Throws when the parent's pager adapter is not yet initialized, before any tab is
                // reloaded.
                if (host.pagerAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pagerAdapter");
                    throw null;
                }
                com.bumptech.glide.manager.a_2 tabCompanion = HomeTab.Companion;
                // Either tab may be missing, in which case it is skipped. The refresh and chain
                // start still run.
                TabPage firstPage = TabLookup.findTabFragment(host, 0);
                if (firstPage != null) {
                    firstPage.reload();
                }
                TabPage secondPage = TabLookup.findTabFragment(host, 1);
                if (secondPage != null) {
                    secondPage.reload();
                }
                host.refreshTabFragments();
                AldeRaPresenter taskChain = host.aldeRaTaskChain;
                if (taskChain == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("aldeRaTaskChain");
                    throw null;
                }
                taskChain.start();
            } else if (pageType instanceof QuarovexPage) {
                ViewPager2 viewPager2 = host.viewPager;
                if (viewPager2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewPager");
                    throw null;
                }
                viewPager2.setCurrentItem(HomeFragment.DEFAULT_TAB, false);
            } else {
                host.menuDelegate.navigateTo(host, pageType);
            }
        }
    }

    @Override
    public final void onError(NetworkErrorPage networkErrorPage) {
        HomeIntentionFragment intentionFragment = this.fragment;
        ErrorPageController errorPageController = intentionFragment.roErrorPresenter;
        if (errorPageController == null) {
            Intrinsics.throwUninitializedPropertyAccessException("roErrorPresenter");
            throw null;
        }
        errorPageController.showError(intentionFragment.getContext(), networkErrorPage);
    }

    /**
     * Hides the error page. It throws if the fragment's error controller was never created.
     */
    @Override
    public final void onCloseRequested() {
        ErrorPageController errorPageController = this.fragment.roErrorPresenter;
        if (errorPageController == null) {
            Intrinsics.throwUninitializedPropertyAccessException("roErrorPresenter");
            throw null;
        }
        errorPageController.hideError();
    }

    /**
     * Ignores requests while the fragment is detached, and ignores requests without a URL.
     */
    @Override
    public final void onRequest(WebResourceRequest webResourceRequest) {
        Context context = this.fragment.getContext();
        if (context == null) return;

        Uri url = webResourceRequest != null ? webResourceRequest.getUrl() : null;
        if (url == null) return;

        boolean hasGesture = webResourceRequest.hasGesture();
        boolean isRegistPage = TextUtils.equals(url.getLastPathSegment(), "cp_s07210.jsp");
        ThreadLocal tl = WebUrls.sharedThreadLocal;
        boolean isEmailSendPage = TextUtils.equals(url.getLastPathSegment(), "cp_i11010.jsp");
        boolean isSsoPage = TextUtils.equals(url.getLastPathSegment(), "cf_s01960.jsp");
        boolean isOldMemberPage = TextUtils.equals(url.getLastPathSegment(), "cf_s12000.jsp");

        // The else-if chain sends at most one event per request. Registration and email-send pages
        // count only for user-gesture requests, while the SSO and old-member pages count for any
        // request. For example, a script-driven load of cp_s07210.jsp sends nothing.
        if (isRegistPage && hasGesture) {
            TrackingEvents.sendEvent(context, TrackingEvents.homeshikoToRegister);
        } else if (isEmailSendPage && hasGesture) {
            TrackingEvents.sendEvent(context, TrackingEvents.homeshikoEmailSend);
        } else if (isSsoPage) {
            TrackingEvents.sendEvent(context, TrackingEvents.homeshikoToSso);
        } else if (isOldMemberPage) {
            TrackingEvents.sendEvent(context, TrackingEvents.homeshikoToOldMember);
        }
    }
}
