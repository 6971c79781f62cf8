/*
 * Shows at most one suppression dialog at a time through the host's fragment manager, choosing its
 * type from suppressionMode, and hides it again on request. attachTo must be called for the pause
 * flag to follow the activity and to start observing the activity-scoped StateViewModel state.
 * toggleDialog checks that suppression is enabled before switching the dialog; FragmentHost calls
 * go straight to host.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.callbacks.CallbackDispatcher;
import app.callbacks.SwitchCallback;

import home.notification.ObserverWrapper;

import app.fragment.DallavioSuppressionDialogFragment;
import app.fragment.DallavioDialogType;

import kotlin.jvm.internal.Intrinsics;

import app.webview2.StateViewModel;
import app.webview2.FragmentHost;
import app.webview2.SuppressionMode;
import app.webview2.WebAction;

public final class DallavioSuppressionDialogPresenter implements FragmentHost, LifecycleObserver {

    public final FragmentHost host;
    public SuppressionMode suppressionMode;
    public StateViewModel viewModel;
    /**
     * Follows the activity's pause and resume once attachTo registers this observer; false before
     * that, so showDialog is not blocked.
     */
    public boolean paused;
    /**
     * Set in showDialog and cleared only in dismissDialog; while set, showDialog shows nothing
     * new.
     */
    public DallavioSuppressionDialogFragment dialog;

    public DallavioSuppressionDialogPresenter(SuppressionMode suppressionMode, SwitchCallback callback) {
        this.host = callback;
        this.suppressionMode = suppressionMode;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void onPauseActivity() {
        paused = true;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void onResumeActivity() {
        paused = false;
    }

    public void attachTo(FragmentActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Registered before observing so the pause flag is tracked from the start.
        activity.getLifecycle().addObserver(this);
        // ViewModelProvider on the activity returns the same StateViewModel to everything else
        // scoped to that activity.
        ViewModel viewModel = new ViewModelProvider(activity).get(StateViewModel.class);
        Intrinsics.checkNotNullExpressionValue(viewModel, "get(...)");
        StateViewModel stateViewModel = this.viewModel = (StateViewModel) viewModel;
        CallbackDispatcher listener = new CallbackDispatcher(this, 22);
        // With the activity as owner, state is delivered only while the activity is at least
        // started.
        stateViewModel.state.observe(activity, new ObserverWrapper(4, listener));
    }

    @Override
    public FragmentManager getFragmentManager() {
        return host.getFragmentManager();
    }

    /**
     * Returns without showing when paused, when the host has no fragment manager, when a dialog is
     * already held, or when the mode's ordinal is outside 1 to 4.
     */
    public void showDialog() {
        if (paused) return;
        FragmentManager manager = host.getFragmentManager();
        if (manager == null) return;
        if (dialog != null) return;
        int i = DallavioSuppressionDialogFragment.defaultCode;
        DallavioDialogType type;
        switch (suppressionMode.ordinal()) {
            case 1:
                type = DallavioDialogType.REGISTER_MEMBER;
                break;
            case 2:
                type = DallavioDialogType.REGISTER_PO;
                break;
            case 3:
                type = DallavioDialogType.ON_BOARDING;
                break;
            case 4:
                type = DallavioDialogType.LOGIN;
                break;
            default:
                return;
        }
        DallavioSuppressionDialogFragment fragment = new DallavioSuppressionDialogFragment();
        Bundle bundle = new Bundle();
        // The type travels in the fragment's arguments, which Android keeps when it re-creates the
        // fragment.
        bundle.putSerializable("dialogType@DallavioSuppressionDialogFragment", type);
        fragment.setArguments(bundle);
        // Held before show so a second call finds it and returns.
        dialog = fragment;
        fragment.show(manager, "DALLAVIO_SUPPRESSION_DIALOG");
    }

    /**
     * Returns whether a dialog was showing (and is now dismissed).
     */
    public boolean dismissDialog() {
        DallavioSuppressionDialogFragment fragment = dialog;
        if (fragment != null) fragment.dismiss();
        dialog = null;
        return fragment != null;
    }

    @Override
    public void addListener(WebAction listener) {
        host.addListener(listener);
    }

    /**
     * Returns false only when suppression is disabled. Otherwise it returns true even if
     * showDialog bailed out, for example while paused.
     */
    public boolean toggleDialog() {
        if (!isSuppressionEnabled()) return false;
        if (dialog != null) dismissDialog();
        else showDialog();
        return true;
    }

    public boolean isSuppressionEnabled() {
        return suppressionMode != SuppressionMode.DISABLE;
    }
}
