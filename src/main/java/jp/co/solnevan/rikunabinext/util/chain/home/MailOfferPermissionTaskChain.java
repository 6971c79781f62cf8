/*
 * Ties the mail and offer permission view models to a fragment's view lifecycle and tears down
 * their work when that view pauses. attach() gets both models from fragment-scoped providers and
 * observes each stateLiveData through a MailOfferPermissionObserver bound to this task. After that
 * it registers this object on the view lifecycle. On pause, hideOffers() cancels the mail task,
 * disposes the offer subscription, hides the holder's buttons, removes any queued hide runnable
 * and completes the group.
 */
package jp.co.solnevan.rikunabinext.util.chain.home;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.eldera.HomeDialogHost;
import app.connection.ConnectionViewModel;
import app.fragment.MemberBaseFragment;
import app.home.BaseTask;
import app.home.HolderHideTask;
import app.home.MailOfferPermissionObserver;
import app.home.TaskDelegate;
import app.home.TaskFactory;
import home.notification.MailPermissionViewModel;
import home.notification.ObserverWrapper;
import home.notification.ResultCallbackWrapper;
import app.webview2.ButtonViewHolder;

/**
 * Holds the mail and offer permission view models for the home screen. start() completes at once,
 * and the observers added in attach() react to view-model state.
 */
public final class MailOfferPermissionTaskChain extends BaseTask implements DefaultLifecycleObserver, TaskFactory, TaskDelegate {

    /**
     * Receives the showNetworkError calls this task forwards.
     */
    public final TaskDelegate delegate;
    /**
     * attach() leaves this unset. hideOffers() reads its three buttons without a null check, so it
     * must hold a view holder by the time the view lifecycle pauses.
     */
    public ButtonViewHolder holder;

    /**
     * Bound to the main looper. removeCallbacks in hideOffers() only affects runnables posted to
     * this same handler.
     */
    public final Handler mainHandler;
    public MemberBaseFragment hostFragment;
    public MailPermissionViewModel mailPermissionUseCase;
    public ConnectionViewModel offerPermissionUseCase;
    /**
     * A hide runnable that may be queued on mainHandler. hideOffers() removes it and clears the
     * field.
     */
    public HolderHideTask pendingHideRunnable;

    public MailOfferPermissionTaskChain(HomeDialogHost taskDelegate) {
        this.delegate = taskDelegate;
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
	public final BaseTask attach(MemberBaseFragment fragment) {
        Activity activity;
        Application application;
        // Returns without touching any field when the fragment, its activity or the Application is
        // missing, because the factory below needs the Application.
        if (fragment == null || (activity = fragment.getActivity()) == null || (application = activity.getApplication()) == null) {
            return this;
        }
        this.hostFragment = fragment;

        // The provider is scoped to the fragment, so repeated attach() calls on the same fragment
        // get the same view model instance.
        ViewModelProvider viewModelProvider = new ViewModelProvider(fragment, new ViewModelProvider.AndroidViewModelFactory(application));

        ViewModel viewModelViewModel = viewModelProvider.get(MailPermissionViewModel.class);
        MailPermissionViewModel mailPermissionViewModel = (MailPermissionViewModel) viewModelViewModel;
        this.mailPermissionUseCase = mailPermissionViewModel;
        MailOfferPermissionObserver m = new MailOfferPermissionObserver(this, 0);
        // Observed with the view lifecycle owner, so updates stop when the fragment's view is
        // destroyed.
        mailPermissionViewModel.stateLiveData.observe(fragment.getViewLifecycleOwner(), new ObserverWrapper(0, new ResultCallbackWrapper(0, m)));

        ViewModelProvider viewModelProvider2 = new ViewModelProvider(fragment, new ViewModelProvider.AndroidViewModelFactory(application));
        ViewModel viewModelViewModel2 = viewModelProvider2.get(ConnectionViewModel.class);
        ConnectionViewModel connectionViewModel = (ConnectionViewModel) viewModelViewModel2;
        this.offerPermissionUseCase = connectionViewModel;
        MailOfferPermissionObserver m2 = new MailOfferPermissionObserver(this, 1);
        // Same wiring as the mail view model above, with a separate observer bound to this task.
        connectionViewModel.stateLiveData.observe(fragment.getViewLifecycleOwner(), new ObserverWrapper(3, new ResultCallbackWrapper(3, m2)));

        // Added after both view models are stored, so hideOffers() can reach them when the view
        // pauses.
        fragment.getViewLifecycleOwner().getLifecycle().addObserver(this);
        return this;
    }

    @Override
	public final void showNetworkError() {
        // Passes the call straight to the host given to the constructor.
        this.delegate.showNetworkError();
    }

    @Override
	public final void start() {
        // Completes at once. The observers registered in attach() stay active after this.
        complete();
    }

    @Override
	public final void prepare() {
        // Only the fragment reference is dropped. The view models, holder, handler and observers
        // stay in place.
        this.hostFragment = null;
    }

    /**
     * Expects attach() to have set both view models and the holder. It cancels pending work, hides
     * all three buttons, drops any queued hide and then ends the group.
     */
    public final void hideOffers() {
        MailPermissionViewModel mailSubscriptionTask = this.mailPermissionUseCase;
        // The mail task may be absent, so it is cancelled only when present. The field is cleared
        // either way.
        if (mailSubscriptionTask.task != null) {
            mailSubscriptionTask.task.cancel();
        }
        mailSubscriptionTask.task = null;
        ConnectionViewModel offerSubscriptionTask = this.offerPermissionUseCase;
        // The offer side has its own cleanup method instead of a task field.
        offerSubscriptionTask.disposeSubscription();
        ButtonViewHolder buttonViewHolder = this.holder;
        // 8 is View.GONE, so the buttons also stop taking layout space.
        buttonViewHolder.registerButton.setVisibility(8);
        buttonViewHolder.loginButton.setVisibility(8);
        buttonViewHolder.skipButton.setVisibility(8);
        HolderHideTask holderRunnable = this.pendingHideRunnable;
        // Removing the runnable keeps a queued hide from running after this teardown.
        if (holderRunnable != null) {
            this.mainHandler.removeCallbacks(holderRunnable);
            this.pendingHideRunnable = null;
        }
        // Runs after all cleanup. Because onPause calls hideOffers(), every pause of the view ends
        // the group.
        completeGroup();
    }

    @Override
	public final void onPause(LifecycleOwner lifecycleOwner) {
        // Triggered by the view lifecycle, the only lifecycle attach() registers this observer on.
        hideOffers();
    }
}
