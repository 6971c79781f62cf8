/*
 * Adapts two captured objects to several callback shapes: a one-argument function that finishes a
 * deep-link launch, a pull-to-refresh listener, the save-draft dialog callback, and a handler for
 * the review dialog's buttons. Every method reads its state from the receiver and argument slots,
 * which are set once in the constructor and never reassigned. The refresh path picks its behaviour
 * by kind, and most of its branches stop the spinner and then ask a controller or presenter to
 * show a fallback, retry, error or content view. The draft path goes through onInvocation, which
 * turns the dialog's answer into an int for onConfirmDialogClick.
 */
package androidx.privacysandbox.ads.adservices.java.internal;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.DialogFragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.config.patterns.ErrorPageController;
import app.config.patterns.WebViewController;
import app.dynamite.LoaderUtils;
import app.fragment.MessageDetailFragment;
import app.fragment.ReplyWebViewClient;
import app.page.source.RoWebViewController;
import app.prefs.BooleanPreference;
import app.ro.list.WebViewCallbackPresenter;
import app.ro.list.WebViewPresenter2;
import app.settings.ReviewPrefs;
import app.tracking2.ReplyMessageEvents;
import app.tracking2.TrackingEvents;
import app.util.pattern.RoPageController;
import app.util.pattern.RoRetryPageController;
import app.util.pattern.RoSimplePageController;
import app.webview2.CallbackResult;
import webview.RoWebViewDelegate;

import jp.co.solnevan.rikunabinext.activity.AppindexingActivity;
import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity;
import jp.co.solnevan.rikunabinext.fragment.SaveMessageDraftDialogFragment;
import jp.co.solnevan.rikunabinext.activity.home.HomeActivity;
import jp.co.solnevan.rikunabinext.presentation.view.NestedSwipeRefreshLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * One object serves several callback interfaces. The kind field is read only by onRefresh; the
 * other methods ignore it. Each method casts receiver and argument to the types it
 * needs, so an instance must be built with values that match the callback it is used as, or the
 * cast throws ClassCastException.
 */
public final class a_2 implements Function1<Object, Object>, SwipeRefreshLayout.OnRefreshListener, SaveMessageDraftDialogFragment.Callback {
    /**
     * Values 7 to 17 each have their own refresh branch; any other value, including 0 to 6, falls
     * to the default branch that forwards to another listener.
     */
    public final int kind;
    /**
     * The roles depend on the use: for invoke, the activity and the deep-link Uri; for most
     * refresh branches, the layout and the controller, swapped in case 16 and in the default; for
     * the dialog handlers, the fragment or web view client, and the action or the prefs.
     */
    public final Object receiver;
    public final Object argument;

    /**
     * Nothing is checked here, so a mismatched pair of objects only fails when the callback fires
     * and its cast runs.
     */
    public a_2(int kind, Object receiver, Object argument) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final Object invoke(Object value) {
        AppindexingActivity activity = (AppindexingActivity) this.receiver;
        Uri uri = (Uri) this.argument;
        CallbackResult result = (CallbackResult) value;
        // Only a COMPLETE result acts; any other result returns Unit without touching the activity
        // or its state.
        if (result == CallbackResult.COMPLETE) {
            // The view-model state goes back to NONE before either exit path, so COMPLETE is not
            // left stored once the activity finishes.
            activity.viewModel.state.setValue(CallbackResult.NONE);
            String scheme = uri.getScheme();
            if (!"http".equals(scheme) && !"https".equals(scheme)) {
                activity.finish();
            } else {
                LoaderUtils.handleDeepLink(activity, uri, null);
                new ReviewPrefs(activity).launchedExternally.setValue(true);
                Intent intent = new Intent(activity.getApplicationContext(), HomeActivity.class);
                // Clear the task and start home in a new one
                intent.addFlags(32768);
                // Both flags are set together because the task-clearing flag only takes effect
                // alongside the new-task flag.
                intent.addFlags(268435456);
                intent.putExtra("DEEP_LINK_LAUNCH", true);
                intent.putExtra("from_appindexing", true);
                activity.startActivity(intent);
                // In both branches the activity finishes. Here that happens after Home has been
                // started.
                activity.finish();
            }
        }
        // Function1 must return a value, so every path ends with Unit.
        return Unit.INSTANCE;
    }

