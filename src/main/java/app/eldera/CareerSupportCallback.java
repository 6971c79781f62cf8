/*
 * Passes page actions from the career-support dialog back to that dialog. EldeRaSupportDialog
 * builds its ErrorPageListener presenter around this listener, and each callback works on the
 * dialog it was built with: its presenter (holder, modalViewModel, reset) and its
 * callbackPresenter event model. The callbacks track the page, reset the presenter, post
 * navigation events to the parent, start a retry task or show an error toast.
 */
package app.eldera;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.entity.api.Error;
import jp.co.solnevan.rikunabinext.data.store.api.ApiErrorType;
import jp.co.solnevan.rikunabinext.data.entity.api.api_1230.EldeRaSupportServiceApplyResponse;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiBadRequest;

import kotlin.jvm.internal.Intrinsics;
import app.itv.ItvReservationHandler;
import app.itv.ModalViewModel;
import app.lifecycle.EldeRaTask;
import app.lifecycle.TaskBase;
import app.tracking2.Gui3rdDialogEvents;
import app.tracking2.TrackingEvents;
import webview.EldeRaSupportHolder;
import webview.PageActionListener;
import app.webview2.DismissEvent;
import app.webview2.ReloadEvent;
import app.webview2.StartBrowserEvent;
import app.webview2.StartWebViewEvent;

import calvizo.core.util.ToastUtil;

public final class CareerSupportCallback implements PageActionListener {
    /**
     * The dialog whose presenter and callbackPresenter every callback reads. It is fixed at
     * construction and is held for as long as this listener lives.
     */
    public final EldeRaSupportDialog fragment;

    public CareerSupportCallback(EldeRaSupportDialog fragment) {
        this.fragment = fragment;
    }

    @Override // webview.PageActionListener
    public final void onRetry() {
        EldeRaSupportDialog eldeRaSupportDialog = this.fragment;
        // A detached dialog has no context. In that case the retry shows no progress and starts no
        // task.
        if (eldeRaSupportDialog.getContext() == null) {
            return;
        }
        EldeRaSupportHolder eldeRaSupportHolder = (EldeRaSupportHolder) eldeRaSupportDialog.presenter.holder;
        if (eldeRaSupportHolder != null) {
            // A visibility of 0 is View.VISIBLE, so the progress bar appears before the retry task
            // is started.
            eldeRaSupportHolder.progressBar.setVisibility(0);
        } else {
            // The holder is set only in the dialog's onViewCreated, so a retry that arrives before
            // then throws here.
            Intrinsics.throwUninitializedPropertyAccessException("viewHolder");
            throw null;
        }
        ModalViewModel modalViewModel = (ModalViewModel) eldeRaSupportDialog.presenter.modalViewModel;
        // A retry is skipped while disposable is set, so a second tap before it is cleared starts
        // no second task.
        if (modalViewModel != null && modalViewModel.disposable == null) {
            Context applicationContext = modalViewModel.getApplication().getApplicationContext();
            if (applicationContext != null) {
                EldeRaTask task = new EldeRaTask(applicationContext, 0);
                // The task is stored before it starts, so the disposable check above already sees
                // it on the next call.
                modalViewModel.disposable = task;
                // Both handlers bind the same task and view model, in opposite argument order.
                TaskBase.start(task, new ItvReservationHandler(task, modalViewModel), new ItvReservationHandler(modalViewModel, task));
            }
        }
    }

    @Override // webview.PageActionListener
    public final void onCancel() {
        EldeRaSupportDialog eldeRaSupportDialog = this.fragment;
        // A null URL makes trackPageUrl fall into its catch, so cancelling always records the
        // agree event.
        EldeRaSupportDialog.trackPageUrl(eldeRaSupportDialog, null);
        eldeRaSupportDialog.presenter.reset();
        // The presenter is reset before the parent is told to dismiss the dialog.
        eldeRaSupportDialog.callbackPresenter.postEvent(DismissEvent.INSTANCE);
    }

    @Override // webview.PageActionListener
    public final void onClose() {
        EldeRaSupportDialog eldeRaSupportDialog = this.fragment;
        Context context = eldeRaSupportDialog.getContext();
        if (context == null) {
            return;
        }
        TrackingEvents.sendEvent(context, Gui3rdDialogEvents.gui3rdAtClose);
        // Unlike the other callbacks, this one writes ReloadEvent straight into events rather than
        // through postEvent.
        eldeRaSupportDialog.callbackPresenter.events.setValue(ReloadEvent.INSTANCE);
    }

    @Override // webview.PageActionListener
    public final void onLoadFailed(ApiErrorType errorType, Error error) {
        EldeRaSupportDialog eldeRaSupportDialog = this.fragment;
        // Tracking runs before the activity check, so a detached dialog still records the agree
        // event but shows no toast.
        EldeRaSupportDialog.trackPageUrl(eldeRaSupportDialog, null);
        FragmentActivity activity = eldeRaSupportDialog.getActivity();
        if (activity == null) {
            return;
        }
        // The presenter is reset only when an activity is present to show the toast.
        eldeRaSupportDialog.presenter.reset();
        // This depends on ApiErrorType declaration order. Ordinal 0 shows sorry_error. Ordinal 1
        // maps the server error to a BadRequestType of the apply API, falling back to SERVER. Any other ordinal
        // shows career_change_support_error. Reordering the enum changes which toast is shown.
        int ordinal = errorType.ordinal();
        if (ordinal == 0) {
            ToastUtil.showToast(activity, eldeRaSupportDialog.getString(R.string.sorry_error));
            return;
        }
        if (ordinal != 1) {
            ToastUtil.showToast(activity, eldeRaSupportDialog.getString(R.string.career_change_support_error));
            return;
        }
        // An error that matches no BadRequestType falls back to SERVER, and that entry's message
        // id picks the toast text.
        EldeRaSupportServiceApplyResponse.BadRequestType errorMessageType = WebApiBadRequest.findBadRequestOrDefault(
                EldeRaSupportServiceApplyResponse.BadRequestType.values(), error, EldeRaSupportServiceApplyResponse.BadRequestType.SERVER);
        ToastUtil.showToast(activity, eldeRaSupportDialog.getString(errorMessageType.getMessageId()));
    }

    @Override // webview.PageActionListener
    public final void openUrl(String url) {
        EldeRaSupportDialog eldeRaSupportDialog = this.fragment;
        // This callback only forwards the URL. It neither tracks nor resets the presenter.
        eldeRaSupportDialog.callbackPresenter.postEvent(new StartBrowserEvent(url));
    }

    @Override // webview.PageActionListener
    public final void showMessage(String message) {
        EldeRaSupportDialog eldeRaSupportDialog = this.fragment;
        // message is treated as a URL here. If its last path segment is cf_s05520.jsp, the
        // toGalvanix event is sent instead of the agree event.
        EldeRaSupportDialog.trackPageUrl(eldeRaSupportDialog, message);
        eldeRaSupportDialog.presenter.reset();
        // StartWebViewEvent is posted before ReloadEvent, so observers receive them in that order.
        eldeRaSupportDialog.callbackPresenter.postEvent(new StartWebViewEvent(message));
        eldeRaSupportDialog.callbackPresenter.postEvent(ReloadEvent.INSTANCE);
    }
}
