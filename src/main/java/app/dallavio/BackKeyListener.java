/*
 * One key handler serves nine different screens. The constructor stores a target fragment and a
 * type, and handle casts the target to the class that type selects and applies that screen's
 * back-key rules. Key code 4 and action 1 are KeyEvent.KEYCODE_BACK and ACTION_UP, so most
 * branches act only when the back key is released. A true result marks the event as consumed,
 * while false leaves it to default handling. Several branches show a progress view (visibility 0,
 * VISIBLE) just before going back in web history, and they swallow back presses while that view is
 * visible.
 */
package app.dallavio;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import app.config.patterns.WebViewController;
import kotlin.jvm.internal.Intrinsics;
import app.input.KeyEventHandler;
import app.modal.RoModalFragment;
import app.offer2.OfferListFragment;
import app.offer2.OfferModalFragment;
import app.page.source.RoWebViewController;
import app.ro.list.WebViewCallbackPresenter;
import app.ro.list.WebViewPresenter2;
import app.search.SearchTopFragment;
import app.template.InputTemplateFragment;
import app.quatato.web.QuataToErrorWebViewFragment;
import app.webview2.ErrorAwareWebViewClient;
import app.webview3.WebViewHolder;
import jp.co.solnevan.rikunabinext.fragment.search.DiagnoseWebViewFragment;
import jp.co.solnevan.rikunabinext.presentation.presenter.DallavioSuppressionDialogPresenter;
import jp.co.solnevan.rikunabinext.presentation.presenter.menu.resume.ResumeMyPageWebViewPresenter;
import jp.co.solnevan.rikunabinext.presentation.presenter.menu.quatato.QuataToWebViewPresenter;
import jp.co.solnevan.rikunabinext.presentation.presenter.ro.RoWebViewPresenter;
import talroNia.TalroNiaFragment;
import ro.braratra.RoWebViewDelegate;
import webview.client.BaseWebViewClient;

public final class BackKeyListener implements KeyEventHandler {

    /**
     * Selects the branch in handle. Values 0 to 7 each name one fragment class, and any other
     * value falls to the SearchTopFragment branch.
     */
    public final int type;
    /**
     * Must be an instance of the class that type selects, or the cast in handle throws
     * ClassCastException. A null target fails the not-null check there instead.
     */
    public final Object target;

