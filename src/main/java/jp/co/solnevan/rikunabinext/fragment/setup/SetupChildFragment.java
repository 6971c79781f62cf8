/*
 * Base for setup pages that report to the hosting activity through WishConditionFragmentListener.
 * onAttach binds the listener when the activity implements the interface, and onDetach clears it.
 * getListener binds it again on demand while the field is null, and throws RNNRuntimeException
 * when no implementing activity is found.
 */
package jp.co.solnevan.rikunabinext.fragment.setup;

import android.content.Context;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.co.solnevan.rikunabinext.RNNRuntimeException;
import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity;
import jp.co.solnevan.rikunabinext.fragment.BaseChildFragment;

public abstract class SetupChildFragment extends BaseChildFragment {

    @Nullable
    public WishConditionFragmentListener listener = null;

    /** Set once the page has been shown to the user (each page sets it in onVisibilityUpdated). */
    public boolean hasBeenVisible = false;

    @CallSuper
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        final BaseFragmentActivity activity = getBaseActivity();
        if (activity instanceof WishConditionFragmentListener) {
            listener = (WishConditionFragmentListener) activity;
        }
    }

    @CallSuper
    @Override
    public void onDetach() {
        super.onDetach();

        listener = null;
    }

    @NonNull
    public <L extends WishConditionFragmentListener> L getListener() {
        // Binding again here covers calls made before onAttach or after onDetach has cleared the
        // field. If the activity is missing or does not implement the interface, instanceof is
        // false and the call throws.
        if (listener == null) {
            final BaseFragmentActivity activity = getBaseActivity();
            if (activity instanceof WishConditionFragmentListener) {
                listener = (WishConditionFragmentListener) activity;
            }
            if (listener == null) {
                throw new RNNRuntimeException("listener not found");
            }
        }
        // The caller picks L, such as a subinterface, and the stored listener is returned as that
        // type without a check.
        try {
            //noinspection unchecked
            return (L) listener;
        } catch (ClassCastException e) {
            throw new RNNRuntimeException(e);
        }
    }
}
