/*
 * Shows the schedule list page in the main web view and keeps a second, error web view that loads
 * a bundled page when the view is created. createWebViewClient builds a SchedulesWebViewPresenter
 * whose ResumeWebViewClient receives the Context, the error layout, a page-finished callback and a
 * URL interceptor, and that client becomes the main web view's client. The presenter also observes
 * the view lifecycle. Later handlers read the client's load flags and offline view: onHidden
 * decides on a reload, onVisibilityChanged on a tracking event, and closeScreen and releaseWebView
 * disable it and drop it. onCreateView must assign errorWebView before onViewCreated, onPause,
 * onVisibilityChanged or releaseWebView run, since each of them throws while it is null.
 */
package app.belritra;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import app.callbacks.CallbackDispatcher;
import app.callbacks.SwitchCallback;
import app.common.WebUrls;
import kotlin.jvm.internal.Intrinsics;
import app.fragment.BaseWebViewFragment;
import app.tracking2.TrackingEvents;
import app.util.MultiActionLambda;
import app.webview2.ResumeWebViewClient;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity;
import jp.co.solnevan.rikunabinext.data.store.api.ApiConstants;
import jp.co.solnevan.rikunabinext.presentation.presenter.SchedulesWebViewPresenter;
import jp.co.solnevan.rikunabinext.presentation.view.scroll.OverScrollableScrollView;
import jp.co.solnevan.rikunabinext.presentation.view.scroll.OverScrollableWebView;

/**
 * Implements OnClickListener for one view only, the header close button registered in
 * onCreateView.
 */
public final class SchedulesWebViewFragment extends BaseWebViewFragment implements View.OnClickListener {
    public static final int INITIAL_STATE = 0;
    /**
     * Found in createWebViewClient through the web view's parent rather than through getView(),
     * then handed to the ResumeWebViewClient constructor.
     */
    public View errorLayout;
    /**
     * Assigned in onCreateView. The lifecycle methods that read it afterwards throw an
     * uninitialized-property exception if it is still null.
     */
    public OverScrollableWebView errorWebView;
    /**
     * Created in createWebViewClient only when a Context is available. closeScreen and
     * releaseWebView clear its presenterHolder, so readers such as onHidden and
     * onVisibilityChanged must allow that holder to be null.
     */
    public SchedulesWebViewPresenter schedulesWebViewPresenter;

