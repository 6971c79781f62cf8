package jp.co.solnevan.rikunabinext.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.fragment.MemberBaseFragment;

/**
 * Base of every screen fragment held by a BaseFragmentActivity, whether it is the activity's parent
 * fragment or a child inside one. It is the fragment package's name for the app's
 * MemberBaseFragment, whose resume reports each visibility update here, but only while the
 * activity's current parent fragment is this fragment's type (or its parent's type).
 */
public class BaseChildFragment extends MemberBaseFragment {

    /** Set by BaseParentFragment once a visibility update has reached it. */
    public boolean isVisibleToUser;

    @Override
    public void onVisibilityChanged(boolean refresh) {
        onVisibilityUpdated();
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

    /** Called when the software keyboard has opened; onHidden when it has closed again. */
    public void onPageReady() {
    }
}
