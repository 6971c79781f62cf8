/*
 * A review-request dialog with OK and cancel buttons that passes the choice to resultListener: 1
 * for OK and 2 for cancel. Both buttons route through a DebouncedClickListener that wraps this
 * fragment. onResume sends screen events each time the dialog resumes, and onStart runs the shared
 * window setup and makes the status bar transparent.
 */
package app.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.privacysandbox.ads.adservices.java.internal.a_2;

import app.analytics3.AppLogger;
import app.tracking2.KarteUtil;
import app.tracking2.ReplyMessageEvents;
import app.tracking2.ScreenType;
import app.tracking2.TrackingEvents;
import jp.co.solnevan.rikunabinext.R;
import mapping.DebouncedClickListener;

public class PleaseReviewDialogFragment extends DialogFragment implements View.OnClickListener {

    public TextView okButton;
    public TextView cancelButton;
    /**
     * Assigned from outside this class; while it is null, every click is ignored.
     */
    public a_2 resultListener;

    @Override
    public final void onClick(View v) {
        if (resultListener == null) return;
        // The clicked view is compared with the stored buttons, so a click from any other view
        // calls nothing.
        if (v.equals(okButton)) {
            resultListener.onInstallDialogClick(1);
        }
        if (v.equals(cancelButton)) {
            resultListener.onInstallDialogClick(2);
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(1);
        return dialog;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The two buttons are looked up by id and cast to TextView; each gets its own debouncing
        // wrapper around this fragment.
        View view = inflater.inflate(R.layout.dialog_please_review, container);
        okButton = (TextView) view.findViewById(R.id.dialog_please_review_button_ok);
        okButton.setOnClickListener(new DebouncedClickListener(this));
        cancelButton = (TextView) view.findViewById(R.id.dialog_please_review_button_cancel);
        cancelButton.setOnClickListener(new DebouncedClickListener(this));
        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Both events are skipped when the fragment has no context.
        if (getContext() == null) return;
        TrackingEvents.sendEvent(getContext(), ReplyMessageEvents.ap902Screen);
        KarteUtil.sendCustomObjectView(ScreenType.OTHER, null);
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog() can return null, in which case no window setup is done.
        if (dialog == null) {
            return;
        }
        AppLogger.setupDialogWindow(this, dialog);
        Window window = dialog.getWindow();
        if (window != null) {
            window.addFlags(Integer.MIN_VALUE);
            // The color is read through requireContext(), which throws if the fragment is detached
            // at this point.
            window.setStatusBarColor(ContextCompat.getColor(requireContext(), android.R.color.transparent));
        }
    }
}
