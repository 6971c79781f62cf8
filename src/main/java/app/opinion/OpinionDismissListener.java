/*
 * Resets the opinion form when the confirmation dialog shown after sending is dismissed, by
 * clearing the text field and returning the category spinner to its first entry. It reads the
 * fragment's views directly, so onCreateView must have created them first.
 */
package app.opinion;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;

import kotlin.jvm.internal.Intrinsics;

public final class OpinionDismissListener implements DialogInterface.OnDismissListener {

    public final OpinionFragment fragment;

    public OpinionDismissListener(OpinionFragment opinionFragment) {
        this.fragment = opinionFragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        int initialIndex = OpinionFragment.INITIAL_INDEX;
        OpinionFragment opinionFragment = this.fragment;
        Intrinsics.checkNotNullParameter(opinionFragment, "this$0");
        EditText editText = opinionFragment.opinionText;
        if (editText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("opinionText");
            throw null;
        }
        // Clearing the text fires SendButtonWatcher, which disables the send button again.
        editText.setText((CharSequence) null);
        Spinner spinner = opinionFragment.opinionCategorySpinner;
        if (spinner != null) {
            spinner.setSelection(0);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("opinionCategorySpinner");
            throw null;
        }
    }
}
