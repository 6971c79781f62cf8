/*
 * Listener methods each switch on kind, cast target to the matching fragment class and act on it.
 * onRetry and onErrorMessage do the same work for every kind: refresh the activity's error
 * visibility, or show the message through NotificationSettingsView. onRefresh calls a different
 * presenter method for each kind. RoJobDetailFragment and NorneLioFormFragment build one in
 * onViewCreated, with kind 0 and 1, and pass it to their ErrorPageController.
 */
package app.nornelio;

import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity;
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;

import app.config.patterns.ErrorPageListener;
import app.config.patterns.WebViewController;
import kotlin.jvm.internal.Intrinsics;
import app.fragment.MemberBaseFragment;
import app.modal.RoModalFragment;
import app.offer2.OfferListFragment;
import app.offer2.OfferModalFragment;
import app.page.source.RoWebViewController;
import app.ro.list.WebViewCallbackPresenter;
import app.ro.list.WebViewPresenter2;
import app.search.SearchTopFragment;
import app.util.pattern.RoPageController;
import app.util.pattern.RoRetryPageController;
import app.util.pattern.RoSimplePageController;
import torvano.top.TorvanoTopFragment;
import provider.NotificationSettingsView;
import ro.braratra.RoWebViewDelegate;
import talroNia.TalroNiaFragment;
import webview.WebViewHolder;

/**
 * One ErrorPageListener shared by nine fragment types. kind fixes the cast: 0 RoJobDetailFragment,
 * 1 NorneLioFormFragment, 2 RoMediationEntryFragment, 3 TorvanoTopFragment, 4 TalroNiaFragment, 5
 * OfferListFragment, 6 OfferModalFragment, 7 RoModalFragment, anything else SearchTopFragment.
 */
public final class ViewActionHandler implements ErrorPageListener {
    // selects which fragment type target holds
    public final int kind;
    /**
     * Held as MemberBaseFragment and cast on every call. Its runtime class must match kind, or the
     * cast throws ClassCastException.
     */
    public final MemberBaseFragment target;

