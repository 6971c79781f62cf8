/*
 * Hosts the career-support consent dialog. onViewCreated builds an ErrorPageListener presenter
 * around a CareerSupportCallback that points back at this dialog. It then attaches a dialog-scoped
 * ModalViewModel whose liveData reaches the presenter, binds the view holder, wires seven
 * clickable views with LinkClickListener ids 0 to 6, and finally looks up the parent's event
 * model. The dialog tracks each creation, schedules an update-date job once per instance state,
 * and posts CloseEvent on each start. trackPageUrl chooses the tracking event for both this dialog
 * and its callback.
 */
package app.eldera;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.service.EldeRaSupportServiceUpdateDateJobService;

import app.analytics3.AppLogger;
import app.callbacks.CallbackDispatcher;
import errorpage.ErrorPageListener;
import kotlin.jvm.internal.Intrinsics;
import app.itv.ModalViewModel;
import home.notification.ObserverWrapper;
import home.notification.ResultCallbackWrapper;
import app.template.PresenterFactory;
import app.tracking2.Gui3rdDialogEvents;
import app.tracking2.TrackingEvents;
import webview.EldeRaSupportHolder;
import webview.LinkClickListener;
import app.webview2.CloseEvent;
import app.webview2.EventViewModel;

public class EldeRaSupportDialog extends DialogFragment {
    /**
     * Created in onViewCreated. CareerSupportCallback later reads its holder and modalViewModel.
     */
    public ErrorPageListener presenter;
    /**
     * Assigned as the last step of onViewCreated, which onStart depends on.
     */
    public EventViewModel callbackPresenter;
    /**
     * Guards the job scheduling. It is kept in the saved state under IS_UPDATED_DATE_KEY, so a
     * recreated dialog does not schedule again.
     */
    public boolean updatedDateShown = false;

    /**
     * Sends toGalvanix only when the last path segment equals cf_s05520.jsp exactly. Any other
     * string sends the agree event. A null or unparsable string, or one without a path segment,
     * throws into the catch and also ends in the agree event.
     */
    public static void trackPageUrl(EldeRaSupportDialog dialog, String str) {
        Context context = dialog.getContext();
        // A detached dialog sends neither event.
        if (context != null) {
            try {
                if (Uri.parse(str).getLastPathSegment().equals("cf_s05520.jsp")) {
                    TrackingEvents.sendEvent(context, Gui3rdDialogEvents.gui3rdToGalvanix);
                    return;
                }
            } catch (Exception e) {
            }
            TrackingEvents.sendEvent(context, Gui3rdDialogEvents.gui3rdAgree);
        }
    }

