/*
 * Shows a support dialog whose look depends on a test case read from the fragment arguments: "B",
 * "C" and "D" each inflate their own layout, and any other value falls back to the superclass
 * view. onCreateDialog drops the title bar, and onCreateView inflates the layout and wires its two
 * buttons to one shared listener built around this fragment. onStart logs the dialog, and onResume
 * sends a tracking event tagged with the lowercase case letter. onCreateView and onResume read the
 * arguments separately, so they agree on the case only while the arguments stay unchanged.
 */
package app.eldera;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.analytics3.AppLogger;
import linda.support.LindaSupportClickListener;
import app.eventstore.KarteUtilsKt;
import kotlin.jvm.internal.Intrinsics;
import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.fragment.home.QuataToDialogFragment;
import app.tracking2.QuataToEvents;
import app.tracking2.TrackingEvents;

public final class QuataToSupportDialogFragment extends DialogFragment {
    public static final int DEFAULT_ARG_INDEX = 0;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Kotlin-style check: a null dialog throws here instead of failing later when its window
        // is read.
        Intrinsics.checkNotNullExpressionValue(dialog, "onCreateDialog(...)");
        Window window = dialog.getWindow();
        if (window != null) {
            // Hide the dialog's title bar
            window.requestFeature(1);
        }
        return dialog;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // This string picks the layout here and the log key in onResume; "B" gives the agent
        // layout and key "b".
        String dialogType = KarteUtilsKt.readArguments(getArguments(),
                new QuataToDialogFragment.Companion.Arguments()).getTestCase();
        View view;
        switch (dialogType) {
            case "B":
                view = inflater.inflate(R.layout.top_linda_support_dialog_rnn_agent, container, false);
                break;
            case "C":
                view = inflater.inflate(R.layout.top_linda_support_dialog_well_experienced, container, false);
                break;
            case "D":
                view = inflater.inflate(R.layout.top_linda_support_dialog_career_advisor, container, false);
                break;
            default:
                // For any other test case no layout of this class is inflated, and the view may be
                // null, which the button lookups below allow for.
                view = super.onCreateView(inflater, container, savedInstanceState);
                break;
        }
        // Both buttons share one click handler
        View.OnClickListener clickListener = new LindaSupportClickListener(new QuataToDialogHost(this));
        if (view != null) {
            // The casts require the hope button to be a Button and the other control a TextView in
            // whichever layout was inflated; a missing id just leaves that control without a
            // listener.
            View hopeButton = (Button) view.findViewById(R.id.top_linda_support_hope_button);
            if (hopeButton != null) {
                hopeButton.setOnClickListener(clickListener);
            }
        }
        if (view != null) {
            View noHopeButton = (TextView) view.findViewById(R.id.top_linda_support_no_hope_button);
            if (noHopeButton != null) {
                noHopeButton.setOnClickListener(clickListener);
            }
        }
        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        Context context = getContext();
        // Without a context no tracking event is sent for this resume.
        if (context == null) {
            return;
        }
        Bundle dialogParams = new Bundle();
        switch (KarteUtilsKt.readArguments(getArguments(),
                new QuataToDialogFragment.Companion.Arguments()).getTestCase()) {
            case "B":
                dialogParams.putString("dialog_show_log_key", "b");
                break;
            case "C":
                dialogParams.putString("dialog_show_log_key", "c");
                break;
            case "D":
                dialogParams.putString("dialog_show_log_key", "d");
                break;
            // Any other case still sends the event, with an empty bundle.
            default:
                break;
        }
        TrackingEvents.sendEventWithBundle(context, QuataToEvents.quataToDefault, dialogParams);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Logs this fragment together with whatever getDialog returns, each time the fragment
        // starts.
        AppLogger.logDialog(this, getDialog());
    }
}
