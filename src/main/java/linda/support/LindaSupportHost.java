/*
 * Lets click handling reach a dialog fragment, its context and a dismiss action.
 */
package linda.support;

import android.content.Context;

import androidx.fragment.app.DialogFragment;

public interface LindaSupportHost {
    DialogFragment getDialogFragment();

    void dismissDialog();
    Context getContext();
}
