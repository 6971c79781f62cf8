/*
 * Routes callbacks from three interfaces to per-screen handlers chosen by an integer kind that is
 * fixed at construction. handle reacts to key events on web view screens, invoke reacts to a
 * CallbackResult in two entry activities, and onActivityResult passes activity and permission
 * results on to launcher objects. Each branch casts the stored target to the one type it expects,
 * so an instance only works when its kind matches both the target it was built with and the
 * interface method being called. Most key branches follow one pattern: swallow input while a page
 * is busy, act on a back-key release, and return false for any other key.
 */
package androidx.constraintlayout.core.state;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;


import app.settings.ReviewPrefs;
import app.settings.TrackingEvent;

import app.dynamite.LoaderUtils;

import app.fragment.CrossResumeExplainWebViewFragment;
import app.fragment.CrossResumeMigrateWebViewFragment;
import app.fragment.OnBoardingWebViewFragment;
import app.fragment.RegisterMemberWebViewFragment;

import app.webview3.WebViewHolder;

import app.belritra.HomeNotificationWebViewFragment;
import app.belritra.SchedulesWebViewFragment;

import app.input.KeyEventHandler;

import io.repro.android.Repro;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import jp.co.solnevan.rikunabinext.activity.DeepLinkActivity;
import jp.co.solnevan.rikunabinext.activity.PushDispatcherActivity;
import jp.co.solnevan.rikunabinext.activity.home.HomeActivity;
import jp.co.solnevan.rikunabinext.data.store.api.parser.WebApiParserKt;
import jp.co.solnevan.rikunabinext.presentation.presenter.DallavioSuppressionDialogPresenter;
import jp.co.solnevan.rikunabinext.presentation.presenter.CrossResumeExplainWebViewPresenter;
import jp.co.solnevan.rikunabinext.presentation.presenter.CrossResumeMigrateWebViewPresenter;
import jp.co.solnevan.rikunabinext.presentation.presenter.HomeNotificationWebViewPresenter;
import jp.co.solnevan.rikunabinext.presentation.presenter.QuarovexWebViewPresenter;
import jp.co.solnevan.rikunabinext.presentation.presenter.OnBoardingWebViewPresenter;
import jp.co.solnevan.rikunabinext.presentation.presenter.RegisterMemberWebViewPresenter;
import jp.co.solnevan.rikunabinext.presentation.presenter.SchedulesWebViewPresenter;
import jp.co.solnevan.rikunabinext.presentation.presenter.menu.WithdrawalWebViewPresenter;
import jp.co.solnevan.rikunabinext.presentation.presenter.ro.RoWebViewPresenter;

import torvano.top.TorvanoTopFragment;

import app.webview4.RoWebViewController;

import quarovex.fragment.QuarovexWebViewFragment;

import app.activity.result.ActivityLauncher;
import app.activity.result.CallbackResultListener;
import app.activity.result.PermissionLauncher;

import app.menu3.WithdrawalWebViewFragment;

import app.util.pattern.RoPageController;
import app.util.pattern.RoRetryPageController;
import app.util.pattern.RoSimplePageController;

import app.push2.PushEvent;

import app.nornelio.NorneLioFormFragment;
import app.nornelio.RoJobDetailFragment;
import app.nornelio.RoMediationEntryFragment;

import app.session.SessionHolder;

import app.analytics3.AppLogger;

import app.tracking2.TrackingEvents;

import app.webview2.CallbackResult;
import app.webview2.CrossResumeWebViews;
import app.webview2.ErrorAwareWebViewClient;
import app.webview2.ExplainPageWebClient;
import app.webview2.ResultViewModel;
import app.webview2.ResumeWebViewClient;

// Dispatches each callback to the lambda body selected by kind.
public final class a_2 implements Function1<Object, Object>, KeyEventHandler, ActivityResultCallback {
    /**
     * Selects the branch in every method. handle has named cases for 18 to 28, invoke for 16, and
     * onActivityResult for 0 and 1. Any other value runs that method's default branch, so the same
     * kind can mean different things depending on which interface method is called.
     */
    public final int kind;
    /**
     * The screen, activity or launcher that the selected branch acts on. Each branch casts it
     * without a check, so a target that does not match the kind throws ClassCastException at call
     * time, not here.
     */
    public final Object target;

