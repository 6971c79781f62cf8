/*
 * Passes the events of a view Animation on to a LikeTransitionAnimationHelper. Start is forwarded
 * to onTransitionStart, end to onTransitionEnd with the data held since construction, and repeats
 * are ignored. The helper is a raw type, so the data travels as a plain Object.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.animation;

import android.view.animation.Animation;

import androidx.annotation.NonNull;

/**
 * 「気になる」アニメーションの開始と終了をヘルパに通知するリスナ。
 */
public class LikeTransitionAnimationListener implements Animation.AnimationListener {
    public final LikeTransitionAnimationHelper helper;
    public final Object data;

    public LikeTransitionAnimationListener(LikeTransitionAnimationHelper helper, Object data) {
        this.helper = helper;
        this.data = data;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAnimationEnd(@NonNull final Animation animation) {
        // The same data object given to startTransition is handed back here, which is how the
        // helper's callback learns which item finished.
        helper.onTransitionEnd(data);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAnimationRepeat(@NonNull final Animation animation) {
        // リピート時は何もしない。
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAnimationStart(@NonNull final Animation animation) {
        helper.onTransitionStart();
    }
}