    @Override
    public final WebViewClient createWebViewClient() {
        // If the parent is not a View, errorLayout keeps its earlier value. When that value is
        // null, the Context branch below throws rather than build a client without an error
        // layout.
        ViewParent parent = this.webView.getParent();
        if (parent instanceof View) {
            View findViewById = ((View) parent).findViewById(R.id.schedules_error_layout);
            Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
            View view = findViewById;
            this.errorLayout = view;
        }
        // Without a Context no new presenter is built. The method then returns the client of any
        // presenter made before, or throws if there is none.
        Context context = getContext();
        if (context != null) {
            OverScrollableWebView overScrollableWebView = this.webView;
            Intrinsics.checkNotNullExpressionValue(overScrollableWebView, "webView");
            OverScrollableWebView overScrollableWebView2 = overScrollableWebView;
            View view2 = this.errorLayout;
            if (view2 != null) {
                SchedulesWebViewPresenter schedulesWebViewPresenter = new SchedulesWebViewPresenter();
                schedulesWebViewPresenter.webView = overScrollableWebView2;
                // The presenter keeps this client as presenterHolder, and the rest of the fragment
                // reads load state and the offline view from that one object.
                schedulesWebViewPresenter.presenterHolder = new ResumeWebViewClient(context, view2);
                this.schedulesWebViewPresenter = schedulesWebViewPresenter;
                // Both the page-finished dispatcher and the URL interceptor below are bound to
                // this fragment, and their numeric arguments are passed on as given. Each is set
                // only if presenterHolder is non-null at that moment.
                CallbackDispatcher callbackDispatcher = new CallbackDispatcher(this, 16);
                ResumeWebViewClient resumeWebViewClient = schedulesWebViewPresenter.presenterHolder;
                if (resumeWebViewClient != null) {
                    resumeWebViewClient.onPageFinishedCallback = callbackDispatcher;
                }
                SchedulesWebViewPresenter schedulesWebViewPresenter2 = this.schedulesWebViewPresenter;
                if (schedulesWebViewPresenter2 != null) {
                    MultiActionLambda multiActionLambda = new MultiActionLambda(this, 3);
                    ResumeWebViewClient resumeWebViewClient2 = schedulesWebViewPresenter2.presenterHolder;
                    if (resumeWebViewClient2 != null) {
                        resumeWebViewClient2.urlInterceptor = multiActionLambda;
                    }
                    // Registering with the view lifecycle rather than the fragment's own ties the
                    // presenter to this view instance. getViewLifecycleOwner throws when no view
                    // exists, so this path needs the view to be created already.
                    getViewLifecycleOwner().getLifecycle().addObserver(this.schedulesWebViewPresenter);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("schedulesWebViewPresenter");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("errorLayout");
                throw null;
            }
        }
        SchedulesWebViewPresenter schedulesWebViewPresenter3 = this.schedulesWebViewPresenter;
        if (schedulesWebViewPresenter3 != null) {
            ResumeWebViewClient resumeWebViewClient3 = schedulesWebViewPresenter3.presenterHolder;
            // checkNotNull throws if closeScreen or releaseWebView has already set presenterHolder
            // to null and no new presenter was built above.
            Intrinsics.checkNotNull(resumeWebViewClient3);
            return resumeWebViewClient3;
        }
        Intrinsics.throwUninitializedPropertyAccessException("schedulesWebViewPresenter");
        throw null;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.schedules_webview_fragment;
    }

    @Override
    public final int getWebViewId() {
        return R.id.schedules_webview;
    }

    @Override
    public final void releaseWebView(OverScrollableWebView overScrollableWebView) {
        Intrinsics.checkNotNullParameter(overScrollableWebView, "webView");
        SchedulesWebViewPresenter schedulesWebViewPresenter = this.schedulesWebViewPresenter;
        if (schedulesWebViewPresenter != null) {
            ResumeWebViewClient resumeWebViewClient = schedulesWebViewPresenter.presenterHolder;
            if (resumeWebViewClient != null) {
                resumeWebViewClient.disabled = true;
            }
            schedulesWebViewPresenter.presenterHolder = null;
            schedulesWebViewPresenter.webView = null;
            View view = getView();
            if (view != null) {
                // Detaching happens only when the fragment's root is a ViewGroup. Otherwise both
                // web views stay attached and only the release calls below run.
                ViewGroup viewGroup = (ViewGroup) (!(view instanceof ViewGroup) ? null : view);
                if (viewGroup != null) {
                    viewGroup.removeView(overScrollableWebView);
                    OverScrollableWebView overScrollableWebView2 = this.errorWebView;
                    if (overScrollableWebView2 != null) {
                        viewGroup.removeView(overScrollableWebView2);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("errorWebView");
                        throw null;
                    }
                }
            }
            // The base release runs only after the main web view has been removed from the root
            // (when that root is a ViewGroup).
            super.releaseWebView(overScrollableWebView);
            OverScrollableWebView overScrollableWebView3 = this.errorWebView;
            if (overScrollableWebView3 != null) {
                // Child views are removed, loading stopped and the chrome client cleared before
                // destroy, so nothing is still attached to the error web view when it is
                // destroyed.
                overScrollableWebView3.removeAllViews();
                OverScrollableWebView overScrollableWebView4 = this.errorWebView;
                if (overScrollableWebView4 != null) {
                    overScrollableWebView4.stopLoading();
                    OverScrollableWebView overScrollableWebView5 = this.errorWebView;
                    if (overScrollableWebView5 != null) {
                        overScrollableWebView5.setWebChromeClient(null);
                        OverScrollableWebView overScrollableWebView6 = this.errorWebView;
                        if (overScrollableWebView6 != null) {
                            overScrollableWebView6.destroy();
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("errorWebView");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("errorWebView");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("errorWebView");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("errorWebView");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("schedulesWebViewPresenter");
            throw null;
        }
    }

    @Override
    public final void setupWebView(OverScrollableWebView overScrollableWebView) {
        super.setupWebView(overScrollableWebView);
        // With multiple-window support turned off, the WebView does not ask its chrome client for
        // new windows, so pages cannot open child windows here.
        WebSettings settings = overScrollableWebView.getSettings();
        if (settings != null) {
            settings.setSupportMultipleWindows(false);
        }
    }

    /**
     * Disables the client in the same way as releaseWebView but leaves the web view references in
     * place. It then removes the key delegate installed in onCreate before asking the activity to
     * pop this fragment.
     */
    public final void closeScreen() {
        SchedulesWebViewPresenter schedulesWebViewPresenter = this.schedulesWebViewPresenter;
        if (schedulesWebViewPresenter != null) {
            ResumeWebViewClient resumeWebViewClient = schedulesWebViewPresenter.presenterHolder;
            if (resumeWebViewClient != null) {
                resumeWebViewClient.disabled = true;
            }
            schedulesWebViewPresenter.presenterHolder = null;
            BaseFragmentActivity baseActivity3 = getBaseActivity();
            if (baseActivity3 != null) {
                baseActivity3.keyEventDelegate = null;
            }
            BaseFragmentActivity baseActivity4 = getBaseActivity();
            if (baseActivity4 != null) {
                // popFragmentIfAllowed may decline. Even then, the client stays disabled and
                // presenterHolder stays null, so a later onHidden never reloads.
                baseActivity4.popFragmentIfAllowed();
            }
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("schedulesWebViewPresenter");
        throw null;
    }

    @Override
    public final void onHidden() {
        int visibility;
        SchedulesWebViewPresenter schedulesWebViewPresenter = this.schedulesWebViewPresenter;
        if (schedulesWebViewPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("schedulesWebViewPresenter");
            throw null;
        }
        // Example: loadStarted true with error false returns here. loadStarted true with error
        // true, or no load started yet, goes on to the offline-view check below.
        ResumeWebViewClient resumeWebViewClient = schedulesWebViewPresenter.presenterHolder;
        // A page whose load went through without an error is left alone, so it is not reloaded.
        if (resumeWebViewClient != null && resumeWebViewClient.loadStarted && !resumeWebViewClient.error) {
            return;
        }
        SchedulesWebViewPresenter schedulesWebViewPresenter2 = this.schedulesWebViewPresenter;
        if (schedulesWebViewPresenter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("schedulesWebViewPresenter");
            throw null;
        }
        // Reload only while the offline view is shown
        boolean z = false;
        ResumeWebViewClient resumeWebViewClient2 = schedulesWebViewPresenter2.presenterHolder;
        // Only VISIBLE (0) sets z. INVISIBLE (4), GONE (8) or a cleared client leaves it false,
        // and nothing is reloaded.
        if (resumeWebViewClient2 != null && (visibility = resumeWebViewClient2.offlineView.getVisibility()) != 4 && visibility == 0) {
            z = true;
        }
        if (!z) {
            return;
        }
        // The reload targets the main web view, not the error web view.
        this.webView.reload();
    }

    @Override
    public final void onVisibilityChanged(boolean z) {
        super.onVisibilityChanged(z);
        // The error web view is resumed whether z is true or false. The tracking event is sent
        // only when the client still exists and has started a load.
        OverScrollableWebView overScrollableWebView = this.errorWebView;
        if (overScrollableWebView != null) {
            overScrollableWebView.onResume();
            SchedulesWebViewPresenter schedulesWebViewPresenter = this.schedulesWebViewPresenter;
            if (schedulesWebViewPresenter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("schedulesWebViewPresenter");
                throw null;
            }
            ResumeWebViewClient resumeWebViewClient = schedulesWebViewPresenter.presenterHolder;
            if (resumeWebViewClient == null || !resumeWebViewClient.loadStarted) {
                return;
            }
            TrackingEvents.sendEvent(getContext(), TrackingEvents.spInterviewListScreen);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("errorWebView");
        throw null;
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "v");
        // Clicks from any other view are ignored.
        if (view.getId() == R.id.schedules_webview_header_close) {
            closeScreen();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        BaseFragmentActivity baseActivity = getBaseActivity();
        if (baseActivity != null) {
            // Installed on the activity in onCreate, before the view exists, and cleared in
            // closeScreen before the fragment is popped. The constructor arguments are passed as
            // given.
            baseActivity.keyEventDelegate = new androidx.constraintlayout.core.state.a_2(this, 23);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View onCreateView = super.onCreateView(layoutInflater, viewGroup, bundle);
        Intrinsics.checkNotNullExpressionValue(onCreateView, "onCreateView(...)");
        View view = onCreateView;
        // The close button id must exist in the inflated layout, otherwise calling
        // setOnClickListener on a null result throws.
        view.findViewById(R.id.schedules_webview_header_close).setOnClickListener(this);
        View findViewById = view.findViewById(R.id.schedules_error_webview);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.errorWebView = (OverScrollableWebView) findViewById;
        // The error web view is configured and starts loading its bundled asset page as soon as
        // the view is created, separately from the main page's load.
        WebUrls.configureWebView(this.errorWebView, false);
        OverScrollableWebView overScrollableWebView2 = this.errorWebView;
        if (overScrollableWebView2 != null) {
            overScrollableWebView2.loadUrl("file:///android_asset/html/no_connection.html");
            return view;
        }
        Intrinsics.throwUninitializedPropertyAccessException("errorWebView");
        throw null;
    }

    @Override
    public final void onPause() {
        // Pauses the error web view before the base class pauses, matching the onResume call made
        // in onVisibilityChanged.
        OverScrollableWebView overScrollableWebView = this.errorWebView;
        if (overScrollableWebView != null) {
            overScrollableWebView.onPause();
            super.onPause();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("errorWebView");
        throw null;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // One listener instance serves over-scroll events from the header scroll view, the main
        // web view and the error web view.
        SwitchCallback switchCallback = new SwitchCallback(this, 2);
        View findViewById = view.findViewById(R.id.schedules_webview_header);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        ((OverScrollableScrollView) findViewById).setOnOverScrolledListener(switchCallback);
        this.webView.setOnOverScrolledListener(switchCallback);
        OverScrollableWebView overScrollableWebView = this.errorWebView;
        if (overScrollableWebView != null) {
            overScrollableWebView.setOnOverScrolledListener(switchCallback);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("errorWebView");
            throw null;
        }
    }

    @Override
    public final String getInitialUrl(Bundle bundle) {
        // The bundle is not read, so every instance starts at SCHEDULE_LIST_URL.
        String str = ApiConstants.SCHEDULE_LIST_URL;
        Intrinsics.checkNotNullExpressionValue(str, "SCHEDULE_LIST_URL");
        return str;
    }
}