    /**
     * The target comes first and the kind second. Neither is validated; a mismatch only shows up
     * when a callback arrives.
     */
    public a_2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Returns a boolean for every key event. In all branches the back key is recognised as key
     * code 4 with action 1, which are Android's KEYCODE_BACK and ACTION_UP. So only the release of
     * the back key triggers navigation; the press and every other key fall through to the
     * not-handled results.
     */
    @Override
    public boolean handle(KeyEvent keyEvent) {
        // Starts false and is the default result for keys a branch does not act on. consumed
        // starts true and is only read by kind 28.
        boolean z = false;
        boolean consumed = true;
        Object obj = this.target;
        switch (this.kind) {
            // Explain screen: a back release toggles the suppression dialog unless the progress
            // view is showing.
            case 18:
                CrossResumeExplainWebViewFragment crossResumeExplainWebViewFragment = (CrossResumeExplainWebViewFragment) obj;
                int explainDefaultValue = CrossResumeExplainWebViewFragment.DEFAULT_VALUE;
                // Throws if the target is null, before any of its fields are touched. Every branch
                // in this method starts with the same check.
                Intrinsics.checkNotNullParameter(crossResumeExplainWebViewFragment, "this$0");
                CrossResumeExplainWebViewPresenter crossResumeExplainWebViewPresenter = crossResumeExplainWebViewFragment.webViewPresenter;
                // A null presenter skips straight to the final return true, so every key is
                // swallowed until a presenter is attached.
                if (crossResumeExplainWebViewPresenter != null) {
                    CrossResumeWebViews explainHolder = crossResumeExplainWebViewPresenter.holder;
                    // holder is treated as a late-initialised property. Reading it before it has
                    // been set throws UninitializedPropertyAccessException instead of returning a
                    // value.
                    if (explainHolder == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("holder");
                        throw null;
                    }
                    View view = explainHolder.progressView;
                    // Visibility 0 is View.VISIBLE. While the progress view shows, control falls
                    // through to return true, so nothing is toggled mid-load. A missing progress
                    // view counts as hidden.
                    if (view == null || view.getVisibility() != 0) {
                        if (keyEvent.getKeyCode() == 4 && keyEvent.getAction() == 1) {
                            DallavioSuppressionDialogPresenter dallavioSuppressionDialogPresenter = crossResumeExplainWebViewFragment.dialogPresenter;
                            if (dallavioSuppressionDialogPresenter == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("dialogPresenter");
                                throw null;
                            }
                            // The dialog presenter's own result is returned as the key result. A
                            // back release is therefore only reported as handled when toggleDialog
                            // returns true.
                            return dallavioSuppressionDialogPresenter.toggleDialog();
                        }
                        return z;
                    }
                }
                // Reached when the presenter is null or the progress view is visible.
                return true;
            case 19:
                // Migrate screen: a back release is swallowed whenever the presenter exists and
                // the holder is set, but no navigation or dialog follows.
                CrossResumeMigrateWebViewFragment crossResumeMigrateWebViewFragment = (CrossResumeMigrateWebViewFragment) obj;
                int migrateDefaultValue = CrossResumeMigrateWebViewFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(crossResumeMigrateWebViewFragment, "this$0");
                CrossResumeMigrateWebViewPresenter crossResumeMigrateWebViewPresenter = crossResumeMigrateWebViewFragment.webViewPresenter;
                if (crossResumeMigrateWebViewPresenter != null) {
                    SessionHolder sessionHolder = crossResumeMigrateWebViewPresenter.holder;
                    if (sessionHolder == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("holder");
                        throw null;
                    }
                    // The holder's parent object, cast to View, fills the role that the progress
                    // view fills in kind 18.
                    View view2 = (View) sessionHolder.parent;
                    // Worked cases: the view is visible, so the result is true; the view is hidden
                    // and the key is a back release, so the result is true; the view is hidden and
                    // the key is anything else, so the result is false.
                    if ((view2 == null || view2.getVisibility() != 0)
                            && (keyEvent.getKeyCode() != 4 || keyEvent.getAction() != 1)) {
                        return z;
                    }
                }
                return true;
            case 20:
                // Onboarding screen: unlike kinds 18 and 19, a null presenter leaves z false, so
                // keys are not swallowed before setup.
                OnBoardingWebViewFragment onBoardingWebViewFragment = (OnBoardingWebViewFragment) obj;
                int onBoardingDefaultValue = OnBoardingWebViewFragment.defaultCode;
                Intrinsics.checkNotNullParameter(onBoardingWebViewFragment, "this$0");
                OnBoardingWebViewPresenter onBoardingWebViewPresenter = onBoardingWebViewFragment.presenter;
                if (onBoardingWebViewPresenter != null) {
                    // Once the presenter is marked destroyed, every key event returns true.
                    if (onBoardingWebViewPresenter.destroyed) {
                        z = true;
                    } else if (keyEvent.getKeyCode() == 4 && keyEvent.getAction() == 1) {
                        DallavioSuppressionDialogPresenter dallavioSuppressionDialogPresenter3 = onBoardingWebViewFragment.dallavioPresenter;
                        if (dallavioSuppressionDialogPresenter3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("dialogPresenter");
                            throw null;
                        }
                        // The dialog presenter is a late-initialised property. The exception
                        // message names dialogPresenter, while the field read is
                        // dallavioPresenter.
                        z = dallavioSuppressionDialogPresenter3.toggleDialog();
                    }
                }
                return z;
            case 21:
                // Member registration screen: keys are swallowed while loading, and a back release
                // toggles the dialog.
                RegisterMemberWebViewFragment registerMemberWebViewFragment = (RegisterMemberWebViewFragment) obj;
                int registerDefaultValue = RegisterMemberWebViewFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(registerMemberWebViewFragment, "this$0");
                RegisterMemberWebViewPresenter registerMemberWebViewPresenter = registerMemberWebViewFragment.webViewPresenter;
                if (registerMemberWebViewPresenter != null) {
                    // The loading flag makes every key return true, so back presses cannot
                    // interrupt a running load.
                    if (registerMemberWebViewPresenter.loading) {
                        z = true;
                    } else if (keyEvent.getKeyCode() == 4 && keyEvent.getAction() == 1) {
                        DallavioSuppressionDialogPresenter dallavioSuppressionDialogPresenter4 = registerMemberWebViewFragment.dialogPresenter;
                        if (dallavioSuppressionDialogPresenter4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("dialogPresenter");
                            throw null;
                        }
                        z = dallavioSuppressionDialogPresenter4.toggleDialog();
                        // When toggleDialog returns false, the registrationPrompt preference is
                        // set to false. The write only happens when the fragment can still supply
                        // a context.
                        if (!z) {
                            Context context = AppLogger.getContextOrNull(registerMemberWebViewFragment);
                            if (context != null) {
                                new ReviewPrefs(context).registrationPrompt.setValue(false);
                            }
                        }
                    }
                }
                return z;
            case 22:
                // Notification screen: the presenter here is a late-initialised property, so a
                // null value throws instead of being treated as "not ready".
                HomeNotificationWebViewFragment homeNotificationWebViewFragment = (HomeNotificationWebViewFragment) obj;
                int homeNotificationDefaultValue = HomeNotificationWebViewFragment.NO_ERROR;
                Intrinsics.checkNotNullParameter(homeNotificationWebViewFragment, "this$0");
                HomeNotificationWebViewPresenter homeNotificationWebViewPresenter = homeNotificationWebViewFragment.homeNotificationWebViewPresenter;
                if (homeNotificationWebViewPresenter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("homeNotificationWebViewPresenter");
                    throw null;
                }
                ExplainPageWebClient explainPageWebClient = homeNotificationWebViewPresenter.loadTask;
                // Keys are swallowed only while a load task exists, is loading and has no error.
                // For example, loading true with hasError true falls through, and a back release
                // then navigates.
                if (explainPageWebClient == null || !explainPageWebClient.loading || explainPageWebClient.hasError) {
                    if (keyEvent.getKeyCode() != 4 || keyEvent.getAction() != 1) {
                        return z;
                    }
                    // The presenter is read again before each use, with the same uninitialised
                    // check each time.
                    HomeNotificationWebViewPresenter homeNotificationWebViewPresenter2 = homeNotificationWebViewFragment.homeNotificationWebViewPresenter;
                    if (homeNotificationWebViewPresenter2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("homeNotificationWebViewPresenter");
                        throw null;
                    }
                    WebView webView = homeNotificationWebViewPresenter2.webView;
                    // If the web view has history, it steps back one page; otherwise the screen is
                    // closed from its header. In both cases the back release returns true.
                    if (webView != null && webView.canGoBack()) {
                        HomeNotificationWebViewPresenter homeNotificationWebViewPresenter3 = homeNotificationWebViewFragment.homeNotificationWebViewPresenter;
                        if (homeNotificationWebViewPresenter3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("homeNotificationWebViewPresenter");
                            throw null;
                        }
                        WebView webView2 = homeNotificationWebViewPresenter3.webView;
                        if (webView2 != null) {
                            webView2.goBack();
                        }
                    } else {
                        homeNotificationWebViewFragment.closeFromHeader();
                    }
                }
                return true;
            case 23:
                // Schedules screen: same flow as kind 22, but using the resume client's error flag
                // and closeScreen.
                SchedulesWebViewFragment schedulesWebViewFragment = (SchedulesWebViewFragment) obj;
                int schedulesDefaultValue = SchedulesWebViewFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(schedulesWebViewFragment, "this$0");
                SchedulesWebViewPresenter schedulesWebViewPresenter = schedulesWebViewFragment.schedulesWebViewPresenter;
                if (schedulesWebViewPresenter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("schedulesWebViewPresenter");
                    throw null;
                }
                ResumeWebViewClient resumeWebViewClient = schedulesWebViewPresenter.presenterHolder;
                // A load that is running and error-free swallows every key; any other state,
                // including no client, lets a back release through.
                if (resumeWebViewClient == null || !resumeWebViewClient.loading || resumeWebViewClient.error) {
                    if (keyEvent.getKeyCode() != 4 || keyEvent.getAction() != 1) {
                        return z;
                    }
                    SchedulesWebViewPresenter schedulesWebViewPresenter2 = schedulesWebViewFragment.schedulesWebViewPresenter;
                    if (schedulesWebViewPresenter2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("schedulesWebViewPresenter");
                        throw null;
                    }
                    WebView webView3 = schedulesWebViewPresenter2.webView;
                    if (webView3 != null && webView3.canGoBack()) {
                        SchedulesWebViewPresenter schedulesWebViewPresenter3 = schedulesWebViewFragment.schedulesWebViewPresenter;
                        if (schedulesWebViewPresenter3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("schedulesWebViewPresenter");
                            throw null;
                        }
                        WebView webView4 = schedulesWebViewPresenter3.webView;
                        if (webView4 != null) {
                            webView4.goBack();
                        }
                    } else {
                        schedulesWebViewFragment.closeScreen();
                    }
                }
                return true;
            case 24:
                // Job detail screen: a null presenter returns true. Unlike kind 18, the key is
                // tested before the progress view, so non-back keys return false even while
                // progress shows.
                RoJobDetailFragment roJobDetailFragment = (RoJobDetailFragment) obj;
                int jobDetailId = RoJobDetailFragment.ID;
                Intrinsics.checkNotNullParameter(roJobDetailFragment, "this$0");
                if (roJobDetailFragment.webViewPresenter != null) {
                    if (keyEvent.getKeyCode() != 4 || keyEvent.getAction() != 1) {
                        return z;
                    }
                    RoPageController roPageController = roJobDetailFragment.webViewPresenter;
                    if (roPageController == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("webViewPresenter");
                        throw null;
                    }
                    WebViewHolder webViewHolder = roPageController.holder;
                    // With no holder yet, a back release returns false.
                    if (webViewHolder == null) {
                        return z;
                    }
                    View view3 = webViewHolder.progress;
                    // The progress view is dereferenced without a null check. If it is visible,
                    // control falls to return true, swallowing repeated back presses while a
                    // navigation is running.
                    if (view3.getVisibility() != 0) {
                        RoWebViewPresenter roWebViewPresenter = roPageController.webViewPresenter;
                        // The result is the presenter's canGoBack answer, so a back release at the
                        // first page returns false.
                        z = roWebViewPresenter.canGoBack();
                        if (z) {
                            // Progress is shown before goBack. A second back release during that
                            // navigation then finds it visible and returns true without stepping
                            // back again.
                            view3.setVisibility(0);
                            roWebViewPresenter.goBack();
                        }
                        return z;
                    }
                }
                return true;
            case 25:
                // Entry form screen: same flow as kind 24, using the retry page controller.
                NorneLioFormFragment norneLioFormFragment = (NorneLioFormFragment) obj;
                int entryFormId = NorneLioFormFragment.ID;
                Intrinsics.checkNotNullParameter(norneLioFormFragment, "this$0");
                if (norneLioFormFragment.webViewPresenter != null) {
                    if (keyEvent.getKeyCode() != 4 || keyEvent.getAction() != 1) {
                        return z;
                    }
                    RoRetryPageController roRetryPageController = norneLioFormFragment.webViewPresenter;
                    if (roRetryPageController == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("webViewPresenter");
                        throw null;
                    }
                    WebViewHolder webViewHolder2 = roRetryPageController.holder;
                    if (webViewHolder2 == null) {
                        return z;
                    }
                    View view4 = webViewHolder2.progress;
                    if (view4.getVisibility() != 0) {
                        RoWebViewPresenter roWebViewPresenter2 = roRetryPageController.webViewPresenter;
                        z = roWebViewPresenter2.canGoBack();
                        if (z) {
                            view4.setVisibility(0);
                            roWebViewPresenter2.goBack();
                        }
                        return z;
                    }
                }
                return true;
            case 26:
                // Mediation entry screen: same flow as kind 24, using the simple page controller.
                RoMediationEntryFragment roMediationEntryFragment = (RoMediationEntryFragment) obj;
                int mediationDefaultIndex = RoMediationEntryFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(roMediationEntryFragment, "this$0");
                if (roMediationEntryFragment.webViewPresenter != null) {
                    if (keyEvent.getKeyCode() != 4 || keyEvent.getAction() != 1) {
                        return z;
                    }
                    RoSimplePageController roSimplePageController = roMediationEntryFragment.webViewPresenter;
                    if (roSimplePageController == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("webViewPresenter");
                        throw null;
                    }
                    WebViewHolder webViewHolder3 = roSimplePageController.holder;
                    if (webViewHolder3 == null) {
                        return z;
                    }
                    View view5 = webViewHolder3.progress;
                    if (view5.getVisibility() != 0) {
                        RoWebViewPresenter roWebViewPresenter3 = roSimplePageController.webViewPresenter;
                        z = roWebViewPresenter3.canGoBack();
                        if (z) {
                            view5.setVisibility(0);
                            roWebViewPresenter3.goBack();
                        }
                        return z;
                    }
                }
                return true;
            case 27:
                // Top screen: same flow as kind 24, but the controller keeps its web view
                // presenter in a field named presenter.
                TorvanoTopFragment torvanoTopFragment = (TorvanoTopFragment) obj;
                int torvanoDefaultState = TorvanoTopFragment.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(torvanoTopFragment, "this$0");
                if (torvanoTopFragment.roTorvanoWebViewPresenter != null) {
                    if (keyEvent.getKeyCode() != 4 || keyEvent.getAction() != 1) {
                        return z;
                    }
                    RoWebViewController roWebViewController = torvanoTopFragment.roTorvanoWebViewPresenter;
                    if (roWebViewController == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("roTorvanoWebViewPresenter");
                        throw null;
                    }
                    WebViewHolder webViewHolder4 = roWebViewController.holder;
                    if (webViewHolder4 == null) {
                        return z;
                    }
                    View view6 = webViewHolder4.progress;
                    if (view6.getVisibility() != 0) {
                        RoWebViewPresenter roWebViewPresenter4 = roWebViewController.presenter;
                        z = roWebViewPresenter4.canGoBack();
                        if (z) {
                            view6.setVisibility(0);
                            roWebViewPresenter4.goBack();
                        }
                        return z;
                    }
                }
                return true;
            case 28:
                // Withdrawal screen: result is tracked in consumed, which stays true unless a back
                // release finds a missing holder or nothing to go back to.
                WithdrawalWebViewFragment withdrawalWebViewFragment = (WithdrawalWebViewFragment) obj;
                int withdrawalInitialCode = WithdrawalWebViewFragment.INITIAL_CODE;
                Intrinsics.checkNotNullParameter(withdrawalWebViewFragment, "this$0");
                // A null presenter skips to the end with consumed still true, so the key is
                // reported as handled.
                if (withdrawalWebViewFragment.webViewPresenter != null) {
                    if (keyEvent.getKeyCode() != 4 || keyEvent.getAction() != 1) {
                        return z;
                    }
                    WithdrawalWebViewPresenter withdrawalWebViewPresenter = withdrawalWebViewFragment.webViewPresenter;
                    if (withdrawalWebViewPresenter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("webViewPresenter");
                        throw null;
                    }
                    CrossResumeWebViews crossResumeWebViews = withdrawalWebViewPresenter.holder;
                    // This null test returns false directly, while later reads of the same holder
                    // use the late-initialised exception path.
                    if (crossResumeWebViews == null) {
                        return z;
                    }
                    View progressView = crossResumeWebViews.getProgressView();
                    // A null progress view counts as hidden. A visible one skips navigation and
                    // leaves consumed true.
                    if (progressView == null || progressView.getVisibility() != 0) {
                        CrossResumeWebViews crossResumeWebViews2 = withdrawalWebViewPresenter.holder;
                        if (crossResumeWebViews2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("holder");
                            throw null;
                        }
                        WebView webView5 = crossResumeWebViews2.getWebView();
                        // No web view or no history sets consumed to false, so a back release at
                        // the first page returns false.
                        if (webView5 == null || !webView5.canGoBack()) {
                            consumed = false;
                        }
                        if (consumed) {
                            // Progress is shown only when a progress view exists, then the web
                            // view steps back.
                            if (progressView != null) {
                                progressView.setVisibility(0);
                            }
                            CrossResumeWebViews crossResumeWebViews3 = withdrawalWebViewPresenter.holder;
                            if (crossResumeWebViews3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("holder");
                                throw null;
                            }
                            WebView webView6 = crossResumeWebViews3.getWebView();
                            if (webView6 != null) {
                                webView6.goBack();
                            }
                        }
                    }
                }
                // Covers all paths that reach the end: null presenter, visible progress, or a
                // navigation that ran.
                z = consumed;
                return z;
            default:
                // Handles every kind outside 18 to 28 with the Quarovex screen logic: null
                // presenter returns true, a running error-free load swallows keys, and a back
                // release steps back or closes.
                QuarovexWebViewFragment quarovexWebViewFragment = (QuarovexWebViewFragment) obj;
                int quarovexInitialMode = QuarovexWebViewFragment.INITIAL_MODE;
                Intrinsics.checkNotNullParameter(quarovexWebViewFragment, "this$0");
                QuarovexWebViewPresenter quarovexWebViewPresenter = quarovexWebViewFragment.presenter;
                if (quarovexWebViewPresenter != null) {
                    ErrorAwareWebViewClient errorAwareWebViewClient = quarovexWebViewPresenter.loadTask;
                    if (errorAwareWebViewClient != null) {
                        // Both mode branches apply the same test, so the mode value does not
                        // change the outcome.
                        switch (errorAwareWebViewClient.getMode()) {
                            case 0:
                                if (errorAwareWebViewClient.loading && !errorAwareWebViewClient.getFailed()) {
                                    return true;
                                }
                                break;
                            default:
                                if (errorAwareWebViewClient.loading && !errorAwareWebViewClient.getFailed()) {
                                    return true;
                                }
                                break;
                        }
                    }
                    // Reached when there is no load task, or the load has stopped or failed; only
                    // a back release goes further.
                    if (keyEvent.getKeyCode() != 4 || keyEvent.getAction() != 1) {
                        return z;
                    }
                    QuarovexWebViewPresenter quarovexWebViewPresenter2 = quarovexWebViewFragment.presenter;
                    if (quarovexWebViewPresenter2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("quarovexWebViewPresenter");
                        throw null;
                    }
                    WebView webView7 = quarovexWebViewPresenter2.webView;
                    // If the web view has history, it goes back one page; otherwise closeQuarovex
                    // runs. The key returns true either way.
                    if (webView7 != null && webView7.canGoBack()) {
                        QuarovexWebViewPresenter quarovexWebViewPresenter3 = quarovexWebViewFragment.presenter;
                        if (quarovexWebViewPresenter3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("quarovexWebViewPresenter");
                            throw null;
                        }
                        WebView webView8 = quarovexWebViewPresenter3.webView;
                        if (webView8 != null) {
                            webView8.goBack();
                        }
                    } else {
                        quarovexWebViewFragment.closeQuarovex();
                    }
                }
                return true;
        }
    }

