/*
 * Shows a web page in a fragment next to a second WebView that loads a bundled no-connection page,
 * and ties both into the fragment lifecycle. createWebViewClient builds a QuataToWebViewPresenter
 * holding the main WebView and an ErrorAwareWebViewClient bound to the error layout, and registers
 * that presenter as a view lifecycle observer. closeWebView, onHidden and releaseWebView later
 * read the client, and closeWebView and releaseWebView dispose of it and clear it. The error
 * WebView is paused and resumed with the fragment and destroyed when the main WebView is released.
 * quataToWebViewPresenter is set only in createWebViewClient and errorWebView only in
 * onCreateView, so the methods that read them throw if they run first.
 */
package app.quatato.web;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import androidx.lifecycle.Lifecycle;

import app.dallavio.BackKeyListener;
import app.common.WebUrls;
import app.eventstore.KarteUtilsKt;
import kotlin.jvm.internal.Intrinsics;
import app.fragment.BaseWebViewFragment;
import app.util.MultiActionLambda;
import app.webview2.ErrorAwareWebViewClient;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity;
import jp.co.solnevan.rikunabinext.fragment.menu.quatato.QuataToWebViewFragment;
import jp.co.solnevan.rikunabinext.presentation.presenter.menu.quatato.QuataToWebViewPresenter;
import jp.co.solnevan.rikunabinext.presentation.view.scroll.OverScrollableWebView;

public final class QuataToErrorWebViewFragment extends BaseWebViewFragment implements View.OnClickListener {

  public static final int DEFAULT_MODE = 0;
  /**
   * Looked up in the main WebView's parent by createWebViewClient and handed to the
   * ErrorAwareWebViewClient.
   */
  public View errorLayout;
  /**
   * Second WebView, set in onCreateView, that shows the bundled no-connection page.
   */
  public OverScrollableWebView errorWebView;
  /**
   * Created in createWebViewClient. It holds the main WebView and the client, kept as
   * resourceHolder.
   */
  public QuataToWebViewPresenter quataToWebViewPresenter;

  @Override
  public final int getLayoutId() {
    return R.layout.top_linda_webview_fragment;
  }

  @Override
  public final int getWebViewId() {
    return R.id.top_linda_webview;
  }

