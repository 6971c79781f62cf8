/*
 * Serves as one LiveData observer class for two uses chosen by typeName. The first handles alert
 * events that drive the presenter's task runner and dialogs. The second hands WorkInfo updates to
 * a handler together with the context.
 */
package app.home;

import android.content.Context;

import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import app.alert.AlertEvent;
import app.alert.AlertEventSource;
import app.alert.CompletedEvent;
import app.alert.IdleEvent;
import app.alert.ProgressEvent;
import app.alert.RestartEvent;
import app.notify.ImageTask;
import app.util.CollectionUtils;
import calvizo.sds.R2AbtestHandler;

/**
 * typeName 0 expects first to be a AldeRaPresenter and second an AlertEventSource. Any other
 * value expects a Context and receives WorkInfo values.
 */
public final class LiveDataObserver implements Observer {

    public final int typeName;

    public final Object first;

    public final Object second;

    public LiveDataObserver(int t1, Object t2, Object t3) {
        this.typeName = t1;
        this.first = t2;
        this.second = t3;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.typeName) {
            case 0:
                AldeRaPresenter presenter = (AldeRaPresenter) this.first;
                AlertEventSource source = (AlertEventSource) this.second;
                AlertEvent event = (AlertEvent) obj;
                if (event != null) {
                    // Progress signals the runner only when rextFlg is false; the event checks
                    // below are separate ifs, each testing its own event type.
                    if (event instanceof ProgressEvent && !presenter.rextFlg) {
                        ImageTask tracker = presenter.taskRunner;
                        if (tracker != null) {
                            tracker.signal();
                        }
                    }
                    if (event instanceof CompletedEvent) {
                        CompletedEvent completed = (CompletedEvent) event;
                        // The dialog is dismissed first; with rextFlg set, a successful completion
                        // restores the dialog and a failed one shows the error dialog instead.
                        presenter.dismissDialog();
                        if (presenter.rextFlg) {
                            if (!completed.failed) {
                                presenter.restoreDialog();
                            } else {
                                presenter.showErrorDialog();
                            }
                        }
                    }
                    if (event instanceof RestartEvent) {
                        // A restart drops the loading dialog reference and re-runs init unless the
                        // presenter is suspended.
                        if (presenter.loadingDialog != null) {
                            presenter.loadingDialog = null;
                        }
                        if (!presenter.suspended) {
                            presenter.init();
                        }
                        presenter.dismissDialog();
                        if (presenter.rextFlg) {
                            presenter.restoreDialog();
                        }
                    }
                    // Consume the event so it is not handled again
                    if (!(event instanceof IdleEvent)) {
                        // Setting IdleEvent notifies observers again with an IdleEvent, which
                        // matches none of the checks above and is not reset, so the chain stops
                        // there; a null value is ignored entirely.
                        source.event.setValue(IdleEvent.INSTANCE);
                    }
                }
                return;

            default:
                Context context = (Context) this.first;
                // The second value is passed to CollectionUtils.verify before the WorkInfo is
                // handed on.
                CollectionUtils.verify(this.second);
                R2AbtestHandler.a(context, (WorkInfo) obj);
                return;
        }
    }
}
