package jp.co.solnevan.rikunabinext.fragment;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity;

/**
 * Base of every screen fragment held by a BaseFragmentActivity, whether it is the activity's parent
 * fragment or a child inside one. Each resume reports a visibility update, but only while the
 * activity's current parent fragment is this fragment's type (or its parent's type).
 */
public class BaseChildFragment extends Fragment {

    /** Set by BaseParentFragment once a visibility update has reached it. */
    public boolean isVisibleToUser;

    /**
     * Kept from onAttach so getBaseActivity still returns the activity when getActivity() is null.
     */
    private BaseFragmentActivity attachedActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseFragmentActivity) {
            attachedActivity = (BaseFragmentActivity) context;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        onVisibilityUpdated();
    }

    public BaseFragmentActivity getBaseActivity() {
        return (getActivity() == null) ? attachedActivity : (BaseFragmentActivity) getActivity();
    }

    /** The view made by onCreateView. */
    public View getRootView() {
        return getView();
    }

    /**
     * True when the activity has no current parent fragment, or when it is of this fragment's class
     * (for a fragment with no parent) or of its parent's class (for a nested one).
     */
    public boolean isParentSameType() {
        BaseParentFragment current = getBaseActivity().getCurrentParentFragment();
        Fragment parent = getParentFragment();
        return (current == null)
                || (parent == null && getClass() == current.getClass())
                || (parent != null && parent.getClass() == current.getClass());
    }

    public void onVisibilityUpdated() {
        if (isParentSameType()) {
            onVisibilityUpdated(false);
        }
    }

    /**
     * @param calledOnActivityCreated true when the update comes from the screen's first creation
     *                                rather than from a resume
     */
    public void onVisibilityUpdated(boolean calledOnActivityCreated) {
    }

    /** Called when the network connection comes back. */
    public void onShown() {
    }

    /** Called when the software keyboard opens over the screen. */
    public void onHidden() {
    }

    /** Called when the software keyboard has closed again. */
    public void onPageReady() {
    }
}