    public ViewActionHandler(MemberBaseFragment target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onRetry() {
        // Every case only needs getBaseActivity, but the cast still runs first. For example, kind
        // 0 with a NorneLioFormFragment target throws ClassCastException before anything happens.
        switch (this.kind) {
            case 0:
                BaseFragmentActivity baseActivity = ((RoJobDetailFragment) this.target).getBaseActivity();
                // A fragment without an activity returns null, and the retry is then ignored.
                if (baseActivity != null) {
                    baseActivity.updateErrorVisibility();
                    return;
                }
                return;
            case 1:
                BaseFragmentActivity baseActivity2 = ((NorneLioFormFragment) this.target).getBaseActivity();
                if (baseActivity2 != null) {
                    baseActivity2.updateErrorVisibility();
                    return;
                }
                return;
            case 2:
                BaseFragmentActivity baseActivity3 = ((RoMediationEntryFragment) this.target).getBaseActivity();
                if (baseActivity3 != null) {
                    baseActivity3.updateErrorVisibility();
                    return;
                }
                return;
            case 3:
                BaseFragmentActivity baseActivity4 = ((TorvanoTopFragment) this.target).getBaseActivity();
                if (baseActivity4 != null) {
                    baseActivity4.updateErrorVisibility();
                    return;
                }
                return;
            case 4:
                BaseFragmentActivity baseActivity5 = ((TalroNiaFragment) this.target).getBaseActivity();
                if (baseActivity5 != null) {
                    baseActivity5.updateErrorVisibility();
                    return;
                }
                return;
            case 5:
                BaseFragmentActivity baseActivity6 = ((OfferListFragment) this.target).getBaseActivity();
                if (baseActivity6 != null) {
                    baseActivity6.updateErrorVisibility();
                    return;
                }
                return;
            case 6:
                BaseFragmentActivity baseActivity7 = ((OfferModalFragment) this.target).getBaseActivity();
                if (baseActivity7 != null) {
                    baseActivity7.updateErrorVisibility();
                    return;
                }
                return;
            case 7:
                BaseFragmentActivity baseActivity8 = ((RoModalFragment) this.target).getBaseActivity();
                if (baseActivity8 != null) {
                    baseActivity8.updateErrorVisibility();
                    return;
                }
                return;
            default:
                BaseFragmentActivity baseActivity9 = ((SearchTopFragment) this.target).getBaseActivity();
                if (baseActivity9 != null) {
                    baseActivity9.updateErrorVisibility();
                    return;
                }
                return;
        }
    }

    @Override
    public final void onErrorMessage(String message) {
        // Uses the same kind-to-class mapping as onRetry. The message goes unchanged to
        // NotificationSettingsView.showMessage with the activity, and is dropped when there is no
        // activity.
        switch (this.kind) {
            case 0:
                CommonFragmentActivity baseActivity = ((RoJobDetailFragment) this.target).getBaseActivity();
                if (baseActivity != null) {
                    NotificationSettingsView.showMessage(baseActivity, message);
                    return;
                }
                return;
            case 1:
                CommonFragmentActivity baseActivity2 = ((NorneLioFormFragment) this.target).getBaseActivity();
                if (baseActivity2 != null) {
                    NotificationSettingsView.showMessage(baseActivity2, message);
                    return;
                }
                return;
            case 2:
                CommonFragmentActivity baseActivity3 = ((RoMediationEntryFragment) this.target).getBaseActivity();
                if (baseActivity3 != null) {
                    NotificationSettingsView.showMessage(baseActivity3, message);
                    return;
                }
                return;
            case 3:
                CommonFragmentActivity baseActivity4 = ((TorvanoTopFragment) this.target).getBaseActivity();
                if (baseActivity4 != null) {
                    NotificationSettingsView.showMessage(baseActivity4, message);
                    return;
                }
                return;
            case 4:
                CommonFragmentActivity baseActivity5 = ((TalroNiaFragment) this.target).getBaseActivity();
                if (baseActivity5 != null) {
                    NotificationSettingsView.showMessage(baseActivity5, message);
                    return;
                }
                return;
            case 5:
                CommonFragmentActivity baseActivity6 = ((OfferListFragment) this.target).getBaseActivity();
                if (baseActivity6 != null) {
                    NotificationSettingsView.showMessage(baseActivity6, message);
                    return;
                }
                return;
            case 6:
                CommonFragmentActivity baseActivity7 = ((OfferModalFragment) this.target).getBaseActivity();
                if (baseActivity7 != null) {
                    NotificationSettingsView.showMessage(baseActivity7, message);
                    return;
                }
                return;
            case 7:
                CommonFragmentActivity baseActivity8 = ((RoModalFragment) this.target).getBaseActivity();
                if (baseActivity8 != null) {
                    NotificationSettingsView.showMessage(baseActivity8, message);
                    return;
                }
                return;
            default:
                CommonFragmentActivity baseActivity9 = ((SearchTopFragment) this.target).getBaseActivity();
                if (baseActivity9 != null) {
                    NotificationSettingsView.showMessage(baseActivity9, message);
                    return;
                }
                return;
        }
    }

    @Override
    public final void onRefresh() {
        // Unlike the other two methods, each kind reaches its own presenter field. Each field is
        // checked like a lateinit property, so one still null at this point throws
        // UninitializedPropertyAccessException naming it.
        switch (this.kind) {
            case 0:
                // Kinds 0 to 2 reload their page controller: RoPageController,
                // RoRetryPageController and RoSimplePageController respectively.
                RoPageController roPageController = ((RoJobDetailFragment) this.target).webViewPresenter;
                if (roPageController != null) {
                    roPageController.reload();
                    return;
                } else {
                    // throwUninitializedPropertyAccessException ends the branch by throwing. The throw null after
                    // it only closes the branch for the compiler, so this path never returns
                    // normally.
                    Intrinsics.throwUninitializedPropertyAccessException("webViewPresenter");
                    throw null;
                }
            case 1:
                RoRetryPageController roRetryPageController = ((NorneLioFormFragment) this.target).webViewPresenter;
                if (roRetryPageController != null) {
                    roRetryPageController.reload();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("webViewPresenter");
                    throw null;
                }
            case 2:
                RoSimplePageController roSimplePageController = ((RoMediationEntryFragment) this.target).webViewPresenter;
                if (roSimplePageController != null) {
                    roSimplePageController.reload();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("webViewPresenter");
                    throw null;
                }
            case 3:
                // Written fully qualified because the imported RoWebViewController is a different
                // class, used by kind 4. Kind 3 shows the error view here rather than reloading.
                app.webview4.RoWebViewController roWebViewController = ((TorvanoTopFragment) this.target).roTorvanoWebViewPresenter;
                if (roWebViewController != null) {
                    roWebViewController.showErrorView();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("roTorvanoWebViewPresenter");
                    throw null;
                }
            case 4:
                // Kind 4 asks its presenter for the retry view instead of a reload.
                RoWebViewController roWebViewController2 = ((TalroNiaFragment) this.target).webViewPresenter;
                if (roWebViewController2 != null) {
                    roWebViewController2.showRetryView();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("webViewPresenter");
                    throw null;
                }
            case 5:
                // Kinds 5 and 6 both show a fallback view, but through different presenter classes
                // held in differently named fields.
                WebViewPresenter2 webViewPresenter2 = ((OfferListFragment) this.target).offerListPresenter;
                if (webViewPresenter2 != null) {
                    webViewPresenter2.showFallbackView();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("offerListPresenter");
                    throw null;
                }
            case 6:
                WebViewCallbackPresenter webViewCallbackPresenter = ((OfferModalFragment) this.target).modalPresenter;
                if (webViewCallbackPresenter != null) {
                    webViewCallbackPresenter.showFallbackView();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("modalPresenter");
                    throw null;
                }
            case 7:
                // Kind 7 shows the modal's content.
                WebViewController webViewController = ((RoModalFragment) this.target).modalPresenter;
                if (webViewController != null) {
                    webViewController.showContent();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("modalPresenter");
                    throw null;
                }
            default:
                // Any kind above 7, including negatives, takes this default path and casts to
                // SearchTopFragment.
                RoWebViewDelegate roWebViewDelegate = ((SearchTopFragment) this.target).roSearchWebViewPresenter;
                if (roWebViewDelegate == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("roSearchWebViewPresenter");
                    throw null;
                }
                // With no holder, the refresh does nothing. Otherwise the web view is hidden (8 is
                // View.GONE) and the progress view is shown (0 is View.VISIBLE). Then onClose and
                // reloadHidden run, in that order.
                WebViewHolder webViewHolder = roWebViewDelegate.holder;
                if (webViewHolder != null) {
                    webViewHolder.webView.setVisibility(8);
                    // The holder is read a second time, not reused. If it is null at this point,
                    // this throws naming holder.
                    WebViewHolder webViewHolder2 = roWebViewDelegate.holder;
                    if (webViewHolder2 != null) {
                        webViewHolder2.progressView.setVisibility(0);
                        roWebViewDelegate.onClose();
                        roWebViewDelegate.presenter.reloadHidden();
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("holder");
                    throw null;
                }
                return;
        }
    }
}