    public BackKeyListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    // Handles the back key (code 4, action up) for the screen selected by type; true means consumed
    @Override
    public final boolean handle(KeyEvent keyEvent) {
        // Copies the fields into locals. Every branch of the switch below returns, so handle has
        // no shared tail.
        int type = this.type;
        // Starts false, so every path that returns it without assigning it reports the event as
        // not consumed.
        boolean handled = false;
        Object obj = this.target;
        switch (type) {
            case 0: {
                ResumeMyPageWebViewFragment fragment = (ResumeMyPageWebViewFragment) obj;
                int flags = ResumeMyPageWebViewFragment.flags;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                ResumeMyPageWebViewPresenter presenter = fragment.webViewPresenter;
                if (presenter != null) {
                    // While the loaded flag is set, every key event is consumed, not only back,
                    // and nothing else happens. Otherwise only a back release gets past the next
                    // test.
                    if (presenter.loaded) {
                        handled = true;
                    } else if (keyEvent.getKeyCode() == 4 && keyEvent.getAction() == 1) {
                        ResumeMyPageWebViewPresenter presenter1 = fragment.webViewPresenter;
                        if (presenter1 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("webViewPresenter");
                            throw null;
                        }
                        // On a MyPage URL the event is left unconsumed, so default back handling
                        // runs.
                        if (!presenter1.isMyPageUrl()) {
                            DallavioSuppressionDialogPresenter dialogPresenter = fragment.dialogPresenter;
                            if (dialogPresenter == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("dialogPresenter");
                                throw null;
                            }
                            // Elsewhere the dallavio dialog decides, and its toggle result
                            // becomes the return value.
                            handled = dialogPresenter.toggleDialog();
                        }
                    }
                }
                // Also returns false when the presenter is null or the event is not a back
                // release.
                return handled;
            }
            case 1: {
                QuataToErrorWebViewFragment fragment = (QuataToErrorWebViewFragment) obj;
                int flags = QuataToErrorWebViewFragment.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                QuataToWebViewPresenter presenter = fragment.quataToWebViewPresenter;
                // In this branch the presenter must be set, and a null one throws rather than
                // leaving the event unhandled.
                if (presenter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("quataToWebViewPresenter");
                    throw null;
                }
                ErrorAwareWebViewClient webviewClient = presenter.resourceHolder;
                if (webviewClient != null) {
                    // Both mode branches apply the same test: while the client is loading and has
                    // not failed, every key event is swallowed.
                    switch (webviewClient.getMode()) {
                        case 0:
                            if (webviewClient.loading && !webviewClient.getFailed()) {
                                return true;
                            }
                            break;
                        default:
                            if (webviewClient.loading && !webviewClient.getFailed()) {
                                return true;
                            }
                            break;
                    }
                }
                // Once loading is over, any event other than a back release is left unconsumed.
                if (keyEvent.getKeyCode() != 4 || keyEvent.getAction() != 1) {
                    return handled;
                }
                QuataToWebViewPresenter presenter1 = fragment.quataToWebViewPresenter;
                if (presenter1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("quataToWebViewPresenter");
                    throw null;
                }
                WebView webView = presenter1.webView;
                // A null web view counts as having no history, so the screen closes instead.
                if (webView != null && webView.canGoBack()) {
                    QuataToWebViewPresenter presenter2 = fragment.quataToWebViewPresenter;
                    if (presenter2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("quataToWebViewPresenter");
                        throw null;
                    }
                    WebView webView2 = presenter2.webView;
                    if (webView2 != null) {
                        webView2.goBack();
                    }
                } else {
                    fragment.closeWebView();
                }
                // A back release is consumed on both paths, whether it stepped back or closed the
                // screen.
                return true;
            }
            case 2: {
                TalroNiaFragment fragment = (TalroNiaFragment) obj;
                int flags = TalroNiaFragment.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // With no presenter the branch skips to returning true, which consumes every
                // event.
                if (fragment.webViewPresenter != null) {
                    if (keyEvent.getKeyCode() != 4 || keyEvent.getAction() != 1) {
                        return handled;
                    }
                    RoWebViewController controller = fragment.webViewPresenter;
                    if (controller == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("webViewPresenter");
                        throw null;
                    }
                    WebViewHolder holder = controller.holder;
                    // Without a holder, back is not consumed.
                    if (holder == null) {
                        return handled;
                    }
                    View progress = holder.progress;
                    // With the progress view hidden, the result is whether the page can go back.
                    // For example, with no history canGoBack is false, nothing changes and the
                    // event passes on.
                    if (progress.getVisibility() != 0) {
                        RoWebViewPresenter presenter = controller.presenter;
                        handled = presenter.canGoBack();
                        if (handled) {
                            // Progress is shown before goBack, so later back presses take the
                            // visible-progress path and are swallowed for as long as it stays
                            // visible.
                            progress.setVisibility(0);
                            presenter.goBack();
                        }
                        return handled;
                    }
                }
                // Also reached when the progress view is visible, so back is swallowed during
                // loading.
                return true;
            }
            case 3: {
                InputTemplateFragment fragment = (InputTemplateFragment) obj;
                int flags = InputTemplateFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(keyEvent, "event");
                // Every back release is consumed and handed to confirmLeave. Other events pass on.
                if (keyEvent.getKeyCode() == 4 && keyEvent.getAction() == 1) {
                    fragment.confirmLeave();
                    handled = true;
                }
                return handled;
            }
            // Cases 4, 5 and 6 follow the same steps on different presenters. Only a back release
            // is considered, and a null holder leaves it unconsumed. A visible progress view
            // swallows it; otherwise it is consumed only when the page could go back.
            case 4: {
                OfferListFragment fragment = (OfferListFragment) obj;
                int flags = OfferListFragment.COMPANION;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Non-back events and back presses with action down return false without touching
                // the presenter.
                if (keyEvent.getKeyCode() == 4 && keyEvent.getAction() == 1) {
                    WebViewPresenter2 presenter = fragment.offerListPresenter;
                    if (presenter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("offerListPresenter");
                        throw null;
                    }
                    WebViewHolder holder = presenter.holder;
                    if (holder != null) {
                        View progress = holder.progress;
                        // With the progress view visible, the event is consumed without
                        // navigating, so repeated presses do not stack goBack calls.
                        if (progress.getVisibility() != 0) {
                            RoWebViewPresenter roWebViewPresenter = presenter.roWebViewPresenter;
                            boolean canGoBack = roWebViewPresenter.canGoBack();
                            if (canGoBack) {
                                progress.setVisibility(0);
                                roWebViewPresenter.goBack();
                            }
                            // With no history, the method returns false and the event passes on.
                            if (!canGoBack) {
                                return handled;
                            }
                        }
                        // Reached with the progress view visible or after goBack has started.
                        handled = true;
                    }
                }
                return handled;
            }
            case 5: {
                OfferModalFragment fragment = (OfferModalFragment) obj;
                int flags = OfferModalFragment.COMPANION;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                if (keyEvent.getKeyCode() == 4 && keyEvent.getAction() == 1) {
                    // Same flow as case 4, using the modal's callback presenter.
                    WebViewCallbackPresenter callback = fragment.modalPresenter;
                    if (callback == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("modalPresenter");
                        throw null;
                    }
                    WebViewHolder holder = callback.holder;
                    if (holder != null) {
                        View progress = holder.progress;
                        if (progress.getVisibility() != 0) {
                            RoWebViewPresenter roWebViewPresenter = callback.roWebViewPresenter;
                            boolean canGoBack = roWebViewPresenter.canGoBack();
                            if (canGoBack) {
                                progress.setVisibility(0);
                                roWebViewPresenter.goBack();
                            }
                            if (!canGoBack) {
                                return handled;
                            }
                        }
                        handled = true;
                    }
                }
                return handled;
            }
            case 6: {
                RoModalFragment fragment = (RoModalFragment) obj;
                int flags = RoModalFragment.DEFAULT_PAGE_TYPE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                if (keyEvent.getKeyCode() == 4 && keyEvent.getAction() == 1) {
                    // Same flow as case 4, using the controller's presenter.
                    WebViewController controller = fragment.modalPresenter;
                    if (controller == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("modalPresenter");
                        throw null;
                    }
                    WebViewHolder holder = controller.holder;
                    if (holder != null) {
                        View progress = holder.progress;
                        if (progress.getVisibility() != 0) {
                            RoWebViewPresenter roWebViewPresenter = controller.presenter;
                            boolean canGoBack = roWebViewPresenter.canGoBack();
                            if (canGoBack) {
                                progress.setVisibility(0);
                                roWebViewPresenter.goBack();
                            }
                            if (!canGoBack) {
                                return handled;
                            }
                        }
                        handled = true;
                    }
                }
                return handled;
            }
            case 7: {
                DiagnoseWebViewFragment fragment = (DiagnoseWebViewFragment) obj;
                int flags = DiagnoseWebViewFragment.DEFAULT_TYPE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Without a web view, nothing is consumed.
                if (fragment.webView != null) {
                    BaseWebViewClient client = fragment.webViewClient;
                    // While the client is loading, the branch skips straight to true and swallows
                    // every event, back or not.
                    if (client == null || !client.loading) {
                        // keyEvent is checked for null only in this branch; the other branches
                        // read it directly.
                        if (keyEvent == null || keyEvent.getKeyCode() != 4 || keyEvent.getAction() != 1) {
                            return handled;
                        }
                        // With no history, release is called and false is returned, so the event
                        // still reaches default handling afterwards.
                        if (!fragment.webView.canGoBack()) {
                            fragment.release();
                            return handled;
                        }
                        // Going back consumes the event.
                        fragment.webView.goBack();
                    }
                    handled = true;
                }
                return handled;
            }
            // Any type outside 0 to 7 lands here. It mirrors case 2 but reads progressView from a
            // webview.WebViewHolder.
            default: {
                SearchTopFragment fragment = (SearchTopFragment) obj;
                int flags = SearchTopFragment.NO_REQUEST;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Without a presenter, every event is consumed by the final return true.
                if (fragment.roSearchWebViewPresenter != null) {
                    if (keyEvent.getKeyCode() != 4 || keyEvent.getAction() != 1) {
                        return handled;
                    }
                    RoWebViewDelegate roWebViewDelegate = fragment.roSearchWebViewPresenter;
                    if (roWebViewDelegate == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("roSearchWebViewPresenter");
                        throw null;
                    }
                    webview.WebViewHolder holder = roWebViewDelegate.holder;
                    if (holder == null) {
                        return handled;
                    }
                    View progressV = holder.progressView;
                    // Same rule as case 2: with the progress view hidden, canGoBack decides the
                    // result.
                    if (progressV.getVisibility() != 0) {
                        RoWebViewPresenter roWebViewPresenter = roWebViewDelegate.presenter;
                        handled = roWebViewPresenter.canGoBack();
                        if (handled) {
                            progressV.setVisibility(0);
                            roWebViewPresenter.goBack();
                        }
                        return handled;
                    }
                }
                // Reached when there is no presenter or the progress view is visible, so the event
                // is consumed.
                return true;
            }
        }
    }
}
