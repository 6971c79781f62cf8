package androidx.appcompat.widget;

import android.view.View;

import app.home.AldeRaPresenter;
import app.image.StartupTask;
import app.menu3.FlatMenuFragment;
import jp.co.solnevan.rikunabinext.activity.first.GarnoBexActivity;
import jp.co.solnevan.rikunabinext.activity.start.SplashActivity;
import jp.co.solnevan.rikunabinext.presentation.view.RNNTimePicker;
import webview.RoWebViewController;

/**
 * Runnable posted by a view onto its own UI thread; type 5 takes the follow-login screen on to Home
 * after a login, type 6 lets the start screen act once its splash wait is over, type 7 cancels an API call (run on the
 * call's executor), type 10 hides the menu's progress once it has loaded, type 11 shows Home's know-how page once it
 * has loaded and its script has run, type 12 marks a time picker as initialized once it has been laid out, type 13 opens
 * Home's alert dialog at the bell and loads its lists.
 */
public final class e implements Runnable {

    public final Object target;
    public final int type;

    public e(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void run() {
        switch (type) {
            case 5:
                ((GarnoBexActivity) target).finishGarnoBex();
                break;
            case 6: {
                // The splash wait is over: the start screen acts on the state settled meanwhile.
                SplashActivity splashActivity = (SplashActivity) ((StartupTask) target).target;
                splashActivity.handled.set(false);
                splashActivity.dispatchStartupState();
                break;
            }
            case 7:
                // Off the main thread: the API call that a screen gave up on.
                ((okhttp3.Call) target).cancel();
                break;
            case 10: {
                // The menu has loaded: its progress and the veil behind it go.
                FlatMenuFragment menu = (FlatMenuFragment) target;
                menu.progressView.setVisibility(View.GONE);
                menu.progressBackgroundView.setVisibility(View.GONE);
                break;
            }
            case 11: {
                // The page takes the place of the progress and of any error page, as the other RO pages do once loaded.
                RoWebViewController controller = (RoWebViewController) target;
                controller.holder.progressView.setVisibility(View.GONE);
                controller.holder.webView.setVisibility(View.VISIBLE);
                controller.onRefresh();
                break;
            }
            case 12:
                ((RNNTimePicker) target).initialized = true;
                break;
            case 13: {
                AldeRaPresenter presenter = (AldeRaPresenter) target;
                if (presenter.stopped) {
                    break;
                }
                // An open dialog is kept; only the loading starts again. The loaded lists fill it in.
                if (presenter.alertDialog == null) {
                    presenter.alertDialog = AldeRaPresenter.createDialog(presenter.alertEntity, presenter.host);
                    if (presenter.alertDialog != null && !presenter.host.showDialogIfReady(presenter.alertDialog)) {
                        presenter.dismissDialog();
                    }
                }
                presenter.reloadData();
                break;
            }
            default:
                break;
        }
    }
}
