/*
 * Implements one set of navigation callbacks for three kinds of owner, chosen by the constructor
 * through the delegate field. In modes 0 and 1 the code drives the owner's holder directly: a
 * routed request shows the progress view, and a handled, loaded or failed page hides it. In those
 * modes target holds a lazily built lookup that lets some requests skip the progress view. Mode 2
 * posts show, reload and hide tasks on the presenter's mainThreadHandler, replacing any task of
 * the same kind that is still queued. It forwards the remaining callbacks to the
 * NavigationListener kept in target. In modes 0 and 1 a null holder turns the view work into a
 * no-op, while mode 2 throws if mainThreadHandler is unset.
 */
package app.page.source;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import app.analytics3.AppLogger;
import app.common.WebUrls;
import app.config.patterns.ExternalPage;
import app.config.patterns.NavigationListener;
import app.config.patterns.NetworkErrorPage;
import app.config.patterns.PageType;
import app.config.patterns.RoPageHost;
import app.config.patterns.StopLoadingRunnable;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import app.request.RegexPattern;
import app.ro.list.MessageListFactory;
import app.ro.list.WebViewCallbackPresenter;
import app.tracking2.TrackingConstants;
import app.webview3.WebViewHolder;

import java.util.Set;

import jp.co.solnevan.rikunabinext.presentation.presenter.ro.RoWebViewPresenter;

public final class RoWebViewClientDelegate implements NavigationListener {
  /**
   * Mode fixed by the constructor: 0 for an RoWebViewController owner, 1 for a
   * WebViewCallbackPresenter, 2 for an RoWebViewPresenter. Every method switches on it, and any
   * value other than 0 or 1 takes the default branch.
   */
  public final int delegate;
  public final RoPageHost owner;
  /**
   * Its type depends on the mode: a Lazy yielding a RegexPattern in mode 0, a Lazy yielding a Set
   * in mode 1, and a possibly null NavigationListener in mode 2. Methods cast it by mode, so it
   * must match delegate.
   */
  public Object target;

  public RoWebViewClientDelegate(RoWebViewController roWebViewController) {
    this.delegate = 0;
    this.owner = roWebViewController;
    // Lazy, so the pattern is built only when onRequestRouted first needs it.
    this.target = LazyKt.lazy(PageUrlSupplier.INSTANCE);
  }

  public RoWebViewClientDelegate(WebViewCallbackPresenter webViewCallbackPresenter) {
    this.delegate = 1;
    this.owner = webViewCallbackPresenter;
    // The set is likewise built on the first lookup in onRequestRouted.
    this.target = LazyKt.lazy(MessageListFactory.INSTANCE);
  }

  public RoWebViewClientDelegate(RoWebViewPresenter roWebViewPresenter, NavigationListener navigationListener) {
    this.delegate = 2;
    this.owner = roWebViewPresenter;
    // A null listener is allowed: forwarded calls then do nothing and the boolean queries answer
    // false.
    this.target = navigationListener;
  }

  @Override
  public final boolean shouldHandleRequest(WebResourceRequest webResourceRequest) {
    // Only mode 2 lets a listener claim a request; modes 0 and 1 never do.
    switch (this.delegate) {
      case 0:
        return false;
      case 1:
        return false;
      default:
        NavigationListener navigationListener = (NavigationListener) this.target;
        return navigationListener != null ? navigationListener.shouldHandleRequest(webResourceRequest) : false;
    }
  }