    @Override // androidx.fragment.app.DialogFragment
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog onCreateDialog = super.onCreateDialog(savedInstanceState);
        Window window = onCreateDialog.getWindow();
        // Tracked on each dialog creation, so recreating the dialog counts again.
        TrackingEvents.sendEvent(getActivity(), Gui3rdDialogEvents.gui3rdDialog);
        if (window != null) {
            // 1 is FEATURE_NO_TITLE and 1024 is FLAG_FULLSCREEN, the same setup as the finish
            // dialog.
            window.requestFeature(1);
            window.setFlags(1024, 1024);
        }
        return onCreateDialog;
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The flag is restored here, before onResume reads it.
            this.updatedDateShown = savedInstanceState.getBoolean("IS_UPDATED_DATE_KEY");
        }
        return inflater.inflate(R.layout.career_change_support_dialog, container);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onResume() {
        super.onResume();
        // The job is scheduled only on the first resume. For example, after rotation the restored
        // flag is true, so no second schedule is made.
        if (!this.updatedDateShown) {
            this.updatedDateShown = true;
            EldeRaSupportServiceUpdateDateJobService.retryInterval.schedule(getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onSaveInstanceState(Bundle outState) {
        // The flag is written before super so that it is part of the saved bundle.
        outState.putBoolean("IS_UPDATED_DATE_KEY", this.updatedDateShown);
        super.onSaveInstanceState(outState);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onStart() {
        super.onStart();
        AppLogger.logDialog(this, getDialog());
        // This uses the model assigned at the end of onViewCreated.
        this.callbackPresenter.postEvent(CloseEvent.INSTANCE);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a context, no presenter, holder or listeners are set up.
        if (getContext() == null) {
            return;
        }
        this.presenter = new ErrorPageListener(new CareerSupportCallback(this));
        Activity activity = getActivity();
        if (activity != null) {
            Application application = activity.getApplication();
            if (application != null) {
                // The ViewModel is scoped to this dialog, so it outlives view recreation.
                // Observing with the view lifecycle owner drops the observer when the view is
                // destroyed.
                ViewModel viewModel = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(application)).get(ModalViewModel.class);
                Intrinsics.checkNotNullExpressionValue(viewModel, "get(...)");
                ModalViewModel modalViewModel = (ModalViewModel) viewModel;
                CallbackDispatcher callbackDispatcher = new CallbackDispatcher(this.presenter, 27);
                ResultCallbackWrapper resultCallbackWrapper = new ResultCallbackWrapper(1, callbackDispatcher);
                // Each value is passed through ObserverWrapper(1) and ResultCallbackWrapper(1) to
                // CallbackDispatcher(presenter, 27).
                modalViewModel.liveData.observe(getViewLifecycleOwner(), new ObserverWrapper(1, resultCallbackWrapper));
                // onRetry reads this; when the activity or application is null it stays unset, and
                // onRetry then skips the task.
                this.presenter.modalViewModel = modalViewModel;
            }
        }
        ErrorPageListener errorPageListener = this.presenter;
        errorPageListener.getClass();
        Intrinsics.checkNotNullParameter(view, "view");
        EldeRaSupportHolder eldeRaSupportHolder = new EldeRaSupportHolder(view);
        // The holder must be set before the wiring below, which reads it back from the presenter
        // each time.
        errorPageListener.holder = eldeRaSupportHolder;
        // 8 is Paint.UNDERLINE_TEXT_FLAG, so the link text is underlined.
        eldeRaSupportHolder.linkText1.setPaintFlags(8);
        // The second argument of each LinkClickListener (0 to 6) selects which presenter action
        // the view triggers.
        eldeRaSupportHolder.linkText1.setOnClickListener(new LinkClickListener(errorPageListener, 0));
        EldeRaSupportHolder eldeRaSupportHolder2 = (EldeRaSupportHolder) errorPageListener.holder;
        if (eldeRaSupportHolder2 != null) {
            eldeRaSupportHolder2.linkText3.setPaintFlags(8);
            eldeRaSupportHolder2.linkText3.setOnClickListener(new LinkClickListener(errorPageListener, 1));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewHolder");
            throw null;
        }
        EldeRaSupportHolder eldeRaSupportHolder3 = (EldeRaSupportHolder) errorPageListener.holder;
        if (eldeRaSupportHolder3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewHolder");
            throw null;
        }
        eldeRaSupportHolder3.serviceTermsLink.setOnClickListener(new LinkClickListener(errorPageListener, 2));
        EldeRaSupportHolder eldeRaSupportHolder4 = (EldeRaSupportHolder) errorPageListener.holder;
        if (eldeRaSupportHolder4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewHolder");
            throw null;
        }
        eldeRaSupportHolder4.privacyPolicyLink.setOnClickListener(new LinkClickListener(errorPageListener, 3));
        EldeRaSupportHolder eldeRaSupportHolder5 = (EldeRaSupportHolder) errorPageListener.holder;
        if (eldeRaSupportHolder5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewHolder");
            throw null;
        }
        eldeRaSupportHolder5.resumeTermsLink.setOnClickListener(new LinkClickListener(errorPageListener, 4));
        EldeRaSupportHolder eldeRaSupportHolder6 = (EldeRaSupportHolder) errorPageListener.holder;
        if (eldeRaSupportHolder6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewHolder");
            throw null;
        }
        eldeRaSupportHolder6.closeButton.setOnClickListener(new LinkClickListener(errorPageListener, 5));
        EldeRaSupportHolder eldeRaSupportHolder7 = (EldeRaSupportHolder) errorPageListener.holder;
        if (eldeRaSupportHolder7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewHolder");
            throw null;
        }
        eldeRaSupportHolder7.actionButton.setOnClickListener(new LinkClickListener(errorPageListener, 6));
        // This throws unless the dialog is a child fragment.
        this.callbackPresenter = PresenterFactory.findCallbackPresenter(requireParentFragment());
    }
}