  @Override
  public final void releaseWebView(OverScrollableWebView webView) {
    Intrinsics.checkNotNullParameter(webView, "webView");
    QuataToWebViewPresenter quataToWebViewPresenter2 = this.quataToWebViewPresenter;
    if (quataToWebViewPresenter2 != null) {
      ErrorAwareWebViewClient client = quataToWebViewPresenter2.resourceHolder;
      if (client != null) {
        switch (client.getMode()) {
          case 0:
            client.setDisposed(true);
            break;
          default:
            client.setDisposed(true);
            break;
        }
      }
      // Cleared so later calls such as onHidden find no client and skip their work.
      quataToWebViewPresenter2.resourceHolder = null;
      quataToWebViewPresenter2.webView = null;
      View view = getView();
      if (view != null) {
        ViewGroup viewGroup = null;
        // The removal runs only when the fragment's root view is a ViewGroup.
        if (view instanceof ViewGroup) {
          viewGroup = (ViewGroup) view;
        }
        if (viewGroup != null) {
          viewGroup.removeView(webView);
          OverScrollableWebView overScrollableWebView = this.errorWebView;
          if (overScrollableWebView != null) {
            viewGroup.removeView(overScrollableWebView);
          } else {
            Intrinsics.throwUninitializedPropertyAccessException("errorWebView");
            throw null;
          }
        }
      }
      super.releaseWebView(webView);
      OverScrollableWebView overScrollableWebView2 = this.errorWebView;
      if (overScrollableWebView2 != null) {
        overScrollableWebView2.removeAllViews();
        OverScrollableWebView overScrollableWebView3 = this.errorWebView;
        if (overScrollableWebView3 != null) {
          overScrollableWebView3.stopLoading();
          OverScrollableWebView overScrollableWebView4 = this.errorWebView;
          if (overScrollableWebView4 != null) {
            overScrollableWebView4.setWebChromeClient(null);
            OverScrollableWebView overScrollableWebView5 = this.errorWebView;
            if (overScrollableWebView5 != null) {
              overScrollableWebView5.destroy();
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
      Intrinsics.throwUninitializedPropertyAccessException("quataToWebViewPresenter");
      throw null;
    }
  }

  @Override
  public final void setupWebView(OverScrollableWebView overScrollableWebView) {
    super.setupWebView(overScrollableWebView);
    WebSettings settings = overScrollableWebView.getSettings();
    // A null settings object leaves only the base class setup in effect.
    if (settings != null) {
      settings.setSupportMultipleWindows(false);
    }
  }

  /**
   * Disposes of and forgets the client, then removes the back-key delegate installed in onCreate
   * before popping the fragment, so the activity stops routing key events here. Throws if no
   * presenter was created.
   */
  public final void closeWebView() {
    QuataToWebViewPresenter quataToWebViewPresenter2 = this.quataToWebViewPresenter;
    if (quataToWebViewPresenter2 != null) {
      ErrorAwareWebViewClient client = quataToWebViewPresenter2.resourceHolder;
      if (client != null) {
        switch (client.getMode()) {
          case 0:
            client.setDisposed(true);
            break;
          default:
            client.setDisposed(true);
            break;
        }
      }
      quataToWebViewPresenter2.resourceHolder = null;
      BaseFragmentActivity activity = getBaseActivity();
      if (activity != null) {
        activity.keyEventDelegate = null;
      }
      BaseFragmentActivity activity2 = getBaseActivity();
      if (activity2 != null) {
        activity2.popFragmentIfAllowed();
      }
    } else {
      Intrinsics.throwUninitializedPropertyAccessException("quataToWebViewPresenter");
      throw null;
    }
  }

  @Override
  public final void onHidden() {
    QuataToWebViewPresenter quataToWebViewPresenter2 = this.quataToWebViewPresenter;
    if (quataToWebViewPresenter2 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("quataToWebViewPresenter");
      throw null;
    }
    ErrorAwareWebViewClient client = quataToWebViewPresenter2.resourceHolder;
    if (client != null) {
      switch (client.getMode()) {
        case 0:
          // For example, failed true and loading true returns here, while failed true and loading
          // false goes on to the visibility check.
          if (client.getFailed() && client.loading) {
            return;
          }
          break;
        default:
          if (client.getFailed() && client.loading) {
            return;
          }
          break;
      }
    }
    if (client != null) {
      View errorView = client.getErrorLayout();
      // Reload only while the error view is showing
      switch (client.getMode()) {
        case 0:
          if (errorView != null && errorView.getVisibility() == 0) {
            break;
          }
          return;
        default:
          if (errorView.getVisibility() == 0) {
            break;
          }
          return;
      }
      this.webView.reload();
    }
  }

  @Override
  public final void onVisibilityChanged(boolean isVisible) {
    // The error WebView is resumed on every change, whether isVisible is true or false.
    super.onVisibilityChanged(isVisible);
    OverScrollableWebView overScrollableWebView = this.errorWebView;
    if (overScrollableWebView != null) {
      overScrollableWebView.onResume();
    } else {
      Intrinsics.throwUninitializedPropertyAccessException("errorWebView");
      throw null;
    }
  }

  @Override
  public final void onClick(View view) {
    Intrinsics.checkNotNullParameter(view, "v");
    // Only the header close button is handled; clicks on any other view are ignored.
    if (view.getId() == R.id.top_linda_webview_header_close) {
      closeWebView();
    }
  }

  @Override
  public final void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    BaseFragmentActivity activity = getBaseActivity();
    if (activity != null) {
      // The back-key delegate stays on the activity until closeWebView clears it.
      activity.keyEventDelegate = new BackKeyListener(this, 1);
    }
  }

  @Override
  public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
    Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
    View onCreateView = super.onCreateView(layoutInflater, viewGroup, bundle);
    Intrinsics.checkNotNullExpressionValue(onCreateView, "onCreateView(...)");
    // Routes the header close button to onClick on this fragment.
    onCreateView.findViewById(R.id.top_linda_webview_header_close).setOnClickListener(this);
    View findViewById = onCreateView.findViewById(R.id.top_linda_error_webview);
    Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
    OverScrollableWebView overScrollableWebView = (OverScrollableWebView) findViewById;
    this.errorWebView = overScrollableWebView;
    // The error WebView is configured and loaded right away from the bundled asset, independent of
    // the main page.
    WebUrls.configureWebView(overScrollableWebView, false);
    OverScrollableWebView overScrollableWebView2 = this.errorWebView;
    if (overScrollableWebView2 != null) {
      overScrollableWebView2.loadUrl("file:///android_asset/html/no_connection.html");
      return onCreateView;
    }
    Intrinsics.throwUninitializedPropertyAccessException("errorWebView");
    throw null;
  }

  @Override
  public final void onPause() {
    OverScrollableWebView overScrollableWebView = this.errorWebView;
    if (overScrollableWebView != null) {
      // The error WebView is paused before the base class pauses.
      overScrollableWebView.onPause();
      super.onPause();
    } else {
      Intrinsics.throwUninitializedPropertyAccessException("errorWebView");
      throw null;
    }
  }

  @Override
  public final WebViewClient createWebViewClient() {
    // The main WebView must already sit in a parent that contains top_linda_error_layout. If the
    // parent is not a View, errorLayout keeps any earlier value, or the check below throws.
    ViewParent parent = this.webView.getParent();
    if (parent instanceof View) {
      View findViewById = ((View) parent).findViewById(R.id.top_linda_error_layout);
      Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
      this.errorLayout = findViewById;
    }
    Context context = getContext();
    // Without a context no new presenter is built, so the method returns the client of a presenter
    // left by an earlier call, or throws if there is none.
    if (context != null) {
      OverScrollableWebView overScrollableWebView = this.webView;
      Intrinsics.checkNotNullExpressionValue(overScrollableWebView, "webView");
      View view = this.errorLayout;
      if (view == null) {
        Intrinsics.throwUninitializedPropertyAccessException("errorLayout");
        throw null;
      }
      QuataToWebViewPresenter quataToWebViewPresenter2 = new QuataToWebViewPresenter();
      quataToWebViewPresenter2.webView = overScrollableWebView;
      ErrorAwareWebViewClient client = new ErrorAwareWebViewClient(context, view, 1);
      quataToWebViewPresenter2.resourceHolder = client;
      this.quataToWebViewPresenter = quataToWebViewPresenter2;
      // The callback is installed the same way in every client mode.
      MultiActionLambda scrollCallback = new MultiActionLambda(this, 5);
      switch (client.getMode()) {
        case 0:
          client.setShouldOverrideCallback((kotlin.jvm.functions.Function2) scrollCallback);
          break;
        default:
          client.setShouldOverrideCallback((kotlin.jvm.functions.Function2) scrollCallback);
          break;
      }
      Lifecycle viewLifecycleOwner = getViewLifecycleOwner().getLifecycle();
      QuataToWebViewPresenter quataToWebViewPresenter3 = this.quataToWebViewPresenter;
      if (quataToWebViewPresenter3 != null) {
        // Observing the view lifecycle lets the presenter follow the view's lifecycle events.
        viewLifecycleOwner.addObserver(quataToWebViewPresenter3);
      } else {
        Intrinsics.throwUninitializedPropertyAccessException("quataToWebViewPresenter");
        throw null;
      }
    }
    QuataToWebViewPresenter quataToWebViewPresenter4 = this.quataToWebViewPresenter;
    if (quataToWebViewPresenter4 != null) {
      ErrorAwareWebViewClient resourceHolder = quataToWebViewPresenter4.resourceHolder;
      Intrinsics.checkNotNull(resourceHolder);
      return resourceHolder;
    }
    Intrinsics.throwUninitializedPropertyAccessException("quataToWebViewPresenter");
    throw null;
  }

  @Override
  public final String getInitialUrl(Bundle bundle) {
    // Reads the URL from the arguments bundle; the Arguments with an empty URL is passed as the
    // default when there are none.
    return KarteUtilsKt.getArgumentsOrDefault(bundle,
        new QuataToWebViewFragment.Companion.Arguments("")).getUrl();
  }
}
