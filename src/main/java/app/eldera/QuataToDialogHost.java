/*
 * Exposes a QuataToSupportDialogFragment as a LindaSupportHost and turns dismissal into a fragment
 * result instead of closing the dialog itself.
 */
package app.eldera;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.eventstore.KarteUtilsKt;
import jp.co.solnevan.rikunabinext.fragment.home.QuataToDialogFragment;
import linda.support.LindaSupportHost;

/**
 * A LindaSupportHost backed by a QuataToSupportDialogFragment. The context may be null when the dialog is not
 * attached.
 */
public final class QuataToDialogHost implements LindaSupportHost {
    public final QuataToSupportDialogFragment fragment;

    public QuataToDialogHost(QuataToSupportDialogFragment quataToDialog) {
        this.fragment = quataToDialog;
    }

    @Override
    public final Context getContext() {
        return this.fragment.getContext();
    }

    @Override
    public final DialogFragment getDialogFragment() {
        return this.fragment;
    }

    /**
     * Publishes the URL from the dialog's arguments, or from default Arguments when there are
     * none, under the request key on the parent FragmentManager. Whatever listens for that key
     * gets to act on it.
     */
    @Override
    public final void dismissDialog() {
        QuataToSupportDialogFragment fragment = this.fragment;
        FragmentManager parentFragmentManager = fragment.getParentFragmentManager();
        Bundle bundle = new Bundle();
        QuataToDialogFragment.Companion.Arguments args = KarteUtilsKt.getArgumentsOrDefault(fragment.getArguments(), new QuataToDialogFragment.Companion.Arguments());
        bundle.putString("url@QuataToDialogFragment", args.getUrl());
        parentFragmentManager.setFragmentResult("requestKey@QuataToDialogFragment", bundle);
    }
}
