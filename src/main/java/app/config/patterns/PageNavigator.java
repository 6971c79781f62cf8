/*
 * Turns a PageType produced by the WebView routing into an app screen change. navigateTo tries the
 * page classes in a fixed order and stops at the first match: external hand-off, pending-fragment
 * updates, the web screen, resume editing, starting a top-level activity, and finally one of three
 * job-screen navigators. isHandledPageType checks a page against a lazily built set of classes,
 * and openUrl is the shared path for opening a URI on the web screen.
 */
package app.config.patterns;

import android.content.Intent;
import android.net.Uri;

import java.util.Iterator;
import java.util.Set;

import app.analytics3.AppLogger;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import app.fragment.MemberBaseFragment;
import history.HistoryTab;
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.activity.history.HistoryActivity;
import jp.co.solnevan.rikunabinext.activity.home.HomeActivity;
import jp.co.solnevan.rikunabinext.activity.torvano.ExaminationListActivity;
import jp.co.solnevan.rikunabinext.activity.menu.resume.ResumeMyPageWebViewActivity;
import jp.co.solnevan.rikunabinext.activity.offer.OfferListActivity;
import jp.co.solnevan.rikunabinext.activity.search.OfferSearchTopActivity;
import app.activity.result.ActivityNavigator;
import app.activity.result.ResumeMyPageNavigator;

/**
 * Opens pages through the activity navigators and the resume navigator.
 */
public final class PageNavigator {

    public final ActivityNavigator browserNavigator;
    public final ActivityNavigator formNavigator;
    public final ResumeMyPageNavigator resumeEditNavigator;
    public final ActivityNavigator searchNavigator;
    public final ActivityNavigator sitePageNavigator;
    public final ActivityNavigator urlOpener;
    /**
     * Set of PageType classes, built from UrlPatternConfig on first use and read only by
     * isHandledPageType.
     */
    public final Lazy handledPageTypes;

    /**
     * All navigators are tied to the same fragment, each created with its own integer argument;
     * the handled-type set is only wrapped here, not evaluated yet.
     */
    public PageNavigator(MemberBaseFragment fragment) {
        this.handledPageTypes = LazyKt.lazy(UrlPatternConfig.handledPageTypes);
        this.urlOpener = new ActivityNavigator(fragment, 11);
        this.searchNavigator = new ActivityNavigator(fragment, 5);
        this.sitePageNavigator = new ActivityNavigator(fragment, 12);
        this.browserNavigator = new ActivityNavigator(fragment, 13);
        this.formNavigator = new ActivityNavigator(fragment, 14);
        this.resumeEditNavigator = new ResumeMyPageNavigator(fragment);
    }

