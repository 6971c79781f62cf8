/*
 * Handles clicks on a dialog's two buttons and forwards every host call to the wrapped
 * LindaSupportHost. A click proceeds only when the host has a context, the dialog's activity is a
 * CommonFragmentActivity, the view is non-null and the shared back-press gate allows it. The hope
 * button sends a tracking event and asks the host to dismiss. The no-hope button sends its own
 * event and stores the current date. Every click that passes these checks then dismisses the
 * dialog fragment, allowing state loss.
 */
package linda.support;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.dynamite.LoaderUtils;
import kotlin.jvm.internal.Intrinsics;
import app.prefs.DatePreference;
import app.settings.LindaPrefs;
import app.tracking2.QuataToEvents;
import app.tracking2.TrackingEvents;


import java.util.Date;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity;
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;

public final class LindaSupportClickListener implements View.OnClickListener, LindaSupportHost {
    public final LindaSupportHost host;

    public LindaSupportClickListener(LindaSupportHost host) {
        this.host = host;
    }

    @Override
    public final void dismissDialog() {
        this.host.dismissDialog();
    }

    @Override
    public final Context getContext() {
        return host.getContext();
    }

    @Override
    public final DialogFragment getDialogFragment() {
        return host.getDialogFragment();
    }

    @Override
    public final void onClick(View view) {
        if (host.getContext() != null) {
            FragmentActivity activity = host.getDialogFragment().getActivity();
            CommonFragmentActivity commonFragmentActivity = activity instanceof CommonFragmentActivity ? (CommonFragmentActivity) activity : null;
            // Any other view id also passes this check; it sends no event but still reaches the
            // dismiss call below.
            if (commonFragmentActivity != null && view != null && BaseFragmentActivity.backPressGate.canProceed()) {
                int id = view.getId();
                if (id == R.id.top_linda_support_hope_button) {
                    TrackingEvents.sendEvent(host.getContext(), QuataToEvents.quataToMendanButton);
                    dismissDialog();
                } else if (id == R.id.top_linda_support_no_hope_button) {
                    TrackingEvents.sendEvent(host.getContext(), QuataToEvents.quataToNotMendanButton);
                    // The pref field of a LindaPrefs built with 1 is cast to DatePreference, and a
                    // ClassCastException would follow if it held another type.
                    DatePreference datePreference = (DatePreference) new LindaPrefs(host.getContext(), 1).pref;
                    Date date = LoaderUtils.now();
                    Intrinsics.checkNotNullExpressionValue(date, "getCurrentDate(...)");
                    datePreference.setValue(date);
                }
                // This runs after both buttons, so on the hope path the dialog is asked to close
                // twice: once through the host and once here.
                host.getDialogFragment().dismissAllowingStateLoss();
            }
        }
    }
}
