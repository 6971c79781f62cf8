/*
 * Shows the resume update dialog. The layout is inflated, the window is set up on each start, and
 * a click on the settings view is routed through a ClickDispatcher while the dialog cannot be
 * cancelled.
 */
package app.dallavio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.analytics3.AppLogger;
import app.eldera.ClickDispatcher;
import kotlin.jvm.internal.Intrinsics;
import app.menu.resume.CloseCallbackPresenter;
import provider.NotificationSettingsView;

import jp.co.solnevan.rikunabinext.R;

public final class ResumeUpdateDialogFragment extends DialogFragment {

    /**
     * Taken from the activity's ViewModelProvider, so it is the same CloseCallbackPresenter
     * instance that the activity and its other fragments get.
     */
    public CloseCallbackPresenter viewModel;

    public static final int flags = 0;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.dialog_resume_update, container, false);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Runs on every start, so the window settings are reapplied each time the dialog becomes
        // visible again.
        AppLogger.setupDialogWindow(this, getDialog());
    }

    @Override
    public final void onViewCreated(View v, Bundle b) {
        Intrinsics.checkNotNullParameter(v, "view");
        super.onViewCreated(v, b);
        FragmentActivity activity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");

        ViewModel viewM = new ViewModelProvider(activity).get(CloseCallbackPresenter.class);
        Intrinsics.checkNotNullExpressionValue(viewM, "get(...)");

        this.viewModel = (CloseCallbackPresenter) viewM;
        NotificationSettingsView settingsView = new NotificationSettingsView(v, 0);
        // The settings view's mView is cast to View and receives the click handler, which is kind
        // 3 of ClickDispatcher bound to this fragment.
        View view = (View) settingsView.mView;
        ClickDispatcher dispatcher = new ClickDispatcher(this, 3);
        view.setOnClickListener(dispatcher);
        // Back presses and taps outside the dialog do not dismiss it.
        setCancelable(false);
    }
}
