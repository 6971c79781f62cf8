/*
 * Base for the parent fragment that hosts the setup pages. It binds the listener the same way as
 * the child base: onAttach sets it, onDetach clears it, and getListener binds it again when null
 * or throws RNNRuntimeException. It also supplies the BaseParentFragment display hooks and the
 * FragmentUtil custom-animation hooks. These give an enabled, transparent status bar, let any
 * parent fragment replace this one, and use the setup fade animation resources.
 */
package jp.co.solnevan.rikunabinext.fragment.setup;

import android.content.Context;

import androidx.annotation.AnimRes;
import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.RNNRuntimeException;
import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity;
import jp.co.solnevan.rikunabinext.fragment.BaseParentFragment;
import jp.co.solnevan.rikunabinext.util.FragmentUtil;

public abstract class SetupParentFragment extends BaseParentFragment implements FragmentUtil.UseCustomAnimationImpl {

    @Nullable
    public WishConditionFragmentListener listener = null;

    @NonNull
    public <L extends WishConditionFragmentListener> L getListener() {
        // Same lookup as the child base, so a parent and its pages resolve the same activity as
        // their listener.
        if (listener == null) {
            final BaseFragmentActivity activity = getBaseActivity();
            if (activity instanceof WishConditionFragmentListener) {
                listener = (WishConditionFragmentListener) activity;
            }
            if (listener == null) {
                throw new RNNRuntimeException("listener not found");
            }
        }
        try {
            //noinspection unchecked
            return (L) listener;
        } catch (ClassCastException e) {
            throw new RNNRuntimeException(e);
        }
    }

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

    @Override
    public int getStatusBarColor() {
        // This returns the platform's transparent colour resource id rather than a colour value.
        // It takes effect because isStatusBarEnabled returns true.
        return android.R.color.transparent;
    }

    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    public boolean isReplaceableBy(final BaseParentFragment parentFragment) {
        // The argument is ignored, so every parent fragment may replace this one.
        return true;
    }

    @Override
    @AnimRes
    public int getEnterAnimation() {
        // The enter and exit hooks each return a setup fade resource id, which FragmentUtil reads
        // through UseCustomAnimationImpl.
        return R.anim.setup_fade_out;
    }

    @Override
    @AnimRes
    public int getExitAnimation() {
        return R.anim.setup_fade_in;
    }
}