    @Override
    public final void onRefresh() {
        switch (this.kind) {
            // Cases 7 to 15 and 17 follow the same order: the spinner is stopped first, then the
            // controller or presenter acts. The layout is therefore no longer refreshing once the
            // replacement view appears.
            case 7: {
                SwipeRefreshLayout layout = (SwipeRefreshLayout) this.receiver;
                app.webview3.WebViewController controller = (app.webview3.WebViewController) this.argument;
                layout.setRefreshing(false);
                controller.showFallbackPage();
                return;
            }
            case 8: {
                SwipeRefreshLayout layout = (SwipeRefreshLayout) this.receiver;
                RoWebViewDelegate delegate = (RoWebViewDelegate) this.argument;
                layout.setRefreshing(false);
                delegate.showRoWebView();
                return;
            }
            case 9: {
                SwipeRefreshLayout layout = (SwipeRefreshLayout) this.receiver;
                RoPageController controller = (RoPageController) this.argument;
                layout.setRefreshing(false);
                controller.reload();
                return;
            }
            case 10: {
                SwipeRefreshLayout layout = (SwipeRefreshLayout) this.receiver;
                RoRetryPageController controller = (RoRetryPageController) this.argument;
                layout.setRefreshing(false);
                controller.reload();
                return;
            }
            case 11: {
                SwipeRefreshLayout layout = (SwipeRefreshLayout) this.receiver;
                RoSimplePageController controller = (RoSimplePageController) this.argument;
                layout.setRefreshing(false);
                controller.reload();
                return;
            }
            case 12: {
                SwipeRefreshLayout layout = (SwipeRefreshLayout) this.receiver;
                app.webview4.RoWebViewController controller = (app.webview4.RoWebViewController) this.argument;
                layout.setRefreshing(false);
                controller.showErrorView();
                return;
            }
            case 13: {
                SwipeRefreshLayout layout = (SwipeRefreshLayout) this.receiver;
                RoWebViewController controller = (RoWebViewController) this.argument;
                layout.setRefreshing(false);
                controller.showRetryView();
                return;
            }
            case 14: {
                SwipeRefreshLayout layout = (SwipeRefreshLayout) this.receiver;
                WebViewPresenter2 presenter = (WebViewPresenter2) this.argument;
                layout.setRefreshing(false);
                presenter.showFallbackView();
                return;
            }
            case 15: {
                SwipeRefreshLayout layout = (SwipeRefreshLayout) this.receiver;
                WebViewCallbackPresenter presenter = (WebViewCallbackPresenter) this.argument;
                layout.setRefreshing(false);
                presenter.showFallbackView();
                return;
            }
            // Any kind without its own label ends up here, including 0 to 6 and values above 17.
            // Placing default above cases 17 and 16 does not affect them, because Java matches
            // labels by value. The forwarded listener may be null, and then it is skipped. The
            // parent is allowed to intercept touches again either way.
            default: {
                SwipeRefreshLayout.OnRefreshListener onRefreshListener = (SwipeRefreshLayout.OnRefreshListener) this.receiver;
                NestedSwipeRefreshLayout layout = (NestedSwipeRefreshLayout) this.argument;
                if (onRefreshListener != null) {
                    onRefreshListener.onRefresh();
                }
                layout.getParent().requestDisallowInterceptTouchEvent(false);
                return;
            }
            case 17: {
                SwipeRefreshLayout layout = (SwipeRefreshLayout) this.receiver;
                WebViewController controller = (WebViewController) this.argument;
                layout.setRefreshing(false);
                controller.showContent();
                return;
            }
            case 16: {
                ErrorPageController controller = (ErrorPageController) this.receiver;
                SwipeRefreshLayout layout = (SwipeRefreshLayout) this.argument;
                // With no holder, the whole branch is skipped, including the setRefreshing(false)
                // call.
                if (controller.holder != null) {
                    layout.setRefreshing(false);
                    // The flag is cleared before the controller's own onRefresh runs, so that
                    // refresh starts with error messages turned off. hideError runs last.
                    controller.showMessageOnError = false;
                    controller.onRefresh();
                    controller.hideError();
                }
                return;
            }
        }
    }