    /**
     * Always returns Unit. The argument is cast to CallbackResult, and only COMPLETE leads to any
     * work.
     */
    @Override
    public Object invoke(Object obj) {
        int kind = this.kind;
        Object obj2 = this.target;
        switch (kind) {
            // Deep link entry: once the result completes, it hands the link on and replaces itself
            // with the home screen.
            case 16:
                DeepLinkActivity deepLinkActivity = (DeepLinkActivity) obj2;
                CallbackResult callbackResult = (CallbackResult) obj;
                int deepLinkFlag = DeepLinkActivity.DEFAULT_FLAG;
                deepLinkActivity.getClass();
                // Any result other than COMPLETE is ignored.
                if (callbackResult == CallbackResult.COMPLETE) {
                    ResultViewModel deepLinkViewModel = deepLinkActivity.resultViewModel;
                    CallbackResult callbackResult2 = CallbackResult.NONE;
                    // The view model state is set back to NONE before the intent data is read, so
                    // it is reset even when no link is present.
                    deepLinkViewModel.state.setValue(callbackResult2);
                    Uri data = deepLinkActivity.getIntent().getData();
                    // With no data URI, the activity resets state but neither navigates nor
                    // finishes.
                    if (data != null) {
                        // getQueryParameter yields null when the trackingId parameter is missing,
                        // and that null is passed on as is.
                        LoaderUtils.handleDeepLink(deepLinkActivity, data, data.getQueryParameter("trackingId"));
                        // Records that the app was opened from outside before leaving for the home
                        // screen.
                        new ReviewPrefs(deepLinkActivity).launchedExternally.setValue(true);
                        Intent intent = new Intent(deepLinkActivity.getApplicationContext(), HomeActivity.class);
                        // The launch flags are added as one combined integer value. The extra
                        // marks the home screen as opened from a deep link.
                        intent.addFlags(268468224);
                        intent.putExtra("DEEP_LINK_LAUNCH", true);
                        deepLinkActivity.startActivity(intent);
                        // Finishing after starting HomeActivity removes this entry screen from the
                        // back stack.
                        deepLinkActivity.finish();
                    }
                }
                return Unit.INSTANCE;
            default:
                // Push entry: once the result completes, it logs the notification and starts the
                // activity class named in the extras.
                PushDispatcherActivity pushDispatcherActivity = (PushDispatcherActivity) obj2;
                CallbackResult callbackResult3 = (CallbackResult) obj;
                int pushFlag = PushDispatcherActivity.DEFAULT_FLAG;
                pushDispatcherActivity.getClass();
                if (callbackResult3 == CallbackResult.COMPLETE) {
                    ResultViewModel pushViewModel = pushDispatcherActivity.resultViewModel;
                    CallbackResult callbackResult4 = CallbackResult.NONE;
                    pushViewModel.state.setValue(callbackResult4);
                    Bundle extras = pushDispatcherActivity.getIntent().getExtras();
                    // With no extras, only the state reset happens, and the activity stays open.
                    if (extras != null) {
                        // A missing PUSH_LOG entry gives null, which makes trackingEvent null and
                        // skips all tracking.
                        PushEvent pushEvent = (PushEvent) extras.getSerializable("PUSH_LOG");
                        TrackingEvent trackingEvent = pushEvent == null ? null : pushEvent.trackingType;
                        if (trackingEvent != null) {
                            // Category 3 also records an OpenNotification event with Repro; the
                            // tracking event is sent for every category.
                            if (pushEvent.category == 3) {
                                Repro.track("OpenNotification");
                            }
                            TrackingEvents.sendEvent(pushDispatcherActivity, trackingEvent);
                        }
                        new ReviewPrefs(pushDispatcherActivity).launchedExternally.setValue(true);
                        // The destination activity class is read from the PUSH_ACTIVITY extra and
                        // cast without a check.
                        Class<?> cls = (Class) extras.get("PUSH_ACTIVITY");
                        Intent intent2 = new Intent(pushDispatcherActivity, cls);
                        // All incoming extras, including PUSH_LOG and PUSH_ACTIVITY, are copied to
                        // the destination.
                        intent2.putExtras(extras);
                        // The intent goes through resolveBackStack, and the result's
                        // startActivities launches the screens before this activity finishes.
                        WebApiParserKt.resolveBackStack(pushDispatcherActivity, intent2).startActivities();
                        pushDispatcherActivity.finish();
                    }
                }
                return Unit.INSTANCE;
        }
    }

