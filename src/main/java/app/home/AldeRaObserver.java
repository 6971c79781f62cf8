package app.home;

import androidx.lifecycle.Observer;

import app.notify.ImageTask;
import app.util.dispatch.AldeRaState;
import app.util.dispatch.EmptyEntryFragment;
import app.util.dispatch.LoadingEntryFragment;
import app.util.dispatch.ParamEntryFragment;
import app.util.dispatch.RoMediationViewModel;

/**
 * Reacts to what the alert dialog posts on RoMediationViewModel for the home alert step (kind 0 is
 * the only kind). EmptyEntryFragment: the dialog's contents are ready; outside the step this
 * releases the runner's extra count. ParamEntryFragment: an action ran (enabled when it went
 * through); the dialog goes and a running step moves on or stops. LoadingEntryFragment: the dialog
 * was dismissed; the load is given up and a running step stops. SuccessEntryFragment (another
 * screen is about to open) needs nothing here. Each value is handled once: it is replaced by null,
 * which is ignored.
 */
public final class AldeRaObserver implements Observer<AldeRaState> {
    public final int kind;
    public final AldeRaPresenter presenter;
    public final RoMediationViewModel viewModel;

    public AldeRaObserver(int kind, AldeRaPresenter presenter, RoMediationViewModel viewModel) {
        this.kind = kind;
        this.presenter = presenter;
        this.viewModel = viewModel;
    }

    @Override
    public void onChanged(AldeRaState state) {
        if (state == null) {
            return;
        }
        AldeRaPresenter presenter = this.presenter;
        // State 3 is a step whose start() has run and which has not finished yet.
        if (state instanceof EmptyEntryFragment && presenter.state != 3) {
            ImageTask runner = presenter.taskRunner;
            if (runner != null) {
                runner.signal();
            }
        }
        if (state instanceof ParamEntryFragment) {
            boolean invoked = ((ParamEntryFragment) state).enabled;
            presenter.dismissDialog();
            if (presenter.state == 3) {
                if (invoked) {
                    presenter.complete();
                } else {
                    presenter.finish(false);
                }
            }
        }
        if (state instanceof LoadingEntryFragment) {
            // The dialog is already going away, so it is only forgotten.
            presenter.alertDialog = null;
            if (!presenter.suspended) {
                presenter.reset2();
            }
            if (presenter.state == 3) {
                presenter.finish(false);
            }
        }
        viewModel.resultLiveData.setValue(null);
    }
}