  @Override
  public final void onExternalUrl(Uri uri) {
    // Modes 0 and 1 ignore external URLs.
    switch (this.delegate) {
      case 0:
        return;
      case 1:
        return;
      default:
        RoWebViewPresenter roWebViewPresenter = (RoWebViewPresenter) this.owner;
        // A show task still queued from an earlier call is removed first, so if two URLs arrive
        // before the handler runs, only the task for the second one runs.
        Runnable runnable = roWebViewPresenter.pendingShowTask;
        if (runnable != null) {
          Handler handler = roWebViewPresenter.mainThreadHandler;
          if (handler != null) {
            handler.removeCallbacks(runnable);
          } else {
            Intrinsics.throwUninitializedPropertyAccessException("mainThreadHandler");
            throw null;
          }
        }
        com.google.firebase.crashlytics.internal.common.WebViewClientRunnable showTask =
            new com.google.firebase.crashlytics.internal.common.WebViewClientRunnable(roWebViewPresenter, this, uri, 7);
        // Saved before posting so the next call can find and cancel it.
        roWebViewPresenter.pendingShowTask = showTask;
        Handler handler2 = roWebViewPresenter.mainThreadHandler;
        if (handler2 != null) {
          handler2.post(showTask);
        } else {
          Intrinsics.throwUninitializedPropertyAccessException("mainThreadHandler");
          throw null;
        }
    }
  }

  @Override
  public final boolean shouldHandlePage(PageType pageType) {
    // Mode 0 accepts every page. Mode 1 rejects only an ExternalPage whose URL
    // WebUrls.isExternalUrl flags, so an ExternalPage with an unflagged URL is still handled. Mode
    // 2 asks the listener and answers false when there is none.
    switch (this.delegate) {
      case 0:
        Intrinsics.checkNotNullParameter(pageType, "pageType");
        return true;
      case 1:
        Intrinsics.checkNotNullParameter(pageType, "pageType");
        if ((pageType instanceof ExternalPage) && WebUrls.isExternalUrl(pageType.getUrl())) {
          return false;
        }
        return true;
      default:
        Intrinsics.checkNotNullParameter(pageType, "pageType");
        NavigationListener navigationListener = (NavigationListener) this.target;
        return navigationListener != null ? navigationListener.shouldHandlePage(pageType) : false;
    }
  }

  @Override
  public final void onRequestRouted(WebResourceRequest webResourceRequest, boolean isMainFrame) {
    switch (this.delegate) {
      case 0: {
        RoWebViewController roWebViewController = (RoWebViewController) this.owner;
        if (roWebViewController.holder != null) {
          Uri url;
          String lastPathSegment;
          // In mode 0, a request with no URL or no last path segment leaves the progress view as
          // it is.
          if (webResourceRequest != null && (url = webResourceRequest.getUrl()) != null) {
            lastPathSegment = url.getLastPathSegment();
          } else {
            lastPathSegment = null;
          }
          // The progress view is shown only for segments the pattern does not match. For a URL
          // ending in /foo, foo is tested, and a match leaves the progress view unchanged.
          if (lastPathSegment != null && !((RegexPattern) ((Lazy) this.target).getValue()).matches(lastPathSegment)) {
            WebViewHolder webViewHolder = roWebViewController.holder;
            if (webViewHolder == null) {
              Intrinsics.throwUninitializedPropertyAccessException("holder");
              throw null;
            }
            // 0 is View.VISIBLE and 8 is View.GONE throughout.
            webViewHolder.progress.setVisibility(0);
          }
        }
        return;
      }
      case 1: {
        WebViewCallbackPresenter webViewCallbackPresenter = (WebViewCallbackPresenter) this.owner;
        // Unlike mode 0, a missing request, URL or segment still shows the progress view. Only a
        // segment found in the set skips it; for example, a URL ending in /x is skipped exactly
        // when the set contains x.
        if (webViewCallbackPresenter.holder != null) {
          if (webResourceRequest != null) {
            Uri url = webResourceRequest.getUrl();
            if (url != null) {
              String lastPathSegment = url.getLastPathSegment();
              if (lastPathSegment != null && ((Set<?>) ((Lazy) this.target).getValue()).contains(lastPathSegment)) {
                return;
              }
            }
          }
          WebViewHolder webViewHolder = webViewCallbackPresenter.holder;
          if (webViewHolder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("holder");
            throw null;
          }
          webViewHolder.progress.setVisibility(0);
        }
        return;
      }
      default: {
        RoWebViewPresenter roWebViewPresenter = (RoWebViewPresenter) this.owner;
        // Same replace-then-post pattern as onExternalUrl, here with pendingReloadTask, so only
        // the task for the latest routed request stays queued.
        Runnable runnable = roWebViewPresenter.pendingReloadTask;
        if (runnable != null) {
          Handler handler = roWebViewPresenter.mainThreadHandler;
          if (handler != null) {
            handler.removeCallbacks(runnable);
          } else {
            Intrinsics.throwUninitializedPropertyAccessException("mainThreadHandler");
            throw null;
          }
        }
        StopLoadingRunnable stopLoadingRunnable = new StopLoadingRunnable(roWebViewPresenter, this, webResourceRequest, isMainFrame);
        roWebViewPresenter.pendingReloadTask = stopLoadingRunnable;
        Handler handler2 = roWebViewPresenter.mainThreadHandler;
        if (handler2 != null) {
          handler2.post(stopLoadingRunnable);
        } else {
          Intrinsics.throwUninitializedPropertyAccessException("mainThreadHandler");
          throw null;
        }
      }
    }
  }