    /**
     * The save-draft dialog's answer, as onConfirmDialogClick's value: POSITIVE 1, NEGATIVE 2,
     * CANCEL 3.
     */
    @Override
    public final void onInvocation(SaveMessageDraftDialogFragment.InvocationType invocationType) {
        // The plus one depends on the enum's declaration order, so reordering the constants
        // changes which branch runs.
        onConfirmDialogClick(invocationType.ordinal() + 1);
    }

    /**
     * With no confirm dialog the whole click is ignored. Value 1 runs the positive action without
     * dismissing the dialog. Value 2 leaves the screen without saving, then dismisses. Value 3 only
     * dismisses.
     * Any other value does nothing.
     */
    public final void onConfirmDialogClick(int which) {
        MessageDetailFragment fragment = (MessageDetailFragment) this.receiver;
        Runnable doPositive = (Runnable) this.argument;
        if (fragment.saveMessageDialog != null) {
            BaseFragmentActivity activity = fragment.getBaseActivity();
            // The three checks are separate ifs rather than else-if, but which holds a single
            // value, so at most one of them runs.
            if (1 == which) {
                TrackingEvents.sendEvent(activity, TrackingEvents.draftDialogSave);
                doPositive.run();
            }
            if (2 == which) {
                TrackingEvents.sendEvent(activity, TrackingEvents.draftDialogBack);
                // The delegate is cleared and the gate released before popFragmentIfAllowed, so
                // the pop runs with no delegate set and the gate already released.
                activity.keyEventDelegate = null;
                BaseFragmentActivity.backPressGate.release();
                activity.popFragmentIfAllowed();
                // The dialog field is read again after the pop and is dismissed only if it is still
                // set.
                DialogFragment dialogFragment = fragment.saveMessageDialog;
                if (dialogFragment != null) {
                    dialogFragment.dismissAllowingStateLoss();
                }
            }
            if (3 == which) {
                TrackingEvents.sendEvent(activity, TrackingEvents.draftDialogContinue);
                DialogFragment dialogFragment = fragment.saveMessageDialog;
                if (dialogFragment != null) {
                    dialogFragment.dismissAllowingStateLoss();
                }
            }
        }
    }

    /**
     * Value 1 opens this app's store page and sends the cheer event. Value 2 sends the cancel
     * event. Both set willWriteReview to true. Every value, including ones other than 1 or 2, ends
     * by dismissing the client's review dialog if it is set.
     */
    public final void onInstallDialogClick(int which) {
        ReplyWebViewClient client = (ReplyWebViewClient) this.receiver;
        ReviewPrefs repository = (ReviewPrefs) this.argument;
        BooleanPreference ratingPref = repository.willWriteReview;
        Context context = client.context;
        if (1 == which) {
            // The preference is written before the store is opened, so it is recorded even when
            // opening the store fails.
            ratingPref.setValue(true);
            try {
                context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + context.getPackageName())));
            } catch (Exception ignored) {
                // Opening the store is best effort; the event is still sent
            } finally {
                // The finally block sends the event whether or not startActivity threw.
                TrackingEvents.sendEvent(context, ReplyMessageEvents.cheerButton);
                com.bumptech.glide.c_2.S(context, 15);
            }
        }
        if (2 == which) {
            ratingPref.setValue(true);
            TrackingEvents.sendEvent(context, ReplyMessageEvents.cancelButton);
            com.bumptech.glide.c_2.S(context, 16);
        }
        DialogFragment dialogFragment = client.reviewDialog;
        if (dialogFragment != null) {
            dialogFragment.dismissAllowingStateLoss();
        }
    }
}
