package app.fragment;

import android.view.animation.Animation;

import home.notification.BackGuardState;
import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity;

/**
 * Keeps the shared back guard blocked while a fragment animation runs. At its end the fragment is
 * told (BaseFragment.onTransitionEnd: only enter animations release it).
 */
public final class FragmentAnimationListener implements Animation.AnimationListener {
    public final BaseFragment fragment;
    public final boolean resetOnEnd;

    public FragmentAnimationListener(BaseFragment fragment, boolean isEnter) {
        this.fragment = fragment;
        this.resetOnEnd = isEnter;
    }

    @Override
    public final void onAnimationStart(final Animation animation) {
        // アニメーション中はガードを有効にする
        BackGuardState gate = BaseFragmentActivity.backPressGate;
        // Uses the same lock as BaseFragment's read of blocked.
        synchronized (gate) {
            gate.blocked = true;
        }
    }

    @Override
    public final void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public final void onAnimationEnd(final Animation animation) {
        // An exit animation leaves the guard blocked until an enter animation ends or release() is
        // called elsewhere, unless the fragment's onTransitionEnd releases it.
        fragment.onTransitionEnd(resetOnEnd);
    }

}
