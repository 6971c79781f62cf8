/*
 * Base for app fragments that remembers the hosting BaseFragmentActivity and ties transition
 * animations to the activity-wide backPressGate. An entering fragment with no animation releases a
 * blocked gate at once. With an animation, FragmentAnimationListener blocks the gate when it
 * starts, and onTransitionEnd releases it only after an enter animation. Each onResume runs
 * updateVisibility, which calls onVisibilityChanged(false) only while isActiveFragment holds.
 */
package app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.Fragment;

import home.notification.BackGuardState;
import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity;

/**
 * アプリ画面に用いるフラグメント用の基底クラス.
 *
 */
public class BaseFragment extends Fragment {

    /**
     * Set in onAttach only when the context is a BaseFragmentActivity; getBaseActivity falls back
     * to it whenever getActivity() returns null.
     */
    public BaseFragmentActivity activity;

    public View view;

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        if (context instanceof BaseFragmentActivity) {
            activity = (BaseFragmentActivity) context;
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final Animation onCreateAnimation(final int transit, final boolean enter, int nextAnim) {
        if (nextAnim == 0) {
            // アニメーションがない場合はガードをすぐに解除する
            if (enter) {
                BackGuardState gate = BaseFragmentActivity.backPressGate;
                boolean blocked;
                // The flag is read under the gate's monitor, the same lock
                // FragmentAnimationListener takes when it sets blocked, so this read sees that
                // write.
                synchronized (gate) {
                    blocked = gate.blocked;
                }
                if (blocked) {
                    gate.release();
                }
            }
            return null;
        } else {
            final Animation anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);
            anim.setAnimationListener(new FragmentAnimationListener(this, enter));
            return anim;
        }
    }

    /** Called when this fragment's animation ends; the end of an enter animation releases the back guard. */
    public void onTransitionEnd(boolean isEnter) {
        if (isEnter) {
            BaseFragmentActivity.backPressGate.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        updateVisibility();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Caches the root view on the first start only; later starts keep the first value even if
        // getView() changes.
        if (view == null) {
            view = getView();
        }
    }

    public void onRefresh() {
    }

    public boolean isActiveFragment() {
        MemberFragment current = getBaseActivity().getCurrentFragment();
        Fragment parent = getParentFragment();
        // Active when the activity has no current fragment, or when this fragment's class (its
        // parent's class, for a child fragment) is exactly the current fragment's class;
        // subclasses of that class do not match.
        return (current == null) ||
                (parent == null && getClass() == current.getClass()) || (parent != null && parent.getClass() == current.getClass());
    }

    public void updateVisibility() {
        if (isActiveFragment()) {
            onVisibilityChanged(false);
        }
    }

    public void onVisibilityChanged(final boolean refresh) {

    }

    public void onShown() {

    }

    public void onHidden() {

    }

    public BaseFragmentActivity getBaseActivity() {
        return (getActivity() == null) ? activity : (BaseFragmentActivity) getActivity();
    }
}