    /**
     * Compares classes for exact equality, so a page counts only when its runtime class is in the
     * set; an instance of a subclass of a listed class would not match. Example: with
     * SitePage.class in the set, a SitePage returns true and a BrowserPage returns false.
     */
    public final boolean isHandledPageType(PageType pageType) {
        Iterator iterator = ((Set) this.handledPageTypes.getValue()).iterator();
        while (iterator.hasNext()) {
            Object element = iterator.next();
            if (Intrinsics.areEqual((Class) element, pageType.getClass())) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null url is passed on as a null string rather than rejected.
     */
    public final void openUrl(MemberBaseFragment fragment, Uri url) {
        String str = null;
        if (url != null) {
            str = url.toString();
        }
        urlOpener.openWebScreen(fragment, str);
    }

    /**
     * Returns true when a screen was opened or the pending fragment updated, and false when there
     * is no activity, the page has no usable URL, or no branch applies. The instanceof checks run
     * in order and the first match wins, so reordering branches changes which screen a page opens.
     */
    public final boolean navigateTo(MemberBaseFragment fragment, PageType pageType) {
        CommonFragmentActivity baseActivity = fragment.getBaseActivity();
        if (baseActivity == null) {
            return false;
        }
        if (pageType instanceof ExternalPage) {
            // The result is whatever the web-page opener reports, so an external page can still
            // return false.
            return AppLogger.openWebPage(fragment, pageType.getUrl());
        }
        // These two only mark the fragment as pending on the activity; PlainUri always passes
        // false, FlaggedUri passes its own flag.
        if (pageType instanceof PlainUri) {
            baseActivity.setPendingFragment(fragment, false);
            return true;
        }
        if (pageType instanceof FlaggedUri) {
            baseActivity.setPendingFragment(fragment, ((FlaggedUri) pageType).flagged);
            return true;
        }
        if (pageType instanceof DownloadPageType || pageType instanceof ExternalPageType) {
            // The web screen opens with the page's own URL.
            openUrl(fragment, pageType.uri);
            return true;
        }
        // Opens resume editing with the page's URL string; with no URL nothing opens and the
        // method returns false.
        if (pageType instanceof ErrorPageType) {
            String url = pageType.getUrl();
            if (url == null) {
                return false;
            }
            ResumeMyPageWebViewActivity.TransitionSource.ResumeEditingLinks resumeEditingLinks = new ResumeMyPageWebViewActivity.TransitionSource.ResumeEditingLinks(url);
            resumeEditNavigator.openResumeMyPage(fragment, resumeEditingLinks);
            return true;
        }
        boolean started;
        if (pageType instanceof QuarovexPage) {
            Intent result = new Intent(baseActivity, HomeActivity.class);
            // 131072 is Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, set on each activity started below
            // so an existing instance is brought forward.
            result.setFlags(131072);
            result.putExtra("firstTab@HomeActivity", "quarovexTab@HomeActivity");
            baseActivity.startActivity(result);
            started = true;
        } else if (pageType instanceof SearchPageType) {
            Intent result = new Intent(baseActivity, OfferSearchTopActivity.class);
            result.setFlags(131072);
            baseActivity.startActivity(result);
            started = true;
        } else if (pageType instanceof ExaminationPage) {
            Intent result = new Intent(baseActivity, ExaminationListActivity.class);
            result.setFlags(131072);
            baseActivity.startActivity(result);
            started = true;
        } else if (pageType instanceof ViewedPage || pageType instanceof DraftsPage || pageType instanceof EntriesPage) {
            Intent result = new Intent(baseActivity, HistoryActivity.class);
            result.setFlags(131072);
            // Only the three history classes reach this branch, so one of the checks below always
            // sets historyTab and the null start is never sent.
            HistoryTab historyTab = null;
            if (pageType instanceof ViewedPage) {
                historyTab = HistoryTab.VIEWED;
            } else if (pageType instanceof DraftsPage) {
                historyTab = HistoryTab.DRAFT;
            } else if (pageType instanceof EntriesPage) {
                historyTab = HistoryTab.ENTRY;
            }
            result.putExtra("initHistoryTab@HistoryActivity", historyTab);
            baseActivity.startActivity(result);
            started = true;
        } else if (pageType instanceof OfferListPage) {
            Intent result = new Intent(baseActivity, OfferListActivity.class);
            result.setFlags(131072);
            baseActivity.startActivity(result);
            started = true;
        } else {
            started = false;
        }
        // An activity start ends the call here; the remaining types go to the job-screen
        // navigators.
        if (started) {
            return true;
        }
        boolean opened;
        // IgnoredPage opens nothing and returns false, the same as an unknown type.
        if (pageType instanceof IgnoredPage) {
            opened = false;
        } else {
            Uri pageUri = pageType.uri;
            if (pageType instanceof BrowserPage) {
                browserNavigator.openJobScreen(fragment, pageUri);
                opened = true;
            } else if (pageType instanceof SitePage || pageType instanceof WebUri || pageType instanceof AppLinkPageType) {
                sitePageNavigator.openJobScreen(fragment, pageUri);
                opened = true;
            } else if (pageType instanceof DeepLinkUri) {
                formNavigator.openJobScreen(fragment, pageUri);
                opened = true;
            } else {
                opened = false;
            }
        }
        return opened;
    }
}
