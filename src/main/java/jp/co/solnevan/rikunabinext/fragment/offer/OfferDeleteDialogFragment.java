/*
 * Shows a confirmation alert before deleting an offer and sends both button presses to the parent
 * fragment when that parent implements DialogInterface.OnClickListener. The listener is picked up
 * in onAttach and cleared in onDetach; onCreateDialog runs after attaching, so it uses whatever
 * listener was found.
 */
package jp.co.solnevan.rikunabinext.fragment.offer;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.util.RNNDialogUtil$1;

public class OfferDeleteDialogFragment extends DialogFragment {
    /**
     * Stays null when the parent is not a listener; the buttons then only dismiss the dialog.
     */
    public DialogInterface.OnClickListener confirmClickListener = null;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof DialogInterface.OnClickListener) {
            confirmClickListener = (DialogInterface.OnClickListener) parentFragment;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so this fragment keeps no reference to the parent after detaching.
        confirmClickListener = null;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());

        builder.setMessage(R.string.offer_delete_confirm);

        // Both buttons share one listener, which tells them apart by the which argument
        // (BUTTON_POSITIVE or BUTTON_NEGATIVE).
        builder.setPositiveButton(android.R.string.ok, confirmClickListener);
        builder.setNegativeButton(android.R.string.cancel, confirmClickListener);

        FragmentActivity activity = getActivity();
        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new RNNDialogUtil$1(dialog, activity));

        return dialog;
    }
}
