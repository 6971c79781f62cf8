/*
 * Opens the balloon by growing and fading in its container, then schedules hideAction to run seven
 * seconds later on the helper's handler. Before the animation it logs the tooltip view and marks
 * ReSetupHopeConditionTaskChain as completed for the container's context. When the setting has no
 * container view, it dismisses at once. helper.dismiss() can cancel the scheduled hide only if
 * hideAction is the same instance as the record's hideRunnable.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.animation.balloon;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import androidx.annotation.NonNull;

import jp.co.solnevan.rikunabinext.util.chain.home.ReSetupHopeConditionTaskChain;
import jp.co.solnevan.rikunabinext.util.log.SCEvents;
import jp.co.solnevan.rikunabinext.util.log.SCLog;

/**
 * 吹き出しが表示された場合のアニメーション。
 *
 * 自動的に非表示にするスケジュールを登録する。
 */
public class BalloonShowRunnable implements Runnable {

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
     * 自動非表示タイマー到達時に実行する処理。
     */
    @NonNull
    public final Runnable hideAction;

    /**
     * コンストラクタ。
     *
     * @param animationHelper ヘルパ。
     * @param balloonSetting 吹き出しの設定。
     * @param action 自動非表示タイマー到達時に実行する処理。
     */
    public BalloonShowRunnable(BalloonAnimationHelper animationHelper,
            BalloonAnimationHelper.BalloonAnimationSetting balloonSetting, Runnable action) {
        helper = animationHelper;
        setting = balloonSetting;
        hideAction = action;
    }

    @Override
    public void run() {
        final View balloonView = ((ReSetupHopeConditionTaskChain) setting).container;

        if (balloonView != null) {
            // 吹き出しアニメーションの開始をログに送る。
            final ReSetupHopeConditionTaskChain setCondTask = (ReSetupHopeConditionTaskChain) setting;
            SCLog.i(setCondTask.getContainerContext(), SCEvents.HOME.homeTooltipView);
            // The completed mark is recorded before anything animates, so it stays set even if the
            // balloon is dismissed at once.
            ReSetupHopeConditionTaskChain.setCompleted(
                    setCondTask.getContainerContext(), true);

            // 吹き出しが表示された場合のアニメーション。
            final AnimationSet animationSet = new AnimationSet(true);

            {
                // The growth runs 300 ms and the fade runs 400 ms, so the fade-in finishes 100 ms
                // after the balloon reaches full size. Both use the same pivot fractions as the
                // hide animation.
                final ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, (float) 0, (float) 1,
                    Animation.RELATIVE_TO_SELF, ReSetupHopeConditionTaskChain.balloonPivot.x,
                    Animation.RELATIVE_TO_SELF, ReSetupHopeConditionTaskChain.balloonPivot.y);
                scaleAnimation.setDuration(300);
                animationSet.addAnimation(scaleAnimation);

                final AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
                alphaAnimation.setDuration(400);
                animationSet.addAnimation(alphaAnimation);
            }

            // 実行する。
            balloonView.startAnimation(animationSet);
            // The container is made VISIBLE here because an earlier dismiss may have left it GONE.
            balloonView.setVisibility(View.VISIBLE);

            // 一定時間経過したら消えて欲しいため、遅延実行で非表示のアニメーションを登録する。
            helper.handler.postDelayed(hideAction, 7000L);
        } else {
            // 表示するViewが無い場合は吹き出しを閉じる。
            helper.dismiss(true);
        }
    }
}
