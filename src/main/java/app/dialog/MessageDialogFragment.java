/*
 * Shows a single-button alert whose text comes from the "message" string argument.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

public final class MessageDialogFragment
        extends DialogFragment {

    public MessageDialogFragment() {}

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Arguments must be set before the dialog is created. If the "message" key is missing,
        // Bundle.getString yields null and the message is left empty.
        builder.setMessage(getArguments().getString("message"));
        // Passing a null listener means OK only dismisses the dialog.
        builder.setPositiveButton(android.R.string.ok, null);
        AlertDialog create = builder.create();
        // Throws if create returned null, so this method never hands back a null dialog.
        Intrinsics.checkNotNullExpressionValue(create, "builder.create()");
        return create;
    }

    public MessageDialogFragment(int i) {}
}