    /**
     * The result is cast per kind: ActivityResult for kinds 0 and 1, and Boolean for the
     * permission launcher.
     */
    @Override
    public void onActivityResult(Object obj) {
        int kind = this.kind;
        Object obj2 = this.target;
        switch (kind) {
            // Kinds 0 and 1 run identical code, forwarding to the launcher's pending callback.
            case 0:
                ActivityLauncher activityLauncher = (ActivityLauncher) obj2;
                ActivityResult activityResult = (ActivityResult) obj;
                Intrinsics.checkNotNullParameter(activityLauncher, "this$0");
                CallbackResultListener callbackResultListener = activityLauncher.pendingCallback;
                // With no pending callback, the result is dropped.
                if (callbackResultListener != null) {
                    // Throws if the delivered result is null, before the listener sees it.
                    Intrinsics.checkNotNull(activityResult);
                    callbackResultListener.onResult(activityResult);
                }
                return;
            case 1:
                ActivityLauncher activityLauncher2 = (ActivityLauncher) obj2;
                ActivityResult activityResult2 = (ActivityResult) obj;
                Intrinsics.checkNotNullParameter(activityLauncher2, "this$0");
                CallbackResultListener callbackResultListener2 = activityLauncher2.pendingCallback;
                if (callbackResultListener2 != null) {
                    Intrinsics.checkNotNull(activityResult2);
                    callbackResultListener2.onResult(activityResult2);
                }
                return;
            default:
                // Permission result: the Boolean is passed unchanged to the launcher's callback,
                // with no null check on the callback or the value.
                PermissionLauncher permissionLauncher = (PermissionLauncher) obj2;
                Boolean bool = (Boolean) obj;
                Intrinsics.checkNotNullParameter(permissionLauncher, "this$0");
                permissionLauncher.callback.invoke(bool);
                return;
        }
    }
}