  @Override
  public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
    // Only mode 2 reacts to a page start, by forwarding it to the listener.
    switch (this.delegate) {
      case 0:
        return;
      case 1:
        return;
      default:
        NavigationListener navigationListener = (NavigationListener) this.target;
        if (navigationListener != null) {
          navigationListener.onPageStarted(webView, url, favicon);
        }
    }
  }

  @Override
  public final void onFormResubmit(WebView webView, Message dontResend, Message resend) {
    // Only mode 2 handles form resubmission, by passing both messages to the listener.
    switch (this.delegate) {
      case 0:
        return;
      case 1:
        return;
      default:
        NavigationListener navigationListener = (NavigationListener) this.target;
        if (navigationListener != null) {
          navigationListener.onFormResubmit(webView, dontResend, resend);
        }
    }
  }

  @Override
  public final void onPageHandled(PageType pageType) {
    switch (this.delegate) {
      case 0: {
        Intrinsics.checkNotNullParameter(pageType, "pageType");
        RoWebViewController roWebViewController = (RoWebViewController) this.owner;
        WebViewHolder webViewHolder = roWebViewController.holder;
        if (webViewHolder != null) {
          webViewHolder.progress.setVisibility(8);
          WebViewHolder webViewHolder2 = roWebViewController.holder;
          if (webViewHolder2 != null) {
            webViewHolder2.webView.setVisibility(0);
            // State is reset before the new page type is reported, so the listener receives the
            // type after its state has been cleared.
            roWebViewController.resetState();
            roWebViewController.onPageTypeChanged(pageType);
            return;
          }
          Intrinsics.throwUninitializedPropertyAccessException("holder");
          throw null;
        }
        return;
      }
      case 1: {
        Intrinsics.checkNotNullParameter(pageType, "pageType");
        WebViewCallbackPresenter webViewCallbackPresenter = (WebViewCallbackPresenter) this.owner;
        // Mode 1 hides the progress view but leaves the WebView's visibility unchanged before
        // reporting the page.
        WebViewHolder webViewHolder = webViewCallbackPresenter.holder;
        if (webViewHolder != null) {
          webViewHolder.progress.setVisibility(8);
          webViewCallbackPresenter.onPageNavigate(pageType);
        }
        return;
      }
      default: {
        Intrinsics.checkNotNullParameter(pageType, "pageType");
        RoWebViewPresenter roWebViewPresenter = (RoWebViewPresenter) this.owner;
        // The same replace-then-post pattern again, with pendingHideTask.
        Runnable runnable = roWebViewPresenter.pendingHideTask;
        if (runnable != null) {
          Handler handler = roWebViewPresenter.mainThreadHandler;
          if (handler != null) {
            handler.removeCallbacks(runnable);
          } else {
            Intrinsics.throwUninitializedPropertyAccessException("mainThreadHandler");
            throw null;
          }
        }
        com.google.firebase.crashlytics.internal.common.WebViewClientRunnable hideTask =
            new com.google.firebase.crashlytics.internal.common.WebViewClientRunnable(roWebViewPresenter, this, pageType, 8);
        roWebViewPresenter.pendingHideTask = hideTask;
        Handler handler2 = roWebViewPresenter.mainThreadHandler;
        if (handler2 != null) {
          handler2.post(hideTask);
        } else {
          Intrinsics.throwUninitializedPropertyAccessException("mainThreadHandler");
          throw null;
        }
      }
    }
  }

  @Override
  public final void onPageLoaded(WebView webView, String url) {
    switch (this.delegate) {
      case 0: {
        RoWebViewController roWebViewController = (RoWebViewController) this.owner;
        WebViewHolder webViewHolder = roWebViewController.holder;
        if (webViewHolder != null) {
          webViewHolder.progress.setVisibility(8);
          WebViewHolder webViewHolder2 = roWebViewController.holder;
          if (webViewHolder2 != null) {
            webViewHolder2.webView.setVisibility(0);
            // Mode 0 hides the progress view, reveals the WebView and reports the loaded URL to
            // the controller.
            roWebViewController.onUrlLoaded(url);
            return;
          }
          Intrinsics.throwUninitializedPropertyAccessException("holder");
          throw null;
        }
        return;
      }
      case 1: {
        WebViewCallbackPresenter webViewCallbackPresenter = (WebViewCallbackPresenter) this.owner;
        WebViewHolder webViewHolder = webViewCallbackPresenter.holder;
        if (webViewHolder != null) {
          webViewHolder.progress.setVisibility(8);
          webViewHolder.webView.setVisibility(0);
          // Mode 1 calls onRetry and then showToast with the loaded URL, in that order.
          webViewCallbackPresenter.onRetry();
          webViewCallbackPresenter.showToast(url);
        }
        return;
      }
      default: {
        // The URL is logged under WEBVIEW_URL even when no listener is set.
        AppLogger.put(TrackingConstants.WEBVIEW_URL, url);
        NavigationListener navigationListener = (NavigationListener) this.target;
        if (navigationListener != null) {
          navigationListener.onPageLoaded(webView, url);
        }
      }
    }
  }

  @Override
  public final void onErrorPage(NetworkErrorPage networkErrorPage) {
    switch (this.delegate) {
      case 0: {
        RoWebViewController roWebViewController = (RoWebViewController) this.owner;
        WebViewHolder webViewHolder = roWebViewController.holder;
        // Modes 0 and 1 hide both the progress view and the WebView, leaving the error to its
        // receiver: the controller's listener in mode 0, the presenter's callbacks in mode 1.
        if (webViewHolder != null) {
          webViewHolder.progress.setVisibility(8);
          WebViewHolder webViewHolder2 = roWebViewController.holder;
          if (webViewHolder2 != null) {
            webViewHolder2.webView.setVisibility(8);
            roWebViewController.listener.onErrorReceived(networkErrorPage);
            return;
          }
          Intrinsics.throwUninitializedPropertyAccessException("holder");
          throw null;
        }
        return;
      }
      case 1: {
        WebViewCallbackPresenter webViewCallbackPresenter = (WebViewCallbackPresenter) this.owner;
        WebViewHolder webViewHolder = webViewCallbackPresenter.holder;
        if (webViewHolder != null) {
          webViewHolder.progress.setVisibility(8);
          webViewHolder.webView.setVisibility(8);
          webViewCallbackPresenter.callbacks.showError(networkErrorPage);
        }
        return;
      }
      default: {
        // Mode 2 only forwards the error and changes no views itself.
        NavigationListener navigationListener = (NavigationListener) this.target;
        if (navigationListener != null) {
          navigationListener.onErrorPage(networkErrorPage);
        }
      }
    }
  }
}
