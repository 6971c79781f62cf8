package errorpage;

import android.view.View;

import app.itv.IdleState;
import app.itv.ModalViewModel;
import jp.co.solnevan.rikunabinext.data.entity.api.Error;
import jp.co.solnevan.rikunabinext.data.store.api.ApiErrorType;
import webview.EldeRaSupportHolder;
import webview.PageActionListener;

/**
 * Presenter of the career change support dialog: shows the state of its task (idle, a message
 * page to open, or an error) on the dialog's views and hands the dialog's actions to the listener.
 * holder and modalViewModel are set by the dialog once its view and view model exist.
 */
public final class ErrorPageListener {
    public final PageActionListener listener;
    public Object holder;
    public Object modalViewModel;

    public ErrorPageListener(PageActionListener listener) {
        this.listener = listener;
    }

    /** The task has ended or not started: the progress bar is hidden. */
    public final void onIdle() {
        hideProgress();
    }

    /** The task answered with a page to open. */
    public final void onMessage(String message) {
        hideProgress();
        listener.showMessage(message);
    }

    /** The task failed with the given error. */
    public final void onError(ApiErrorType errorType, Error error) {
        hideProgress();
        listener.onLoadFailed(errorType, error);
    }

    /** Puts the view model back to idle, so that an answer already shown is not shown again. */
    public final void reset() {
        ModalViewModel viewModel = (ModalViewModel) modalViewModel;
        if (viewModel != null) {
            viewModel.liveData.setValue(new IdleState());
        }
    }

    public final void openUrl(String url) {
        listener.openUrl(url);
    }

    public final void onClose() {
        listener.onClose();
    }

    public final void onRetry() {
        listener.onRetry();
    }

    private void hideProgress() {
        EldeRaSupportHolder viewHolder = (EldeRaSupportHolder) holder;
        if (viewHolder != null) {
            viewHolder.progressBar.setVisibility(View.GONE);
        }
    }
}
