/*
 * Closes the balloon by shrinking and fading its container toward a pivot, and calls
 * helper.dismiss once the animation ends. When the setting has no container view, it dismisses at
 * once. The setting must be a ReSetupHopeConditionTaskChain, because both the container and the
 * pivot come from that class.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.animation.balloon;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import androidx.annotation.NonNull;

import jp.co.solnevan.rikunabinext.util.chain.home.ReSetupHopeConditionTaskChain;

/**
 * 吹き出しが非表示される場合のアニメーション。
 */
public class BalloonHideRunnable implements Runnable {
    /**
     * ヘルパ。
     */
    @NonNull
    public final BalloonAnimationHelper helper;

    /**
     * 吹き出しの設定。
     */
    @NonNull
    public final BalloonAnimationHelper.BalloonAnimationSetting setting;

    /**
     * コンストラクタ。
     *
     * @param animationHelper ヘルパ。
     * @param balloonSetting 吹き出しの設定。
     */
    public BalloonHideRunnable(BalloonAnimationHelper animationHelper,
            BalloonAnimationHelper.BalloonAnimationSetting balloonSetting) {
        helper = animationHelper;
        setting = balloonSetting;
    }

    @Override
    public void run() {
        final View balloonView = ((ReSetupHopeConditionTaskChain) setting).container;
        if (balloonView != null) {
            // 吹き出しの表示を消す。
            final AnimationSet animationSet = new AnimationSet(true);
            {
                // The scale goes from full size to zero around a pivot given as fractions of the
                // view's own size. For example, a pivot of (0.5, 1.0) shrinks toward the bottom
                // centre.
                final ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0, 1.0f, 0,
                    Animation.RELATIVE_TO_SELF, ReSetupHopeConditionTaskChain.balloonPivot.x,
                    Animation.RELATIVE_TO_SELF, ReSetupHopeConditionTaskChain.balloonPivot.y);
                scaleAnimation.setDuration(300);
                animationSet.addAnimation(scaleAnimation);

                // The fade stops at 0.1 rather than 0; dismiss() then sets the view to GONE.
                final AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.1f);
                alphaAnimation.setDuration(300);
                animationSet.addAnimation(alphaAnimation);

                // アニメーション完了後に吹き出しを閉じる。
                animationSet.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(final Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(final Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(final Animation animation) {
                        // dismiss() cancels any pending runnables, sets the container to GONE and
                        // completes the task chain. If the balloon was already dismissed, this
                        // call returns false and changes nothing.
                        helper.dismiss(false);
                    }
                });
            }

            // 実行する。
            balloonView.startAnimation(animationSet);
        } else {
            // 表示するViewが無い場合は吹き出しを閉じる。
            helper.dismiss(true);
        }
    }
}
